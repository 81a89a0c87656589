/*
 * First step of loading the profile screen. It reads the name, birth date and bio from the user
 * document, fills the shared CardData and the activity's text fields, and then starts a read of
 * the cards document. SocialLinksListener handles that read and adds to the same CardData. Because
 * the second read starts only from here, the social data is always written after these fields.
 */
package app.user;

import android.util.Log;

import card.ui.CardData;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.DocumentSnapshot;
import com.lorleza.findme.R;
import com.lorleza.findme.user.profileActivity;

public class ProfileDataListener implements OnCompleteListener<DocumentSnapshot> {

    public final profileActivity activity;
    public final CardData profile;

    public ProfileDataListener(profileActivity activity, CardData profile){
        this.activity = activity;
        this.profile = profile;
    }

    @Override
    public void onComplete(Task<DocumentSnapshot> task) {
        if(task.isSuccessful()) {

            //Get user's profile data
            DocumentSnapshot profileDataResult = task.getResult();
            // A missing document leaves the screen and CardData unchanged and stops the chain, so
            // social links and the photo are not loaded.
            if (profileDataResult.exists()) {
                // Each cast throws ClassCastException if the field is stored with a non-string
                // type; a missing field gives null.
                String lastName = (String) profileDataResult.get(
                        "lastName");
                String firstName = (String) profileDataResult.get(
                        "firstName");

                String date = (String) profileDataResult.get(
                        "date");

                if(date != null){
                    activity.writeAge(date);
                } else {
                    activity.ageText.setText(R.string.userAge);
                }

                String bio = (String) profileDataResult.get("bio");

                // In this CardData, displayName holds the last name, bio holds the first name and
                // location holds the bio text. Later readers rely on this layout.
                this.profile.displayName = lastName;
                this.profile.bio = firstName;
                this.profile.location = bio;

                // Example: first name X and last name Y give "X Y". A missing part appears as the
                // text null.
                String name = this.profile.bio + " " + this.profile.displayName;

                //Write to fields
                activity.writeName(name);
                activity.writeBio(this.profile);

                //Grab social links

                Task<DocumentSnapshot> socialLinksTask = activity.firestore
                        .collection("cards")
                        .document(profile.userId)
                        .get();
                // The cards document is keyed by profile.userId, so that field must already be set
                // on the CardData passed in.
                socialLinksTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new SocialLinksListener(activity, this.profile));

            }

        } else {
            Log.d("glide_", "get failed with ", task.getException());
        }
    }
}
