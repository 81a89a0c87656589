// Stand-in for Google Maps' Marker (see MapView): the marker is drawn as an image view on the map.
package com.google.android.gms.maps.model;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.maps.GoogleMap;

public class Marker {
    final GoogleMap map;
    public final ImageView view;
    LatLng position;
    String snippet;
    Object tag;

    public Marker(GoogleMap map, MarkerOptions options) {
        this.map = map;
        this.position = options.getPosition();
        this.snippet = options.getSnippet();
        this.view = new ImageView(map.context());
        // Fixed 96 by 128 box, default Android mylocation icon, custom icons scaled to fit; Google
        // Maps uses its pin, or the bitmap's own size.
        view.setLayoutParams(new FrameLayout.LayoutParams(96, 128));
        view.setImageResource(android.R.drawable.ic_menu_mylocation);
        if (options.getIcon() != null) {
            setIcon(options.getIcon());
        }
        view.setOnClickListener(v -> map.clickMarker(this));
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        place();
    }

    public String getSnippet() {
        return snippet;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setIcon(BitmapDescriptor icon) {
        view.setImageBitmap(icon.bitmap);
    }

    public void setVisible(boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void place() {
        float[] point = map.toScreen(position);
        view.setTranslationX(point[0] - 48);
        view.setTranslationY(point[1] - 128);
    }
}
