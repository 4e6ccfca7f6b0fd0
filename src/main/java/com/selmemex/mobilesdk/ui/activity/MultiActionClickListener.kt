/*
 * Dispatches clicks for several unrelated views through one listener class, with the type code
 * deciding how the target is cast and what is done with it. A type that does not match the
 * target's class throws ClassCastException at click time, and any type outside 0 to 5 falls to the
 * last branch.
 */
package com.selmemex.mobilesdk.ui.activity

import adapter.ItemHolder
import android.view.View
import com.selmemex.mobilesdk.R
import com.melvodex.base.network.engine.NetworkDialogHolder
import app.dialog.RewardDialog
import app.inbox.InboxFragment
import net.pubnative.lite.sdk.views.CloseableContainer
import net.pubnative.lite.sdk.vpaid.vast.ViewControllerVast
import core.LoadingDialog

class MultiActionClickListener(val target: Any, val type: Int): View.OnClickListener {
    override fun onClick(view: View?) {
        when(type){
            0-> (target as ParentHomeScreen).navController?.navigate(R.id.action_hostScreen_to_managePreferencesScreen, null)
            1-> {
                // The activity must exist and not be finishing before a dialog is shown. The
                // loading dialog is created once and reused, then the query runs on a new thread.
                if ((target as InboxFragment).activity != null && !target.activity!!.isFinishing) {
                    if (target.refreshCallback == null) target.refreshCallback = LoadingDialog(target.activity, com.melvodex.iap.R.string.processing)
                    target.refreshCallback.show()
                    Thread(InboxFragment.MessageQueryTask(target)).start()
                }
            }
            2-> {
                val position = (target as ItemHolder).adapterPosition
                // A position of -1 means the holder has no adapter position, so removal is
                // skipped.
                if (-1 != position) target.listener.onRemove(position)
            }

            3-> (target as RewardDialog).dismiss()
            4-> (target as NetworkDialogHolder).dialog.dismiss()
            5-> CloseableContainer.a(target as CloseableContainer, view) //For Pubnative
            else-> ViewControllerVast.a(target as ViewControllerVast, view) //For Pubnative
        }
    }
}
