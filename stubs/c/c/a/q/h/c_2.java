// Join: the minified name of com.bumptech.glide.request.target.CustomTarget; hands
// onResourceReady and onLoadCleared on to b and f.
package c.c.a.q.h;

import android.graphics.drawable.Drawable;

import c.c.a.q.i.d_2;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public abstract class c_2 extends CustomTarget<Object> {

    public abstract void b(Object resource, d_2 transition);

    public abstract void f(Drawable placeholder);

    @Override
    public void onResourceReady(Object resource, Transition<? super Object> transition) {
        b(resource, transition == null ? null : transition::transition);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        f(placeholder);
    }
}
