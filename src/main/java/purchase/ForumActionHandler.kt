/*
 * One handler object serves several unrelated callbacks. What target and data must be depends on
 * which entry point is invoked: a VAST video-clicks parse step, a purchase result, a forum login
 * result, or a follow toggle. Each entry point casts target and data to the types it needs, so a
 * handler built for one callback throws ClassCastException if another is called. On login, the
 * handler opens the group topic composer or shows an error toast. callForumStatus toggles whether
 * a user follows a forum.
 */
package purchase

import android.content.Intent
import iap.billing.BillingManager
import iap.billing.IapPurchase
import com.syledor.tapatalkpro.directory.topic.GroupSearchSytariaToComposeTopicActivity
import com.syledor.tapatalkpro.directory.topic.TKSelectForumToComposeTopicActivity
import com.smaato.sdk.video.fi.NonNullConsumer
import com.smaato.sdk.video.vast.model.VideoClicks
import com.smaato.sdk.video.vast.parser.ParseResult
import com.smaato.sdk.video.vast.parser.VideoClicksParser
import com.melvodex.base.forum.ForumStatus
import com.melvodex.base.model.UserBean
import com.melvodex.iap.R
import app.forum.core.StringUtils
import app.forum.core.ToastUtils
import app.follow2.FollowApi
import app.follow2.FollowRelations
import base.BaseActivity
import follow.FollowSubscriber
import login.ForumLoginHelper
import payment.PurchaseResult
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

class ForumActionHandler(
    val target: Any?, val data: Any?
) : Action1<Any?>,
    ForumLoginHelper.LoginCallback,
    NonNullConsumer<Any?> {

    /**
     * target must be the VideoClicks builder, data the list and result the ParseResult. All three
     * are handed on to the parser helper.
     */
    override fun accept(result: Any?) {
        VideoClicksParser.c(target as VideoClicks.Builder, data as List<*>, result as ParseResult<*>)
    }

    /**
     * target must be the purchase, data the presenter and events a PurchaseResult. Nothing happens
     * when success is false.
     */
    override fun call(events: Any?) {
        (target as IapPurchase).also { purchase ->
            (data as ForumListPresenter).also {
                (events as PurchaseResult).apply {
                    if (success) {
                        BillingManager.instance.acknowledgePurchase(purchase)
                            .subscribeOn(Schedulers.io())
                        throw NullPointerException()
                    }
                }
            }
        }
    }

    /**
     * tkforumdUrl doubles as the error text. When it is empty, the generic network error string is
     * shown instead.
     */
    override fun onLoginResult(
        success: Boolean, item: ForumStatus?, tkforumdUrl: String?, postId: String?, slug: Boolean
    ) {
        (target as TKSelectForumToComposeTopicActivity).also { activity ->
            (data as ForumStatus).also { forum ->
                if (success) {
                    // The composer is told which forum through the melvodex_forum_id extra, with
                    // the forum id converted to Int.
                    activity.startActivity(
                        Intent(
                            activity,
                            GroupSearchSytariaToComposeTopicActivity::class.java
                        )
                            .putExtra("melvodex_forum_id", forum.id.toInt())
                    )
                } else {
                    ToastUtils.showToast(
                        activity,
                        if (StringUtils.isEmpty(tkforumdUrl)) {
                            activity.getString(R.string.network_error)
                        } else tkforumdUrl
                    )
                }
            }
        }
    }

    /**
     * target must be a UserBean, data the activity and item a ForumStatus. The request runs on the
     * io scheduler and is observed on the main thread.
     */
    fun callForumStatus(item: Any?): Any? = (target as UserBean).let { user ->
        (data as BaseActivity).let { apiClient ->
            (item as ForumStatus).let { forum ->
                FollowRelations.isFollowing(forum.id, androidx.room.m_2.Y(forum.userId), user.fuid).also { following ->
                    FollowApi(apiClient, forum.melvodexForum).run {
                        // Each call flips the state: a user who already follows is unfollowed, and
                        // anyone else is followed. The function returns the state read before the
                        // request, not its outcome.
                        if (following)
                            this.unfollow(user.fuid)
                        else this.follow(user)
                    }.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(apiClient.bindLifecycle())
                        .subscribe(FollowSubscriber())
                }
            }
        }
    }
}
