/*
 * Runs when the download-URL lookup for a profile photo fails. It points the activity's photoUri
 * at the bundled placeholder drawable. Only if a photo had been marked ready does it also load
 * that placeholder, circle-cropped, into the profile photo view.
 */
package card.ui;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import app.common.android.util.AppUtils;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import maps.markers.AppGlideRequests;
import com.google.android.gms.tasks.OnFailureListener;

import com.lorleza.findme.R;
import com.lorleza.findme.card.userCardActivity;

public class DefaultImageFailureListener implements OnFailureListener {

    public final userCardActivity activity;

    public DefaultImageFailureListener(userCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        activity.photoUri = Uri.parse("android.resource://" +
                activity.getResources().getResourcePackageName(R.drawable.ic_person_blue_20dp) + '/' +
                activity.getResources().getResourceTypeName(R.drawable.ic_person_blue_20dp) + '/' +
                activity.getResources().getResourceEntryName(R.drawable.ic_person_blue_20dp));
        if (activity.adReady) {
            AppGlideRequests requests = AppUtils.glideWith(activity.getApplicationContext());
            requests.applyDefaultRequestOptions(RequestOptions.circleCropTransform());
            RequestBuilder<Drawable> builder = requests.asDrawable().load(
                    activity.getDrawable(R.drawable.ic_person_blue_20dp));
            builder.into(activity.profilePhoto);
        }
        // Cleared after the check, so a second failure with no success in between leaves the view
        // untouched.
        activity.adReady = false;
    }
}
