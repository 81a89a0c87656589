/*
 * Abstract animation listener that ignores repeat events, so subclasses only implement start and
 * end.
 */
package app.animation;

import android.view.animation.Animation;

public abstract class NoOpAnimationListener implements Animation.AnimationListener {

    public NoOpAnimationListener() { }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
