/*
 * Second step of loading the profile screen, started by ProfileDataListener. It copies the
 * snapchat, instagram and facebook handles from the cards document into the shared CardData and
 * shows them. It then fetches the profile photo's download address from storage and enables
 * picking a new photo. AvatarLoadListener displays the photo, and NoOpFailureListener ignores a
 * failed lookup.
 */
package app.user;

import android.net.Uri;
import android.util.Log;

import card.ui.CardData;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.DocumentSnapshot;
import com.lorleza.findme.user.profileActivity;

public class SocialLinksListener implements OnCompleteListener<DocumentSnapshot> {

    public final profileActivity activity;
    public final CardData profile;

    public SocialLinksListener(profileActivity activity, CardData profile){
        this.activity = activity;
        this.profile = profile;
    }

    @Override
    public void onComplete(Task<DocumentSnapshot> task) {
        if(task.isSuccessful()) {

            //Get social links
            DocumentSnapshot socialLinksResult = task.getResult();
            // If the cards document is missing, the photo is not loaded and the photo view and its
            // label get no click listener, so the photo cannot be changed.
            if (socialLinksResult.exists()) {
                // A missing handle becomes null in CardData.
                String snapHandle = (String) socialLinksResult.get("snapchat");
                String instaHandle = (String) socialLinksResult.get("instagram");
                String facebookHandle = (String) socialLinksResult.get("facebook");

                profile.snapchatHandle = snapHandle;
                profile.instagramHandle = instaHandle;
                profile.facebookHandle = facebookHandle;

                //Write to fields
                activity.loadSocialLinks(profile);

                //Pull down user image
                Task<Uri> imageTask = activity.storage.getReference().child(profile.storagePrefix).getDownloadUrl();
                //Handle image
                imageTask
                        .addOnSuccessListener(TaskExecutors.MAIN_THREAD, new AvatarLoadListener(activity))
                        .addOnFailureListener(TaskExecutors.MAIN_THREAD, new NoOpFailureListener(activity));
                //Add capability to edit image on click of image or its label
                ImagePickClickListener imageListener = new ImagePickClickListener(activity);
                // One listener instance serves both the photo and its label, so a click on either
                // runs the same permission check and picker.
                activity.profilePhoto.setOnClickListener(imageListener);
                activity.changePhotoLabel.setOnClickListener(imageListener);
            }

        } else {
            Log.d("glide_", "get failed with ", task.getException());
        }
    }
}
