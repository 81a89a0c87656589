package app.maps.markers.card.infowindow;

import android.graphics.Point;

import androidx.fragment.app.Fragment;
import com.google.android.gms.maps.model.Marker;

/**
 * A card shown over the map for one marker; offset places it below the top of the map.
 */
public class InfoWindow {
    public final Marker marker;
    public final Point offset;
    public final Fragment fragment;

    public InfoWindow(Marker marker, Point offset, Fragment fragment) {
        this.marker = marker;
        this.offset = offset;
        this.fragment = fragment;
    }

    /**
     * Windows of the same marker are equal, so a second tap on it updates the shown window.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof InfoWindow && ((InfoWindow) other).marker.equals(marker);
    }

    @Override
    public int hashCode() {
        return marker.hashCode();
    }
}
