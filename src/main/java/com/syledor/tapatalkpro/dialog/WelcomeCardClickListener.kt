/*
 * Handles a view click in one of two ways chosen by kind. Kind 0 dismisses the given dialog and
 * hands the activity's "per_prefs" editor and the key "feed_welcomecard_close_time" to a helper.
 * Any other kind forwards the holder's adapter position to the optional item listener.
 */
package com.syledor.tapatalkpro.dialog

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import listeners.ItemClickListener
import viewholders.ClickableItemViewHolder

class WelcomeCardClickListener(
    val kind: Int,
    val owner: Any,
    val extra: Any?
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val alertDialog = owner as AlertDialog
                val activity = extra as Activity
                alertDialog.dismiss()
                android.support.v4.media.c_2.h(
                    activity.getSharedPreferences("per_prefs", Context.MODE_PRIVATE).edit(),
                    "feed_welcomecard_close_time"
                )
            }
            else -> {
                val holder = owner as ClickableItemViewHolder
                val listener = extra as ItemClickListener?
                val position = holder.adapterPosition
                // A holder not bound to an adapter position reports NO_POSITION, and the click is
                // dropped.
                if (position == RecyclerView.NO_POSITION) return
                listener?.onItemClick(position)
            }
        }
    }
}
