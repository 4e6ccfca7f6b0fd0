/*
 * Text view that shows HTML with each link's URLSpan swapped for a ClickableLinkSpan built with
 * this view, and that keeps the link listener in i. LinkMovementMethod is installed at creation
 * because a TextView passes taps to clickable spans only through it.
 */
package com.selmemex.mobilesdk.util

import android.content.Context
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.util2.ClickableLinkSpan
import listener.LinkClickListener
import util.toSpanned

/** Text whose links can be tapped; with a listener set, the listener handles them. */
class CustomLinkActionTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    /** The listener told of tapped links. */
    var i: LinkClickListener? = null

    init {
        movementMethod = LinkMovementMethod.getInstance()
    }

    fun setLinkClickListener(listener: LinkClickListener) {
        i = listener
    }

    /** Shows [html], its links routed through [ClickableLinkSpan]. */
    fun setHTMLText(html: String?) {
        val text = SpannableString(toSpanned(html))
        for (link in text.getSpans(0, text.length, URLSpan::class.java)) {
            // The new span takes the old one's start, end and flags, and the old one is then
            // removed, so each link keeps exactly one clickable span.
            text.setSpan(ClickableLinkSpan(link, this), text.getSpanStart(link), text.getSpanEnd(link), text.getSpanFlags(link))
            text.removeSpan(link)
        }
        setText(text)
    }
}
