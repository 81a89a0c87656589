package maps.markers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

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

    /** asDrawable */
    public AppGlideRequest<Drawable> k() {
        return (AppGlideRequest<Drawable>) asDrawable();
    }

    /** asBitmap */
    public AppGlideRequest<Bitmap> j() {
        return (AppGlideRequest<Bitmap>) asBitmap();
    }

    public AppGlideRequest<Drawable> t(Bitmap bitmap) {
        return (AppGlideRequest<Drawable>) load(bitmap);
    }

    public AppGlideRequest<Drawable> u(Uri uri) {
        return (AppGlideRequest<Drawable>) load(uri);
    }

    /** Options applied to every request started afterwards. */
    public void r(RequestOptions options) {
        applyDefaultRequestOptions(options);
    }
}
