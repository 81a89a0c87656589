/*
 * Second stage of a looping marker animation: when a marker's entry set ends, it waits five
 * seconds, slides the marker to its next translation over two seconds and then hands off to
 * HideAndSlideListener. It holds the next and last positions and the entry set, which the later
 * stages read, so all three listeners share one set of values per marker.
 */
package com.lorleza.findme.loginRegister;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.ImageView;

public class DelayedSlideListener extends AnimatorListenerAdapter {
    public final float nextTransX;
    public final float nextTransY;
    public final float lastTransX;
    public final float lastTransY;
    public final ImageView marker;
    public final loginRegisterActivity activity;
    public final AnimatorSet animatorSet;

    public DelayedSlideListener(loginRegisterActivity activity, ImageView marker, float nextTransX,
                                float nextTransY, float lastTransX, float lastTransY, AnimatorSet animatorSet) {
        this.activity = activity;
        this.marker = marker;
        this.nextTransX = nextTransX;
        this.nextTransY = nextTransY;
        this.lastTransX = lastTransX;
        this.lastTransY = lastTransY;
        this.animatorSet = animatorSet;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        ObjectAnimator xAnimator = ObjectAnimator.ofFloat(marker, "translationX", nextTransX);
        ObjectAnimator yAnimator = ObjectAnimator.ofFloat(marker, "translationY", nextTransY);
        // A new local set, separate from the animatorSet field, which holds the entry set that
        // ShowAndResumeListener restarts later.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(xAnimator, yAnimator);
        animatorSet.setInterpolator(new AnticipateOvershootInterpolator());
        // The delay is set on each child rather than on the set, and both children get a 5000 ms
        // delay and a 2000 ms duration so the x and y moves stay in step.
        xAnimator.setStartDelay(5_000);
        xAnimator.setDuration(2_000);
        yAnimator.setStartDelay(5_000);
        yAnimator.setDuration(2_000);
        animatorSet.start();
        activity.animators.add(animatorSet);

        animatorSet.addListener(new HideAndSlideListener(this));
    }
}
