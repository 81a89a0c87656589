// Stand-in for Google Maps' MapView (its renderer lives in the Google Play services app, absent
// here): a plain view where each marker is an image placed around the camera target, 3000 px to
// a degree; a tap on a marker reaches the map's marker listener.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    public static final float PIXELS_PER_DEGREE = 3000f;
    final GoogleMap map = new GoogleMap(this);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFE8F5E9);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        map.placeMarkers();
    }
}
