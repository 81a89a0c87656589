// Join: the minified name of com.bumptech.glide.RequestBuilder, handing its short member names
// on to the real builder.
package c.c.a;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.target.Target;

public class h_2<T> extends RequestBuilder<T> {

    protected h_2(Glide glide, RequestManager requestManager, Class<T> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    public h_2<T> O(BaseRequestOptions<?> options) {
        return (h_2<T>) apply(options);
    }

    public h_2<T> A_2(BaseRequestOptions<?> options) {
        return (h_2<T>) apply(options);
    }

    public h_2<T> N(TransitionOptions<?, ? super T> options) {
        return (h_2<T>) transition(options);
    }

    public h_2<T> J(Uri uri) {
        return (h_2<T>) load(uri);
    }

    public h_2<T> I(Drawable drawable) {
        return (h_2<T>) load(drawable);
    }

    /** into(target), for the app's targets, which take any resource. */
    @SuppressWarnings("unchecked")
    public <Y extends Target<?>> Y D(Y target) {
        into((Target<T>) target);
        return target;
    }

    public void F(ImageView view) {
        into(view);
    }
}
