// Stand-in for Google Maps' Marker (minified name, see MapView): a is its delegate, a() the
// position, b() the tag, c sets the position, d the visibility.
package c.d.b.b.j.f;

import com.google.android.gms.maps.model.LatLng;

public class c_2 {
    public final c.d.b.b.h.j.g_2 a;

    public c_2(c.d.b.b.h.j.g_2 delegate) {
        this.a = delegate;
        delegate.marker = this;
    }

    public LatLng a() {
        return a.position;
    }

    public Object b() {
        return a.tag;
    }

    public void c(LatLng position) {
        a.position = position;
        a.place();
    }

    public void d(boolean visible) {
        a.setVisible(visible);
    }
}
