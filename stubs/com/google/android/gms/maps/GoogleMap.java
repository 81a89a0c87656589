// Stand-in for Google Maps' GoogleMap (see MapView): addMarker adds a marker, the camera is its
// target point.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    final MapView view;
    final List<Marker> markers = new ArrayList<>();
    OnMarkerClickListener markerClickListener;
    LatLng cameraTarget = new LatLng(0, 0);

    GoogleMap(MapView view) {
        this.view = view;
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        view.addView(marker.view);
        marker.place();
        return marker;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /**
     * Takes a LatLng here; Google Maps' moveCamera takes a CameraUpdate.
     */
    public void moveCamera(LatLng target) {
        cameraTarget = target;
        placeMarkers();
    }

    public LatLng getCameraTarget() {
        return cameraTarget;
    }

    public android.content.Context context() {
        return view.getContext();
    }

    public void clickMarker(Marker marker) {
        // Return value ignored; in Google Maps false also centres the camera and opens the info
        // window.
        if (markerClickListener != null) {
            markerClickListener.onMarkerClick(marker);
        }
    }

    void placeMarkers() {
        for (Marker marker : markers) {
            marker.place();
        }
    }

    public float[] toScreen(LatLng point) {
        return new float[] {
                view.getWidth() / 2f + (float) (point.longitude - cameraTarget.longitude) * MapView.PIXELS_PER_DEGREE,
                view.getHeight() / 2f - (float) (point.latitude - cameraTarget.latitude) * MapView.PIXELS_PER_DEGREE};
    }
}
