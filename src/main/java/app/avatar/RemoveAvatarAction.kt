/*
 * Handles the Boolean result of an avatar removal request. It always dismisses any progress dialog
 * first. Then, only when the signed-in user's id equals requestCode, it either updates the shared
 * follow state's avatar, shows a success toast and closes the view's dialog, or shows a failure
 * toast.
 */
package app.avatar

import follow.FollowStateManager
import base.BaseActivity
import com.melvodex.iap.R
import app.forum.core.ToastUtils
import app.newtopic.NewTopicView
import rx.functions.Action1
import session.UserSession

class RemoveAvatarAction(
    val owner: AvatarPickerPresenter,
    val requestCode: Int,
    val activity: BaseActivity
) : Action1<Any?> {
    override fun call(result: Any?) {
        (result as Boolean).apply {
            if (owner.progressHelper != null)
                owner.progressHelper!!.dismiss()
            // requestCode is compared with the current user id, so a result for another account
            // only closes the progress dialog.
            if (UserSession.getInstance().getAuId() == this@RemoveAvatarAction.requestCode) {
                if (this) {
                    FollowStateManager.Holder.INSTANCE.apply {
                        // The shared manager's context is set before updateAvatar is called on it.
                        context = this@RemoveAvatarAction.activity.applicationContext
                        updateAvatar("")
                    }
                    ToastUtils.showToast(
                        this@RemoveAvatarAction.activity.getString(R.string.remove_avatar_success)
                    )
                    (owner.view as NewTopicView?)?.dismissDialog()
                } else {
                    ToastUtils.showToast(
                        this@RemoveAvatarAction.activity.getString(R.string.remove_avatar_failed)
                    )
                }
            }
        }
    }
}
