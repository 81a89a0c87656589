// Stand-in for Google Maps' marker delegate (minified name, see MapView): S6 is getSnippet, a7
// setIcon, F setTag; the marker is drawn as an image view on the map.
package c.d.b.b.h.j;

import android.graphics.Bitmap;
import android.os.RemoteException;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

public class g_2 {
    public final GoogleMap map;
    public final ImageView view;
    public LatLng position;
    public String snippet;
    public Object tag;
    public c.d.b.b.j.f.c_2 marker;

    public g_2(GoogleMap map, c.d.b.b.j.f.d_2 options) {
        this.map = map;
        this.position = options.d;
        this.snippet = options.f;
        this.view = new ImageView(map.context());
        view.setLayoutParams(new FrameLayout.LayoutParams(96, 128));
        view.setImageResource(android.R.drawable.ic_menu_mylocation);
        if (options.g != null) {
            setIcon(options.g.a);
        }
        view.setOnClickListener(v -> map.clickMarker(this));
    }

    @SuppressWarnings("unchecked")
    private void setIcon(Object wrapper) {
        Bitmap icon = ((c.d.b.b.f.d_2<Bitmap>) wrapper).a;
        view.setImageBitmap(icon);
    }

    public String S6() throws RemoteException {
        return snippet;
    }

    public void a7(Object iconWrapper) throws RemoteException {
        setIcon(iconWrapper);
    }

    public void F(Object tagWrapper) throws RemoteException {
        tag = ((c.d.b.b.f.d_2<?>) tagWrapper).a;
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
