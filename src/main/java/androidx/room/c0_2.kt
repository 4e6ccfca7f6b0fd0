/*
 * Bundles an owner, a data value, an extra value and an integer selector into a Runnable. When
 * run, the three values are cast and routed to one handler chosen by the selector. Most branches
 * forward the values unchanged to a static method. Selector 5 instead replaces matching image
 * spans inside a TextView with a given drawable. The secondary constructor fixes the selector at 6
 * and reorders its arguments so they suit the final branch.
 */
package androidx.room

import android.graphics.drawable.Drawable
import android.os.Handler
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.View
import android.widget.TextView
import app.forum.core.DensityUtils
import app.forum.core.StringUtils
import com.amazon.device.ads.DtbOmSdkSessionManager
import com.iab.omid.library.amazon.adsession.FriendlyObstructionPurpose
import com.smaato.sdk.rewarded.EventListener
import com.smaato.sdk.rewarded.viewmodel.RewardedAdEventListenerNotifications
import java.util.ArrayList
import net.pubnative.lite.sdk.utils.URLValidator

/** Runs one of several three-argument callbacks, chosen by [kind]. */
class c0_2(@JvmField val owner: Any?, @JvmField val data: Any?, @JvmField val extra: Any?, @JvmField val kind: Int) :
    Runnable {

    /**
     * Arguments arrive as string, handler, listener but are stored with the handler as owner and
     * the string as data; no case matches 6, so run takes the else branch.
     */
    constructor(data: String?, owner: Handler?, extra: URLValidator.URLValidatorListener?) : this(
        owner, data, extra, 6
    )

    override fun run() {

        // The else branch serves selector 6 and any other unmatched value.
        when (kind) {
            0 -> {
                owner as e0_2
                throw NullPointerException()
            }
            1 -> DtbOmSdkSessionManager.c(owner as DtbOmSdkSessionManager?, data as View?, extra as FriendlyObstructionPurpose?)
            2 -> com.applovin.exoplayer2.d.g_2.a_2.a(owner as com.applovin.exoplayer2.d.g_2.a_2?, data as com.applovin.exoplayer2.d.g_2?, extra as Exception?)
            3 -> com.applovin.exoplayer2.m.n_2.a_2.c(owner as com.applovin.exoplayer2.m.n_2.a_2?, data as com.applovin.exoplayer2.v_2?, extra as com.applovin.exoplayer2.c.h_2?)
            4 -> {
                // The roles are crossed here: the listener is taken from data and the
                // notifications object from owner.
                val notifications = owner as RewardedAdEventListenerNotifications?
                RewardedAdEventListenerNotifications.f(data as EventListener?, notifications, extra as Throwable?)
            }
            5 -> {
                val textView = owner as TextView
                val source = data as String
                val drawable = extra as Drawable
                // Only SpannableString text is updated; text of any other type is left untouched
                // and nothing is replaced.
                if (textView.text is SpannableString) {
                    val spannableString = textView.text as SpannableString
                    val spans = spannableString.getSpans(0, textView.text.length, ImageSpan::class.java)
                    // Matching spans are gathered into a separate list first and are replaced in a
                    // second pass.
                    val spansToRemove: MutableList<ImageSpan> = ArrayList()
                    for (span in spans) {
                        // A span matches only if its source is non-empty and equal to the given
                        // source, so spans without a source are never replaced.
                        if (StringUtils.isNotEmpty(span.source) && span.source == source) {
                            spansToRemove.add(span)
                        }
                    }
                    for (span in spansToRemove) {
                        // Start, end and flags are read before removal, because a removed span has
                        // no position in the text; the new span reuses them.
                        val spanStart = (textView.text as SpannableString).getSpanStart(span)
                        val spanEnd = (textView.text as SpannableString).getSpanEnd(span)
                        val spanFlags = (textView.text as SpannableString).getSpanFlags(span)
                        // The drawable's intrinsic size is treated as dp and converted to pixels;
                        // the same drawable instance goes into every replacement span.
                        drawable.setBounds(0, 0, DensityUtils.dpToPx(textView.context, drawable.intrinsicWidth.toFloat()), DensityUtils.dpToPx(textView.context, drawable.intrinsicHeight.toFloat()))
                        (textView.text as SpannableString).removeSpan(span)
                        (textView.text as SpannableString).setSpan(ImageSpan(drawable, source), spanStart, spanEnd, spanFlags)
                    }
                }
            }
            else -> URLValidator.a(data as String?, owner as Handler?, extra as URLValidator.URLValidatorListener?)
        }


    }

}
