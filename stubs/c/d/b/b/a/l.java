// Stand-in for Google Mobile Ads' FullScreenContentCallback (minified name): a dismissed,
// b failed to show, c showed.
package c.d.b.b.a;

public abstract class l {
    public void a() {
    }

    public void b(a_2 adError) {
    }

    public void c() {
    }
}
