/*
 * Passes every touch event to a GestureDetector.
 */
package app.thread;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class TouchGestureListener implements View.OnTouchListener {
    public final GestureDetector detector;

    public TouchGestureListener(GestureDetector detector) {
        this.detector = detector;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int i = ThreadFragment.INITIAL_INDEX;
        this.detector.onTouchEvent(event);
        // Returning false leaves the event unconsumed, so the view's own touch and click handling
        // still receive it.
        return false;
    }
}
