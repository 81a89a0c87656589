/*
 * Handles a failed profile update. When the failure message says there is no document to update,
 * it creates the cards document under the user's email with the same values; any other failure is
 * only logged.
 */
package app.user;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.lorleza.findme.user.profileActivity;

import java.util.Map;
import java.util.Objects;

public class ProfileSaveFailureListener implements OnFailureListener {

    public final profileActivity activity;
    public final Map values;

    public ProfileSaveFailureListener(profileActivity activity, Map values){
        this.activity = activity;
        this.values = values;
    }

    @Override
    public void onFailure(Exception e) {
        // requireNonNull throws if the exception has no message. The match depends on the exact
        // wording of the message text.
        if (Objects.requireNonNull(e.getMessage())
                .contains("No document to update")) {
            activity
                    .firestore.collection("cards")
                    .document(activity.userEmail)
                    .set(values);
        } else {
            Log.d("failed_add_db", e.getMessage());
        }
    }
}
