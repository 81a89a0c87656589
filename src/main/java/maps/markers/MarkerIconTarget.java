/*
 * Glide target that passes a loaded photo to mapsActivity.loadProfileImage, together with the
 * activity, base bitmap, key and primary flag held by the PhotoUrlListener; clearing the load does
 * nothing.
 */
package maps.markers;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.lorleza.findme.mapsActivity;

public class MarkerIconTarget extends CustomTarget<Bitmap> {

    public final mapsActivity.PhotoUrlListener markerInfo;

    public MarkerIconTarget(mapsActivity.PhotoUrlListener markerInfo) {
        this.markerInfo = markerInfo;
    }

    @Override
    public void onResourceReady(Bitmap photo, Transition<? super Bitmap> transition) {
        // The listener's fields are read when the image arrives, not when this target is created.
        mapsActivity.loadProfileImage(markerInfo.activity,
                photo, markerInfo.baseBitmap, markerInfo.key,
                markerInfo.isPrimary);
    }

    @Override
    public void onLoadCleared(Drawable errorDrawable) {

    }
}
