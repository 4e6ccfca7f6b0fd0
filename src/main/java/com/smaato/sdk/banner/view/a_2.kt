/*
 * Consumer of a view that makes the view visible when kind is 7 and leaves it unchanged for any
 * other kind.
 */
package com.smaato.sdk.banner.view

import android.view.View
import com.smaato.sdk.core.util.fi.Consumer

/** Callbacks on an ad's view: kind 7 shows the interstitial's close button. */
class a_2(@JvmField val kind: Int) : Consumer<View> {
    override fun accept(view: View) {
        if (kind == 7) view.visibility = View.VISIBLE
    }
}
