package androidx.room

import android.content.Context
import app.callback.TaskDispatcher
import app.feed3.TopicFilterState
import com.google.android.gms.tasks.OnSuccessListener
import com.giphy.sdk.core.GiphyClient
import com.giphy.sdk.core.models.enums.MediaType
import com.giphy.sdk.core.models.enums.RatingType
import com.melvodex.base.cache.dao.TkForumDaoCore
import com.melvodex.base.forum.ForumStatus
import com.melvodex.base.model.UserBean
import com.melvodex.base.network.action.FollowerListLoader
import com.melvodex.base.network.action.PushTokenRegistrar
import com.melvodex.iap.R
import com.syledor.tapatalkpro.activity.forum.newtopic.PrefixPresenter
import com.syledor.tapatalkpro.directory.topic.GroupSearchSytariaToComposeTopicActivity
import rx.Emitter
import rx.functions.Action1
import java.util.ArrayList

/** Runs one of several one-argument callbacks on [d], chosen by [kind]. */
class h0_2(@JvmField val d: Any?, @JvmField val kind: Int) :
    Action1<Any?>, FollowerListLoader.FollowerListListener, OnSuccessListener<Any?>, TopicFilterState.Listener {

    override fun call(value: Any?) {
        when (kind) {
            // The GIF picker's first page with no keyword: the trending GIFs.
            8 -> {
                val emitter = value as Emitter<Any?>
                GiphyClient.trending(MediaType.gif, 25, (d as PrefixPresenter).offset, RatingType.r) { gifs, error ->
                    if (error != null) {
                        emitter.onError(error)
                    } else {
                        emitter.onNext(gifs)
                        emitter.onCompleted()
                    }
                }
            }
            // The group's subforums could not be loaded: the list says so.
            11 -> {
                val activity = d as GroupSearchSytariaToComposeTopicActivity
                val message = (value as Throwable?)?.message ?: activity.getString(R.string.network_error)
                activity.adapter?.setData(listOf(message))
            }
            // The users the forum's account follows there, as kept on the device.
            18 -> {
                val emitter = value as Emitter<Any?>
                val status = d as ForumStatus
                emitter.onNext(TkForumDaoCore.getFollowRelationDao().getFollowingInForum(status.id, status.melvodexForum.userIdInt ?: 0))
                emitter.onCompleted()
            }
        }
    }

    /** Kind 10: the account's followers go to the follow list. */
    override fun onFollowersLoaded(arrayList: ArrayList<UserBean>?) {
        (d as TaskDispatcher?)?.onListLoaded(arrayList ?: ArrayList())
    }

    /** Kind 16: the messaging token is registered for the app context in [d]. */
    override fun onSuccess(result: Any?) {
        PushTokenRegistrar.registerToken(d as Context, result as String?)
    }
}
