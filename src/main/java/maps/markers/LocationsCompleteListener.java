/*
 * Runs once a query of user documents completes and turns each nearby document into marker options
 * kept for later marker creation. The user's own location comes from activity.userData and is read
 * again for each document. Without it, no document is kept. This listener only adds or overwrites
 * entries by document id and never removes them.
 */
package maps.markers;

import android.util.Log;

import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import app.common.android.util.AppUtils;
import com.google.firebase.firestore.GeoPoint;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import com.google.android.gms.maps.model.LatLng;
import com.lorleza.findme.mapsActivity;

import java.util.Objects;

/**
 * Fills activity.markerData, keyed by each document's id, with marker options for documents whose
 * "gps_coords" lie within activity.distanceLimit of the user's own "gps_coords".
 */
public class LocationsCompleteListener implements OnCompleteListener<QuerySnapshot> {

    public final mapsActivity activity;

    public LocationsCompleteListener(mapsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            for (QueryDocumentSnapshot document : task.getResult()) {
                // Documents without a gps_coords geopoint are skipped before any distance work.
                if (document.getGeoPoint("gps_coords")
                        != null) {
                    LatLng userCoords = null;
                    if (
                            activity.userData.get("gps_coords") != null) {
                        GeoPoint profileLoc = ((GeoPoint)
                                activity.userData.get("gps_coords"));
                        userCoords = new LatLng(Objects.requireNonNull(profileLoc).getLatitude()
                                , profileLoc.getLongitude());
                    }
                    LatLng docCoords = new LatLng(
                            Objects.requireNonNull(
                                    document.getGeoPoint("gps_coords")).getLatitude(),
                            Objects.requireNonNull(
                                    document.getGeoPoint("gps_coords")).getLongitude());
                    // The check is inclusive, so a distance equal to distanceLimit is kept.
                    // distanceLimit must use the same units as the value AppUtils.distanceKm returns.
                    if (userCoords
                            != null && AppUtils.distanceKm(userCoords.latitude, userCoords.longitude,
                            docCoords.latitude, docCoords.longitude) <=
                            activity.distanceLimit) {
                        MarkerOptions markerOptions =
                                new MarkerOptions();
                        markerOptions.position(docCoords);
                        // FriendsCompleteListener checks for this snippet before it shows a card
                        // preview window.
                        markerOptions.snippet("FORM_VIEW_MARKER");
                        // A later document with the same id overwrites this entry;
                        // MarkerBitmapTarget looks these options up by the same key.
                        activity.markerData.put(document.getId(), markerOptions);
                    }
                }
            }
        } else {
            // A failed query leaves markerData as it was.
            Log.d("user_db", "Error getting documents: ", task.getException());
        }
    }
}
