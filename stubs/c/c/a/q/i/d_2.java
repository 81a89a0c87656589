// Join: the minified name of com.bumptech.glide.request.transition.Transition.
package c.c.a.q.i;

import com.bumptech.glide.request.transition.Transition;

public interface d_2 extends Transition<Object> {
}
