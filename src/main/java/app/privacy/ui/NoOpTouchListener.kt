/*
 * Returns true only for ACTION_MOVE, which consumes drags; down, up and other events return false
 * and go on to the view.
 */
package app.privacy.ui

import android.view.MotionEvent
import android.view.View

/** Takes the drags on a switch, so it changes only by a tap, which its click listener handles. */
class NoOpTouchListener(val type: Int) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean = event.actionMasked == MotionEvent.ACTION_MOVE
}
