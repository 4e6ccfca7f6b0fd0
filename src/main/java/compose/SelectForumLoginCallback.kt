/*
 * Continues the posting flow once a forum login ends: on success it opens the subforum search for
 * composing a topic, and on failure it shows the error text as a toast.
 */
package compose

import android.app.Activity
import android.content.Intent
import app.forum.core.ToastUtils
import com.melvodex.base.forum.ForumStatus
import com.syledor.tapatalkpro.directory.topic.GroupSearchSytariaToComposeTopicActivity
import login.ForumLoginHelper

/** After the login asked for by picking a forum to post in: its subforums to pick from, or why not. */
class SelectForumLoginCallback(val activity: Activity, val forumStatus: ForumStatus) : ForumLoginHelper.LoginCallback {
    override fun onLoginResult(success: Boolean, forumStatus: ForumStatus?, errorMessage: String?, resultUrl: String?, passwordCorrect: Boolean) {
        if (success) {
            val intent = Intent(activity, GroupSearchSytariaToComposeTopicActivity::class.java)
            // The id comes from the status given at construction, not the one the login reports,
            // and is passed as an Int extra.
            intent.putExtra("melvodex_forum_id", this.forumStatus.getId().toInt())
            activity.startActivity(intent)
        } else ToastUtils.showToast(activity, errorMessage)
    }
}
