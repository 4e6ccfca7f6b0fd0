/*
 * Handles an error: hides the activity's progress view, then opens the composer for sytaria on
 * channel 0 with a null third argument. forumStatus is declared nullable but must be set when this
 * runs, because !! throws on null.
 */
package composetopic

import com.melvodex.base.cache.dao.entity.Sytaria
import com.melvodex.base.forum.ForumStatus
import com.syledor.tapatalkpro.directory.topic.GroupSearchSytariaToComposeTopicActivity
import com.syledor.tapatalkpro.directory.topic.TKSelectForumToComposeTopicActivity
import rx.functions.Action1

/** The subforum's permissions could not be read: the composer opens anyway, without them. */
class IndexedList(val activity: TKSelectForumToComposeTopicActivity, val forumStatus: ForumStatus?, val sytaria: Sytaria) : Action1<Throwable> {
    override fun call(error: Throwable) {
        activity.hideProgress()
        GroupSearchSytariaToComposeTopicActivity.ComposeTopicLauncher.openComposeForSytaria(0, activity, null, sytaria, forumStatus!!, false)
    }
}
