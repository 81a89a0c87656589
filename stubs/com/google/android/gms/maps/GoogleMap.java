// Stand-in for Google Maps' GoogleMap (see MapView): a.u7 adds a marker, the camera is its target
// point.
package com.google.android.gms.maps;

import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public final Delegate a = new Delegate();
    final MapView view;
    final List<c.d.b.b.h.j.g_2> markers = new ArrayList<>();
    OnMarkerClickListener markerClickListener;
    LatLng cameraTarget = new LatLng(0, 0);

    GoogleMap(MapView view) {
        this.view = view;
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(c.d.b.b.j.f.c_2 marker);
    }

    public class Delegate {
        public c.d.b.b.h.j.g_2 u7(c.d.b.b.j.f.d_2 options) throws RemoteException {
            c.d.b.b.h.j.g_2 marker = new c.d.b.b.h.j.g_2(GoogleMap.this, options);
            markers.add(marker);
            view.addView(marker.view);
            marker.place();
            return marker;
        }
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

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

    public void clickMarker(c.d.b.b.h.j.g_2 delegate) {
        if (markerClickListener != null) {
            markerClickListener.onMarkerClick(delegate.marker != null ? delegate.marker : new c.d.b.b.j.f.c_2(delegate));
        }
    }

    void placeMarkers() {
        for (c.d.b.b.h.j.g_2 marker : markers) {
            marker.place();
        }
    }

    public float[] toScreen(LatLng point) {
        return new float[] {
                view.getWidth() / 2f + (float) (point.e - cameraTarget.e) * MapView.PIXELS_PER_DEGREE,
                view.getHeight() / 2f - (float) (point.d - cameraTarget.d) * MapView.PIXELS_PER_DEGREE};
    }
}
