/*
 * Handles the fetch of a document holding a "friends" map and opens a card preview window for a
 * tapped map marker. The map entry keyed by the marker's tag decides the preview: a positive count
 * switches requestStatus[0] to the requested-button background, and zero sets zeroFlags[0]. The
 * one-element arrays come from the caller, so the caller also sees these values after this runs.
 * The window is shown only for markers whose snippet is FORM_VIEW_MARKER, the snippet
 * LocationsCompleteListener gives nearby users.
 */
package maps.markers;

import android.util.Log;

import app.maps.markers.card.infowindow.InfoWindow;
import app.maps.markers.card.infowindow.InfoWindowManager;
import app.preview.CardPreviewFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;

import com.lorleza.findme.R;
import com.lorleza.findme.mapsActivity;

import java.util.Map;

public class FriendsCompleteListener implements OnCompleteListener<DocumentSnapshot> {

    public final mapsActivity activity;
    public final Marker markerSource;
    public final int[] requestStatus;
    public final boolean[] zeroFlags;

    public FriendsCompleteListener(mapsActivity activity, Marker
                                   markerSource, int[] requestStatus, boolean[] zeroFlags) {
        this.activity = activity;
        this.markerSource = markerSource;
        this.requestStatus = requestStatus;
        this.zeroFlags = zeroFlags;
    }

    @Override
    public void onComplete(Task<DocumentSnapshot> task) {
        if (task.isSuccessful()) {
            if (task.getResult().get("friends") != null) {
                Map<String,String> friends =
                        (Map<String,String>)
                                task.getResult().get("friends");
                // Values are parsed as integers, so a non-numeric value throws
                // NumberFormatException. A negative value matches neither branch and leaves both
                // arrays unchanged.
                for (Map.Entry<String, String> entry :
                        friends.entrySet()) {
                    if (entry.getKey().equals(markerSource.getTag())
                            && Integer.parseInt(entry.getValue()) > 0) {
                        requestStatus[0] = R.drawable.requested_card_preview_button_list_selector_background;
                        break;
                    } else if (entry.getKey().equals(markerSource.getTag())
                            && Integer.parseInt(entry.getValue()) == 0) {
                        zeroFlags[0] = true;
                    }
                }
            }
            // Built even when the document has no friends map, using whatever requestStatus[0] and
            // zeroFlags[0] the caller passed in.
            activity.primaryIcon = new InfoWindow(markerSource,
                    activity.markerOffset, new
                    CardPreviewFragment(markerSource,
                    activity.markers,
                    activity.userEmail,
                    requestStatus[0], zeroFlags[0]));
            activity.secondaryIcon = null;
            String snippet = markerSource.getSnippet();
            if ("FORM_VIEW_MARKER".equals(snippet)) {
                activity.secondaryIcon = activity.primaryIcon;
            }
            if (activity.secondaryIcon != null) {
                InfoWindowManager iWM = activity.infoWindowManager;
                InfoWindow secondIcon =
                        activity.secondaryIcon;
                // If this window is already the active one, it is updated in place; otherwise show
                // is called.
                if (!iWM.isShowing()) {
                    iWM.show(secondIcon, true);
                } else if (secondIcon.equals(iWM.activeWindow)) {
                    iWM.update(iWM.pendingWindow, secondIcon,
                            true);
                } else {
                    iWM.show(secondIcon, true);
                }
            }
        } else {
            // On failure no window is built and the error is only logged.
            Log.d("TAG", "get failed with ", task.getException());
        }
    }
}
