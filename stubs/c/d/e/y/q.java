// Join: the minified name of Cloud Firestore's GeoPoint (stand-in); the database reads points back
// under this name.
package c.d.e.y;

import com.google.firebase.firestore.GeoPoint;

public class q extends GeoPoint {
    public q(double latitude, double longitude) {
        super(latitude, longitude);
    }
}
