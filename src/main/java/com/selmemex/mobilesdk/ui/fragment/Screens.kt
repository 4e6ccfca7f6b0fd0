/*
 * Helpers shared by the manager's fragments: font names, a RecyclerView builder, switch adapters
 * and the rows that feed them, the set toggle every switch uses, and the link handler. All of them
 * read ConfigHolder when called, so they reflect what the sign-in callbacks last stored.
 */
package com.selmemex.mobilesdk.ui.fragment

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.d_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.privacy.ui.SwitchGroupAdapter
import com.selmemex.mobilesdk.model.Purpose
import com.selmemex.mobilesdk.model.SwitchCategory
import com.selmemex.mobilesdk.ui.activity.ParentHomeScreen
import config.ConfigHolder
import link.LinkAction
import listener.LinkClickListener

/** The custom fonts of the configuration; empty when none is set. */
internal val boldFont: String
    get() = ConfigHolder.configuration?.uiConfig?.globalUiConfig?.androidCustomFont?.androidBoldFontName ?: ""
internal val regularFont: String
    get() = ConfigHolder.configuration?.uiConfig?.globalUiConfig?.androidCustomFont?.androidRegularFontName ?: ""

/** A list filling its screen. */
internal fun listView(context: Context, adapter: RecyclerView.Adapter<*>) = RecyclerView(context).apply {
    layoutManager = LinearLayoutManager(context)
    this.adapter = adapter
}

/** A switch list: live switches when [interactive], else On/Off labels. */
internal fun switchAdapter(listener: SwitchGroupAdapter.ItemClickListener?, interactive: Boolean) =
    SwitchGroupAdapter(listener, ConfigHolder.uiConfig?.paragraphFontColor, interactive, boldFont, regularFont)

/** Rows of [type] for the [ids] of [texts] (all of them when null), switched on when in [chosen]. */
internal fun rows(type: Int, texts: Map<String, Purpose>?, ids: List<Int>?, chosen: Set<Int>): List<SwitchCategory> =
    (ids ?: texts?.keys?.map { it.toInt() }).orEmpty().map { SwitchCategory(it, type, texts?.get(it.toString())?.name, isTurned = it in chosen) }

/** Puts [id] in [ids] when [on], else takes it out. */
internal fun switch(ids: MutableSet<Int>, id: Int, on: Boolean) {
    // A repeated add and a remove of an absent id both leave the set unchanged, so two calls with
    // the same value have the effect of one.
    if (on) ids.add(id) else ids.remove(id)
}

/** Tapped links: a web page opens in the browser, reject all denies everything. */
internal class LinkOpener(private val fragment: Fragment) : LinkClickListener {
    override fun onLinkClick(url: String, action: LinkAction) {
        // Reject all reaches the hosting activity only when that activity is a ParentHomeScreen;
        // otherwise the tap does nothing.
        if (action == LinkAction.ACTION_REJECT_ALL) {
            (fragment.activity as? ParentHomeScreen)?.userClickedDeny()
        } else {
            // Every other action opens the url, after it passes through d_2.x, with an ACTION_VIEW
            // intent.
            fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(d_2.x(url))))
        }
    }
}
