/*
 * Glide target that receives a loaded profile image, draws it over a copy of the base marker
 * bitmap, and puts the result on a map marker. For the primary marker it replaces that marker's
 * icon and then reloads cards for the user's email. Otherwise it sets the icon on the stored
 * marker options. It then adds a map marker if none exists for the key, or moves the existing one,
 * and tags the marker with the key.
 */
package maps.markers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import com.lorleza.findme.mapsActivity;

import java.util.Objects;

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
        // The offsets are fractions of the base size, so a 100x120 base puts the image's top-left
        // corner at about (20.1, 17.6). The image is drawn at its own size, not scaled.
        canvas.drawBitmap(markerIcon, bitmap.getWidth() * 0.2012651F, bitmap.getHeight() * 0.14625917F, null);
        if (isPrimary) {
            Marker m =
                    activity.markers.get(key);
            if (m != null) {
                BitmapDescriptor markerIconSet = BitmapDescriptorFactory.fromBitmap(concat);
                m.setIcon(markerIconSet);
            }
            // loadCards runs even when no marker exists for the key.
            activity.loadCards(activity.userEmail);
        } else {
            MarkerOptions markerOptions =
                    activity.markerData.get(key);
            if (markerOptions != null) {
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(concat));
            }
            if (activity.markers.get(key) == null) {
                Marker marker = mapsActivity.googleMap.addMarker(activity.markerData.get(key));
                // A null marker stores null here, and requireNonNull below then throws
                // NullPointerException.
                activity.markers.put(key, marker);
            } else {
                // An existing marker keeps its old icon and only moves to the stored position; the
                // new icon is used only when the marker is first added.
                Objects.requireNonNull(activity.markers.get(key)).setPosition(Objects.requireNonNull(activity.markerData.get(key)).getPosition());
            }
            Marker marker = Objects.requireNonNull(activity.markers.get(key));
            // The tag is the key that FriendsCompleteListener compares with the entries of the
            // friends map.
            marker.setTag(key);
        }
    }

    @Override
    public void onLoadCleared(Drawable errorDrawable) {

    }
}
