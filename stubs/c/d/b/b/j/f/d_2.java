// Stand-in for Google Maps' MarkerOptions (minified name, see MapView): d the position, f the
// snippet, g the icon; O sets the position.
package c.d.b.b.j.f;

import com.google.android.gms.maps.model.LatLng;

public class d_2 {
    public LatLng d;
    public String f;
    public a_2 g;

    public d_2 O(LatLng position) {
        d = position;
        return this;
    }
}
