/*
 * Gives avatar code its forum, an optional progress dialog and an optional view, which is absent
 * when no screen is attached.
 */
package avatar

import com.melvodex.base.forum.ForumStatus
import core.LoadingDialog
import profile.AvatarView

/** A forum profile's avatar: its forum, the dialog shown while it loads or changes, and its view. */
interface AvatarPresenter {
    val forumStatus: ForumStatus
    val loadingDialog: LoadingDialog?

    fun getView(): AvatarView?
}
