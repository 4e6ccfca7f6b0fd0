/*
 * Handles a click on the new-topic note. While the topic awaits approval the click does nothing.
 * Otherwise a Topic is built from the saved id, title and forum id and handed to ThreadOpener with
 * 1 as the first argument.
 */
package composetopic

import android.view.View
import app.follow2.ThreadOpener
import base.BaseActivity
import com.melvodex.base.model.MelvodexForum
import com.melvodex.postlib.model.Topic

/** The new-topic note's button: opens the topic, unless it still waits for approval. */
class NewDiscussionActionListener(
    val needApproval: Boolean,
    val topicId: String?,
    val topicTitle: String?,
    val forum: MelvodexForum,
    val activity: BaseActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (needApproval) return
        val topic = Topic()
        topic.setId(topicId)
        topic.setTitle(topicTitle)
        topic.setMelvodexForumId(forum.id.toString())
        ThreadOpener.openTopic(1, activity, topic, null as String?)
    }
}
