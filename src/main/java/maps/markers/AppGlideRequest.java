/*
 * Glide RequestBuilder subclass whose package-private constructor lets AppGlideRequests create
 * typed requests; it adds no behaviour beyond RequestBuilder.
 */
package maps.markers;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * A request started by AppGlideRequests.
 */
public class AppGlideRequest<T> extends RequestBuilder<T> {

    AppGlideRequest(Glide glide, RequestManager requestManager, Class<T> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }
}
