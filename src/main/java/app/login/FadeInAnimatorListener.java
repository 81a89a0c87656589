/*
 * Chains a second effect onto a finished animator: when it ends, the activity's userCardIntro is
 * made visible and faded from transparent to opaque over 1000 ms.
 */
package app.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.lorleza.findme.loginRegister.loginRegisterActivity;

/**
 * Animation listener to handle Fade in animation.
 */
public class FadeInAnimatorListener extends AnimatorListenerAdapter {
    public final loginRegisterActivity activity;

    public FadeInAnimatorListener(loginRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        activity.userCardIntro.setVisibility(View.VISIBLE);
        final AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(1000);
        // Keeps the fully opaque end state applied after the fade finishes, instead of dropping
        // the animation's effect.
        anim.setFillAfter(true);
        activity.userCardIntro.startAnimation(anim);
    }
}
