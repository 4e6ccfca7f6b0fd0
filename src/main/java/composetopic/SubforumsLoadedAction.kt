/*
 * Handles a group's status once it arrives. It stores the status on the activity first, so the
 * status is set before any subforum result comes back, then queues a subforum loader that leaves
 * out link forums.
 */
package composetopic

import app.gallery.SytariaListLoader
import com.melvodex.base.forum.ForumStatus
import com.syledor.tapatalkpro.directory.topic.GroupSearchSytariaToComposeTopicActivity
import loader.ForumTaskQueue
import rx.functions.Action1

/**
 * The group's status has come: keeps it and loads the group's subforum list, which reports back
 * with the "get forum in thread" event.
 */
class SubforumsLoadedAction(val activity: GroupSearchSytariaToComposeTopicActivity, val kind: Int) : Action1<ForumStatus> {
    override fun call(status: ForumStatus) {
        activity.forumStatus = status
        val loader = SytariaListLoader(activity, status, false, true)
        loader.excludeLinks = true
        val queue = ForumTaskQueue(true)
        queue.enqueue(loader)
        // The queue runs the loader only after resume is called.
        queue.resume()
    }
}
