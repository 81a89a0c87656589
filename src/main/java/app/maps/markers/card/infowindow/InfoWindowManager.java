/*
 * Keeps at most one card window over the map at a time. show adds a fresh frame to the container
 * at the window's offset, and update commits the window's fragment into that frame synchronously,
 * so the frame must exist first. hide clears the shared state at once and removes the frame and
 * fragment either directly or when a fade-out ends. A gesture detector on the container hides the
 * window when a touch goes down outside the frame.
 */
package app.maps.markers.card.infowindow;

import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

import app.animation.NoOpAnimationListener;
import app.view.DisallowInterceptFrameLayout;

import com.lorleza.findme.card.customInfoWindow.customView.touchInterceptFrameLayout;

/**
 * Shows one InfoWindow at a time over the map. The window keeps its own touches; a touch elsewhere
 * on the container hides it.
 */
public class InfoWindowManager {
    /**
     * isShowing reads this field; hide clears it together with windowView before any animation
     * starts.
     */
    public InfoWindow activeWindow;
    /**
     * Set by show and cleared by update; because the commit is synchronous, it is non-null only
     * while update runs.
     */
    public InfoWindow pendingWindow;
    public final FragmentManager fragmentManager;
    public final touchInterceptFrameLayout container;
    public DisallowInterceptFrameLayout windowView;

    public InfoWindowManager(FragmentManager fragmentManager, touchInterceptFrameLayout container) {
        this.fragmentManager = fragmentManager;
        this.container = container;
        container.setDetector(new GestureDetector(container.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent event) {
                View shown = windowView;
                // The bounds are in the container's coordinates and inclusive: with a frame
                // spanning x 100 to 400, a down at x 50 hides the window and one at x 100 does
                // not.
                if (shown != null && (event.getX() < shown.getLeft() || event.getX() > shown.getRight()
                        || event.getY() < shown.getTop() || event.getY() > shown.getBottom())) {
                    hide(true);
                }
                return false;
            }
        }));
    }

    public boolean isShowing() {
        return activeWindow != null;
    }

    public void show(InfoWindow window, boolean animated) {
        // A frame still on screen is dropped before the new one is added.
        if (windowView != null) {
            container.removeView(windowView);
        }
        pendingWindow = window;
        windowView = new DisallowInterceptFrameLayout(container.getContext());
        windowView.setId(View.generateViewId());
        windowView.setDisallowParentIntercept(true);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // With TOP|CENTER_HORIZONTAL the frame is centred, then shifted right by offset.x and down
        // by offset.y; mapsActivity's (0, 48) puts it 48 pixels below the top.
        params.leftMargin = window.offset.x;
        params.topMargin = window.offset.y;
        container.addView(windowView, params);
        update(activeWindow, window, animated);
    }

    /**
     * Puts window in the place of old in the shown frame.
     */
    public void update(InfoWindow old, InfoWindow window, boolean animated) {
        // commitNow runs the replace before returning, so the fragment is already in the frame
        // when activeWindow is set.
        fragmentManager.beginTransaction().replace(windowView.getId(), window.fragment).commitNow();
        if (animated) {
            AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
            fadeIn.setDuration(200);
            windowView.startAnimation(fadeIn);
        }
        activeWindow = window;
        pendingWindow = null;
    }

    public void hide(boolean animated) {
        if (activeWindow == null) {
            return;
        }
        final View shown = windowView;
        final InfoWindow hidden = activeWindow;
        // Cleared before the fade, so a show during it builds a new frame and a second hide
        // returns early.
        activeWindow = null;
        windowView = null;
        if (!animated) {
            remove(shown, hidden);
            return;
        }
        AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);
        fadeOut.setDuration(200);
        fadeOut.setAnimationListener(new NoOpAnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                remove(shown, hidden);
            }
        });
        shown.startAnimation(fadeOut);
    }

    void remove(View shown, InfoWindow hidden) {
        // Once state is saved a fragment commit would throw, so in that case only the view is
        // removed.
        if (!fragmentManager.isStateSaved()) {
            fragmentManager.beginTransaction().remove(hidden.fragment).commitNow();
        }
        container.removeView(shown);
    }
}
