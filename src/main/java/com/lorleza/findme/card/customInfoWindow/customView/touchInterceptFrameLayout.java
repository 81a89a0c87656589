/*
 * Frame layout that passes the touch events it sees to an optional gesture detector, both while
 * deciding whether to intercept them from children and while handling them itself, and leaves the
 * default return value unchanged.
 */
package com.lorleza.findme.card.customInfoWindow.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class touchInterceptFrameLayout extends FrameLayout {
    public GestureDetector detector;

    public touchInterceptFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (detector != null) {
            detector.onTouchEvent(ev);
        }
        // The detector's result is ignored, so it only observes events and never changes whether
        // children keep them.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (detector != null) {
            detector.onTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }

    public void setDetector(GestureDetector detector) {
        this.detector = detector;
    }
}
