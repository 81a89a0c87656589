/*
 * Glide target that puts the decoded, circle-cropped bitmap into the fragment's profile picture
 * view, reaching the fragment through the owning listener.
 */
package app.preview;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class PhotoBitmapTarget extends CustomTarget<Bitmap> {
    public final PhotoUriSuccessListener owner;
    public PhotoBitmapTarget(PhotoUriSuccessListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> glideAnimation) {
        owner.fragment.profilePic.setImageBitmap(bitmap);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {}
}
