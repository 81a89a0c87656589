/*
 * Takes the download URL of a requester's photo and asks Glide for it as a bitmap, handing the
 * result to a PhotoLoadTarget that reads the names kept here.
 */
package app.requests;

import maps.markers.AppGlideRequest;
import android.graphics.Bitmap;
import android.net.Uri;
import app.common.android.util.AppUtils;

import com.google.android.gms.tasks.OnSuccessListener;

public class PhotoUriSuccessListener implements OnSuccessListener<Uri> {
    public final UserProfileListener parent;
    public final String firstName;
    public final String lastName;
    public PhotoUriSuccessListener(UserProfileListener parent, String firstName, String lastName) {
        this.parent = parent;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    @Override
    public void onSuccess(Uri uri) {
        // Nothing is loaded once the user has left the list.
        if (!parent.fragment.isAdded()) return;
        // Glide is given the application context, so the load follows the app's lifecycle rather
        // than this fragment's.
        AppGlideRequest<Bitmap> builder = AppUtils.glideWith(parent.fragment.requireActivity().getApplicationContext()).asBitmap();
        builder.load(uri);
        builder.into(new PhotoLoadTarget(this));
    }
}
