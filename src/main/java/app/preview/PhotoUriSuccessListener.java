package app.preview;

import android.net.Uri;

import c.c.a.q.e_2;
import com.google.android.gms.tasks.OnSuccessListener;
import c.d.b.c.a_2;
import maps.markers.AppGlideRequest;

public class PhotoUriSuccessListener implements OnSuccessListener {
    public final CardPreviewFragment fragment;
    public PhotoUriSuccessListener(CardPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object uriWrapper) {
        Uri uri = (Uri) uriWrapper;
        // Stored before the load starts, so the tap preview works even while this load is pending.
        fragment.photoUri = uri;
        AppGlideRequest glideRequest = a_2.l2(fragment.requireActivity().getApplicationContext()).j();
        glideRequest.load(uri);
        // Target size is the frame size times the factor, truncated. A 100 px frame gives 95 px,
        // and a frame not yet measured reports 0.
        glideRequest.O(new e_2().n((int)(0.95348835f*fragment.profileFrame.getWidth()), (int)(0.95348835f*fragment.profileFrame.getHeight())))
                .O(e_2.A())
                .D(new PhotoBitmapTarget(this));
    }
}
