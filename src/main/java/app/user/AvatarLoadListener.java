/*
 * Shows a downloaded profile image in the profile activity's photo view, cropped to a circle,
 * using the app's generated Glide request types.
 */
package app.user;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import app.common.android.util.AppUtils;

import maps.markers.AppGlideRequest;
import maps.markers.AppGlideRequests;

import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.lorleza.findme.user.profileActivity;

public class AvatarLoadListener implements OnSuccessListener<Uri> {

    public final profileActivity activity;

    public AvatarLoadListener(profileActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(Uri profileImageUri) {
        AppGlideRequests glide = AppUtils.glideWith(
                activity.getApplicationContext());
        // Default options are set before asDrawable is called, so the circle crop applies to the
        // request built next.
        glide.applyDefaultRequestOptions(RequestOptions.circleCropTransform());
        AppGlideRequest<Drawable> profileImageGlideRequest = glide.asDrawable();
        profileImageGlideRequest.load(profileImageUri);
        profileImageGlideRequest.into(activity.profilePhoto);
    }
}
