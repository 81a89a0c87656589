/*
 * Third stage of the marker loop: once the delayed slide ends, it hides the marker, moves it to
 * its last translation over two seconds and then chains ShowAndResumeListener.
 */
package com.lorleza.findme.loginRegister;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class HideAndSlideListener extends AnimatorListenerAdapter {
    public final DelayedSlideListener delayedListener;

    public HideAndSlideListener(DelayedSlideListener delayedListener) {
        this.delayedListener = delayedListener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Hiding first keeps the return trip invisible, and this set sets no interpolator, so it
        // uses the animators' default instead of the overshoot used by the other stages.
        delayedListener.marker.setVisibility(View.INVISIBLE);

        ObjectAnimator xAnimator2 = ObjectAnimator.ofFloat(delayedListener.marker, "translationX", delayedListener.lastTransX);
        ObjectAnimator yAnimator2 = ObjectAnimator.ofFloat(delayedListener.marker, "translationY", delayedListener.lastTransY);
        AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet2.playTogether(xAnimator2, yAnimator2);
        xAnimator2.setDuration(2_000);
        yAnimator2.setDuration(2_000);
        animatorSet2.start();
        delayedListener.activity.animators.add(animatorSet2);

        animatorSet2.addListener(new ShowAndResumeListener(this));
    }
}
