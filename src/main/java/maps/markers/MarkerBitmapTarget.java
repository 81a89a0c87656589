package maps.markers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.RemoteException;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import c.d.b.b.h.g.wi;
import c.d.b.b.j.f.a_2;
import c.d.b.b.j.f.c_2;
import c.d.b.b.j.f.e_2;

import com.lorleza.findme.mapsActivity;

import java.util.Objects;

/**
 * Draws the loaded image onto a copy of the base bitmap and applies the result to the marker
 * stored under key.
 */
public class MarkerBitmapTarget extends CustomTarget<Bitmap> {

    public final mapsActivity activity;
    public final Bitmap bitmap;
    public final boolean isPrimary;
    public final String key;

    public MarkerBitmapTarget(mapsActivity activity, Bitmap bitmap, boolean isPrimary, String key) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.isPrimary = isPrimary;
        this.key = key;
    }

    @Override
    public void onResourceReady(Bitmap markerIcon, Transition<? super Bitmap> transition) {
        // draw the loaded image on top of a copy of the base marker bitmap
        Bitmap concat = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(concat);
        canvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
        // Offsets are fractions of the base size: on a 100x200 base the image is drawn at about
        // (20.1, 29.3). It is drawn at its own size, without scaling.
        canvas.drawBitmap(markerIcon, bitmap.getWidth() * 0.2012651F, bitmap.getHeight() * 0.14625917F, null);
        // A primary marker only gets its icon replaced when it already exists; loadCards runs even
        // when it does not.
        if (isPrimary) {
            c_2 m =
                    activity.markers.get(key);
            if (m != null) {
                a_2 markerIconSet = wi.f(concat);
                try {
                    m.a.a7(markerIconSet.a);
                } catch (RemoteException e) {
                    throw new e_2(e);
                }
            }
            activity.loadCards(activity.userEmail);
        } else {
            c.d.b.b.j.f.d_2 markerOptions =
                    activity.markerData.get(key);
            // Storing the icon in the options means a marker created from them below already
            // carries it.
            if (markerOptions != null) {
                markerOptions.g = wi.f(concat);
            }
            // A new marker is created only when none exists for key. Otherwise requireNonNull
            // throws if markerData has no entry for key.
            if (activity.markers.get(key) == null) {
                c_2 marker;
                try {
                    c.d.b.b.h.j.g_2 delegate = mapsActivity.googleMap.a.u7(activity.markerData.get(key));
                    marker = delegate != null ? new c_2(delegate) : null;
                } catch (RemoteException e) {
                    throw new e_2(e);
                }
                // A null delegate stores null here, and requireNonNull below then throws
                // NullPointerException.
                activity.markers.put(key, marker);
            } else {
                Objects.requireNonNull(activity.markers.get(key)).c(Objects.requireNonNull(activity.markerData.get(key)).d);
            }
            c_2 marker = Objects.requireNonNull(activity.markers.get(key));
            try {
                marker.a.F(new c.d.b.b.f.d_2<>(key));
            } catch (RemoteException e) {
                throw new e_2(e);
            }
        }
    }

    /**
     * Load failures are ignored and the marker keeps its current icon.
     */
    @Override
    public void onLoadCleared(Drawable errorDrawable) {

    }
}
