package androidx.room

import app.forum.request.ForumInitiateHelper
import com.melvodex.base.cache.dao.entity.Sytaria
import com.syledor.tapatalkpro.directory.topic.GroupSearchSytariaToComposeTopicActivity
import rx.functions.Action1

/** Runs one of several one-argument callbacks on [d], chosen by [kind]; as an update listener [d] is the notification list. */
class i0_2(@JvmField val d: Any?, @JvmField val kind: Int) :
    Action1<Any?>, ForumInitiateHelper.ForumInitiateUpdateListener {

    override fun call(value: Any?) {
        when (kind) {
            // A subforum tapped in the group search: compose there.
            5 -> {
                val activity = d as GroupSearchSytariaToComposeTopicActivity
                activity.openSytaria(value as Sytaria, activity.forumStatus!!)
            }
        }
    }
}
