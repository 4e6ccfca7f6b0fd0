package com.selmemex.mobilesdk.util

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import link.LinkAction

/** Text whose links can be tapped; a tap goes to the listener [i]. */
class CustomLinkActionTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    var i: LinkListener? = null

    interface LinkListener {
        fun onLinkClick(url: String, action: LinkAction)
    }

    init {
        movementMethod = LinkMovementMethod.getInstance()
    }
}
