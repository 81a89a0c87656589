/*
 * Handles the completed fetch of a user's card document. It copies the three social handles into
 * the shared CardData and starts an asynchronous download-URL lookup for the profile photo. It
 * then sets up the three social icons. The photo result arrives later through
 * CardImageSuccessListener or DefaultImageFailureListener on the main thread. The icon click
 * listeners hold the same CardData instance, so the handles written here are what a later click
 * sees. showButtons chooses between showing each icon according to its handle and hiding all of
 * them.
 */
package card.ui;

import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.DocumentSnapshot;

import com.lorleza.findme.card.userCardActivity;

import java.util.concurrent.Executor;

public class CardLoadListener implements OnCompleteListener<DocumentSnapshot> {

    public final userCardActivity activity;
    public final CardData cardData;
    public final boolean showButtons;

    public CardLoadListener(userCardActivity activity, CardData
            cardData, boolean showButtons) {
        this.activity = activity;
        this.cardData = cardData;
        this.showButtons = showButtons;
    }

    @Override
    public void onComplete(Task<DocumentSnapshot> task) {
        if (task.isSuccessful()) {
            DocumentSnapshot snap = task.getResult();
            // When the document does not exist, the handles, photo and buttons are all left as they were.
            if (snap.exists()) {
                // A missing field yields null, which hides that icon below; a field holding a
                // non-string value makes the cast throw ClassCastException.
                String snapchat = (String) snap.get("snapchat");
                String instagram = (String) snap.get("instagram");
                String facebook = (String) snap.get("facebook");
                cardData.snapchatHandle = snapchat;
                cardData.instagramHandle = instagram;
                cardData.facebookHandle = facebook;
                // Uses the path built in CardData, for example profile_photos/u1. The lookup is
                // only started here and finishes after this method returns.
                Task<Uri> urlTask = activity.storage.getReference().child(cardData.storagePrefix).getDownloadUrl();
                CardImageSuccessListener successListener = new CardImageSuccessListener(activity);
                // Both result listeners run on the main thread because they change the activity's
                // views.
                Executor mainExecutor = TaskExecutors.MAIN_THREAD;
                urlTask.addOnSuccessListener(mainExecutor, successListener);
                urlTask.addOnFailureListener(mainExecutor, new DefaultImageFailureListener(activity));
                // show only the social buttons that have a handle
                if (showButtons) {
                    final String snapchatHandle = cardData.snapchatHandle;
                    // Null and the empty string both count as no handle; for example, a snapchat
                    // value of "" hides the icon and attaches no click listener.
                    if (snapchatHandle == null) {
                        activity.snapchatIcon.setVisibility(View.INVISIBLE);
                    } else if (snapchatHandle.equals("")) {
                        activity.snapchatIcon.setVisibility(View.INVISIBLE);
                    } else {
                        activity.snapchatIcon.setVisibility(View.VISIBLE);
                        activity.snapchatIcon.setOnClickListener(
                                new SnapchatClickListener(activity, cardData));
                    }
                    final String instagramHandle = cardData.instagramHandle;
                    if (instagramHandle == null) {
                        activity.instagramIcon.setVisibility(View.INVISIBLE);
                    } else if (instagramHandle.equals("")) {
                        activity.instagramIcon.setVisibility(View.INVISIBLE);
                    } else {
                        activity.instagramIcon.setVisibility(View.VISIBLE);
                        activity.instagramIcon.setOnClickListener(
                                new InstagramClickListener(activity, cardData));
                    }
                    final String facebookHandle = cardData.facebookHandle;
                    if (facebookHandle == null) {
                        activity.facebookIcon.setVisibility(View.INVISIBLE);
                    } else if (facebookHandle.equals("")) {
                        activity.facebookIcon.setVisibility(View.INVISIBLE);
                    } else {
                        activity.facebookIcon.setVisibility(View.VISIBLE);
                        activity.facebookIcon.setOnClickListener(
                                new FacebookClickListener(activity, cardData));
                    }
                } else {
                    // Unlike the per-handle branch, this also removes any click listener that an
                    // earlier load attached.
                    activity.snapchatIcon.setVisibility(View.INVISIBLE);
                    activity.instagramIcon.setVisibility(View.INVISIBLE);
                    activity.facebookIcon.setVisibility(View.INVISIBLE);
                    activity.snapchatIcon.setOnClickListener(null);
                    activity.instagramIcon.setOnClickListener(null);
                    activity.facebookIcon.setOnClickListener(null);
                }
            }
        } else {
            // On failure nothing on screen changes; the error is only logged.
            Log.d("glide_", "get failed with ", task.getException());
        }
    }
}
