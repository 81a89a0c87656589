/*
 * Handles a resolved profile photo download URL: stores it on the fragment for the full-size
 * preview, then loads it as a circle-cropped bitmap sized just inside the profile frame.
 */
package app.preview;

import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import app.common.android.util.AppUtils;
import maps.markers.AppGlideRequest;

public class PhotoUriSuccessListener implements OnSuccessListener<Uri> {
    public final CardPreviewFragment fragment;
    public PhotoUriSuccessListener(CardPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Uri uri) {
        fragment.photoUri = uri;
        AppGlideRequest<Bitmap> glideRequest = AppUtils.glideWith(fragment.requireActivity().getApplicationContext()).asBitmap();
        glideRequest.load(uri);
        // Target size is the frame's measured size scaled by the constant and truncated: a 100 px
        // wide frame gives (int) 95.348835 = 95 px.
        glideRequest.apply(new RequestOptions().override((int)(0.95348835f*fragment.profileFrame.getWidth()), (int)(0.95348835f*fragment.profileFrame.getHeight())))
                .apply(RequestOptions.circleCropTransform())
                .into(new PhotoBitmapTarget(this));
    }
}
