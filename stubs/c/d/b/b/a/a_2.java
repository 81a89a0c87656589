// Stand-in for Google Mobile Ads' AdError (minified name): b is the message.
package c.d.b.b.a;

public class a_2 {
    public final String b;

    public a_2(String message) {
        this.b = message;
    }
}
