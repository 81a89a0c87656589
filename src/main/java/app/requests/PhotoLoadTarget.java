package app.requests;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Receives the downloaded photo for one requester; names and emails come through the
 * PhotoUriSuccessListener chain.
 */
public class PhotoLoadTarget extends c.c.a.q.h.c_2 {

    public final PhotoUriSuccessListener parent;

    public PhotoLoadTarget(PhotoUriSuccessListener parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void b(@NonNull Object resource, @Nullable c.c.a.q.i.d_2 transition) {
        // The cast requires the loaded resource to be a Bitmap; anything else throws
        // ClassCastException.
        Bitmap bitmap = (Bitmap) resource;
        RequestItem r = new RequestItem(parent.parent.fragment.userEmail, parent.parent.email, parent.firstName + " " + parent.lastName, bitmap);
        if (!parent.parent.fragment.requests.contains(r)) {
            parent.parent.fragment.requests.add(r);
            parent.parent.recyclerView.getAdapter().notifyItemInserted(parent.parent.fragment.requests.size() - 1);
        }
    }

    @Override
    public void f(@Nullable Drawable placeholder) {

    }
}
