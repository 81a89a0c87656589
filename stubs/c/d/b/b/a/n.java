// Stand-in for Google Mobile Ads' LoadAdError (minified name).
package c.d.b.b.a;

public class n extends a_2 {
    public n(String message) {
        super(message);
    }
}
