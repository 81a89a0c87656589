// Join: the minified name of com.bumptech.glide.request.RequestOptions.
package c.c.a.q;

import com.bumptech.glide.request.RequestOptions;

public class e_2 extends RequestOptions {

    public static RequestOptions A() {
        return circleCropTransform();
    }

    public static RequestOptions z() {
        return centerInsideTransform();
    }

    public RequestOptions n(int width, int height) {
        return override(width, height);
    }
}
