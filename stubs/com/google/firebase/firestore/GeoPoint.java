// Stand-in for Cloud Firestore's GeoPoint: d is the latitude, e the longitude.
package com.google.firebase.firestore;

public class GeoPoint {
    public final double d;
    public final double e;

    public GeoPoint(double latitude, double longitude) {
        this.d = latitude;
        this.e = longitude;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof GeoPoint && ((GeoPoint) other).d == d && ((GeoPoint) other).e == e;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(d) * 31 + Double.hashCode(e);
    }
}
