/*
 * Animation callback that sets the given view to the stored visibility once the animation ends;
 * start and repeat do nothing, and the activity argument is not stored.
 */
package card.ui;

import android.view.View;
import android.view.animation.Animation;

import com.lorleza.findme.card.userCardActivity;

public class VisibilityAnimationListener implements Animation.AnimationListener {

    public final View view;
    public final int visibility;

    public VisibilityAnimationListener(userCardActivity activity, View view,
                                 int visibility) {
        this.view = view;
        this.visibility = visibility;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Applying the visibility only at the end lets the animation play out before, for example,
        // INVISIBLE hides the view.
        view.setVisibility(visibility);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
