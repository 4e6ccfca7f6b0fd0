/*
 * Button label that stays on one line and lets the platform's uniform auto-size shrink its text. A
 * listener set through setNotifyListener runs after the next layout and is then cleared.
 */
package com.selmemex.mobilesdk.util

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat

/** A button label that shrinks its text to fit one line. */
class AutoFitTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    private var notifyListener: (() -> Unit)? = null

    init {
        maxLines = 1
        // Sizes run from 8 px up to the starting text size in 1 px steps. The floor of 9 keeps the
        // maximum above the minimum, as the call requires; a 6 px start still gives the range 8 to
        // 9.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, 8, textSize.toInt().coerceAtLeast(9), 1, TypedValue.COMPLEX_UNIT_PX)
    }

    /** Called once, after the first layout, when the fitted text size can be read. */
    fun setNotifyListener(listener: () -> Unit) {
        notifyListener = listener
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        notifyListener?.let {
            // The field is cleared before the call, so a layout that the listener itself triggers
            // does not run it again.
            notifyListener = null
            it()
        }
    }
}
