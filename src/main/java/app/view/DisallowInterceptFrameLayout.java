/*
 * Frame layout that, while its flag is set, asks its parent on each dispatched touch event not to
 * intercept, so a scrolling ancestor cannot take over gestures inside it.
 */
package app.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.FrameLayout;

public class DisallowInterceptFrameLayout extends FrameLayout {
    public boolean disallowParentIntercept = false;

    public DisallowInterceptFrameLayout(Context context) {
        super(context);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (disallowParentIntercept) {
            final ViewParent parent = getParent();
            if (parent != null) {
                // Only true is ever passed here; clearing the flag stops further requests but does
                // not send false to the parent.
                parent.requestDisallowInterceptTouchEvent(disallowParentIntercept);
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    public void setDisallowParentIntercept(boolean disallowParentIntercept) {
        this.disallowParentIntercept = disallowParentIntercept;
    }
}
