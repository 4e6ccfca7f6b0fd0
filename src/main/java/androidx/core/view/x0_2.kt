/*
 * A listener interface with a start and a cancel callback for animated views.
 */
package androidx.core.view

import android.view.View

/** Told when a view animation starts or is cancelled. */
interface x0_2 {
    fun onAnimationStart(view: View)

    fun onAnimationCancel(view: View)
}
