package maps.markers;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import c.c.a.q.i.d_2;

import com.lorleza.findme.mapsActivity;

/**
 * Hands the loaded photo, together with markerInfo's activity, base bitmap, key and primary flag,
 * to mapsActivity.loadProfileImage. Load failures are ignored.
 */
public class MarkerIconTarget extends c.c.a.q.h.c_2 {

    public final mapsActivity.PhotoUrlListener markerInfo;

    public MarkerIconTarget(mapsActivity.PhotoUrlListener markerInfo) {
        this.markerInfo = markerInfo;
    }

    @Override
    public void b(Object resource, d_2 transition) {
        Bitmap photo = (Bitmap) resource;
        mapsActivity.loadProfileImage(markerInfo.activity,
                photo, markerInfo.baseBitmap, markerInfo.key,
                markerInfo.isPrimary);
    }

    @Override
    public void f(Drawable errorDrawable) {

    }
}
