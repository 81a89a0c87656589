// Stand-in for Google Maps' BitmapDescriptor (minified name, see MapView): a wraps the bitmap.
package c.d.b.b.j.f;

public class a_2 {
    public final Object a;

    public a_2(Object wrappedBitmap) {
        this.a = wrappedBitmap;
    }
}
