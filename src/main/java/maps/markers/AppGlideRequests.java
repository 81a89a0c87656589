/*
 * RequestManager subclass whose loads come back as AppGlideRequest. The as() override builds one
 * directly from this manager's glide and context fields. The asDrawable and asBitmap overrides
 * only narrow the return type by casting, so those casts succeed only while the superclass builds
 * its drawable and bitmap requests through as().
 */
package maps.markers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * The app's RequestManager, as Glide's generated API would give it: every request it starts is an
 * AppGlideRequest.
 */
public class AppGlideRequests extends RequestManager {

    public AppGlideRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public <R> AppGlideRequest<R> as(Class<R> resourceClass) {
        return new AppGlideRequest<>(glide, this, resourceClass, context);
    }

    @Override
    public AppGlideRequest<Drawable> asDrawable() {
        return (AppGlideRequest<Drawable>) super.asDrawable();
    }

    @Override
    public AppGlideRequest<Bitmap> asBitmap() {
        return (AppGlideRequest<Bitmap>) super.asBitmap();
    }
}
