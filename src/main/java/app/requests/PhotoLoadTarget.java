/*
 * Receives the bitmap Glide decoded for a requester's photo and turns it into a RequestItem owned
 * by the fragment's user. It reaches the fragment and the RecyclerView through its
 * PhotoUriSuccessListener and that listener's UserProfileListener.
 */
package app.requests;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class PhotoLoadTarget extends CustomTarget<Bitmap> {

    public final PhotoUriSuccessListener parent;

    public PhotoLoadTarget(PhotoUriSuccessListener parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
        RequestItem r = new RequestItem(parent.parent.fragment.userEmail, parent.parent.email, parent.firstName + " " + parent.lastName, bitmap);
        // Equality on the two emails keeps a request listed once even when several snapshots fetch
        // it. For example, with three rows a new item is inserted at index 3.
        if (!parent.parent.fragment.requests.contains(r)) {
            parent.parent.fragment.requests.add(r);
            parent.parent.recyclerView.getAdapter().notifyItemInserted(parent.parent.fragment.requests.size() - 1);
        }
    }

    /**
     * Left empty because this target is tied to no view.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {

    }
}
