/*
 * Final stage of the marker loop: it makes the marker visible again and restarts the original
 * entry set, whose DelayedSlideListener is still attached, so the slide, hide and return cycle
 * repeats.
 */
package com.lorleza.findme.loginRegister;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class ShowAndResumeListener extends AnimatorListenerAdapter {
    public final HideAndSlideListener hideListener;

    public ShowAndResumeListener(HideAndSlideListener hideListener) {
        this.hideListener = hideListener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        hideListener.delayedListener.marker.setVisibility(View.VISIBLE);
        hideListener.delayedListener.animatorSet.start();
        super.onAnimationEnd(animation);
    }
}
