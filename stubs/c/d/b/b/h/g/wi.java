// Stand-in for Google Maps' BitmapDescriptorFactory (minified name): f is fromBitmap.
package c.d.b.b.h.g;

import android.graphics.Bitmap;

public final class wi {
    private wi() {}

    public static c.d.b.b.j.f.a_2 f(Bitmap bitmap) {
        return new c.d.b.b.j.f.a_2(new c.d.b.b.f.d_2<>(bitmap));
    }
}
