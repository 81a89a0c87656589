// Stand-in for Google Mobile Ads' AdRequest and its Builder a_2 (minified names).
package c.d.b.b.a;

public class e_2 {
    public e_2(a_2 builder) {
    }

    public static class a_2 {
    }
}
