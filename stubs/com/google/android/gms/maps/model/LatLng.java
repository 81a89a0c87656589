// Stand-in for Google Maps' LatLng (see MapView): d is the latitude, e the longitude.
package com.google.android.gms.maps.model;

public class LatLng {
    public final double d;
    public final double e;

    public LatLng(double latitude, double longitude) {
        this.d = latitude;
        this.e = longitude;
    }
}
