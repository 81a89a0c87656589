// Stand-in for Google Mobile Ads' InitializationStatus (minified name).
package c.d.b.b.a.y;

public class b_2 {
}
