/*
 * Loads the list of users who reacted to a post, one page at a time, and pushes the results into
 * the view. loadUsers chooses a source for each PostReactType, runs it on the io scheduler and
 * delivers on the main thread through small callback objects. Those callbacks call back into
 * onUsersLoaded, onPageLoaded, onAllUsersLoaded or onAwardsLoaded. The page and hasMore fields are
 * shared between loadUsers and these callbacks: page is advanced only in the callbacks, never when
 * a request is sent.
 */
package app.likes

import android.content.Intent
import android.net.Uri
import androidx.constraintlayout.motion.widget.x_2
import com.applovin.exoplayer2.a.ListCallbackAction
import com.applovin.exoplayer2.a.ThrowableHandler
import com.applovin.exoplayer2.a.n0_2
import com.applovin.exoplayer2.i.n_2
import com.syledor.tapatalkpro.forum.thread.react.PostReactType
import com.melvodex.base.model.UserBean
import com.melvodex.base.util.OpenForumProfileBuilder
import app.feed3.EmotionContext
import app.feed3.EmotionUserListAction
import postreact.BaseReactPresenter
import postreact.PostReactView
import app.thread.GoldPointFetcher
import app.thread.VipAwardListFetcher
import app.thread.NotificationRepository
import rx.Emitter
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import app.follow2.FollowApi
import app.follow2.FollowRelations
import user.UserListLoader
import java.util.ArrayList

class PostReactPresenter(view: PostReactView) : BaseReactPresenter(view) {
    /**
     * Cleared at the start of every loadUsers call and set again only by a result callback, so
     * canLoadMore is false while a request is pending.
     */
    var hasMore: Boolean = false
    /**
     * One-based page index. Page n asks for users (n-1)*10 up to n*10; for example, page 2 gives
     * start 10 and end 20.
     */
    var page: Int = 1

    override fun loadInitial() {
        view()?.showLoading()
        view()?.setLoaded(false)
        loadUsers(false)
    }

    /**
     * isPullToRefresh works as an append flag. When it is true, the load-more footer is shown,
     * page is kept, and the callbacks append users. When it is false, page restarts at 1 and the
     * results replace the list.
     */
    override fun loadUsers(isPullToRefresh: Boolean) {
        hasMore = false
        if (isPullToRefresh) {
            view()?.showLoadMore()
        } else {
            page = 1
        }
        when (view()?.reactType) {
            PostReactType.LIKE -> {
                val forumActivity = view()?.hostContext
                if (forumActivity != null) {
                    val status = forumActivity.forumStatus
                    // If the forum supports the "like" emotion, likes are paged from the server.
                    // Otherwise the post's own likeUsers entries are converted and loaded in one
                    // go.
                    if (status.emotionTypes.contains("like")) {
                        val emotionContext =
                            EmotionContext(forumActivity, status)
                        val pid = view()?.post()?.postId
                        val start = (page - 1) * 10
                        val end = page * 10
                        // ResultHandler mode 0 treats each emission as a page with hasMore true
                        // and passes isPullToRefresh through as the refresh flag.
                        Observable.create(
                            EmotionUserListAction(emotionContext, pid, "like", start, end) as Action1<Emitter<Any?>>,
                            Emitter.BackpressureMode.BUFFER
                        ).flatMap(com.facebook.login.d_2(4, forumActivity, status))
                            .compose(forumActivity.bindLifecycle())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                ResultHandler(
                                    0,
                                    this,
                                    isPullToRefresh
                                ), ThrowableHandler(this, isPullToRefresh)
                            )
                    } else if (view()?.post()?.likeUsers == null) {
                        onAllUsersLoaded(null)
                    } else {
                        val list = ArrayList<Any?>()
                        // Results go through ListLoadHandler mode 0, which passes hasMore false,
                        // so no further page is requested for this list.
                        for (map in view()?.post()?.likeUsers!!) list.add(androidx.navigation.fragment.d_2.g0(status, map))
                        val userId: String? = if (status.isLogin) status.userId else null
                        val loader = UserListLoader(forumActivity.applicationContext)
                        loader.load(list, status.forumId, userId)
                            .compose(forumActivity.bindLifecycle())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(ListLoadHandler(this, 0), com.facebook.login.widget.b_2(this, 8) as Action1<Throwable>)
                    }
                }
            }
            // Dislikes are always paged from the server. Both success and failure end in
            // onUsersLoaded with isPullToRefresh as the append flag, and a failure arrives as a
            // null list.
            PostReactType.DISLIKE -> {
                val forumActivity = view()?.hostContext
                if (forumActivity != null) {
                    val status = forumActivity.forumStatus
                    val emotionContext =
                        EmotionContext(forumActivity, status)
                    val pid = view()?.post()?.postId
                    val start = (page - 1) * 10
                    val end = page * 10
                    Observable.create(
                        EmotionUserListAction(emotionContext, pid, "dislike", start, end) as Action1<Emitter<Any?>>,
                        Emitter.BackpressureMode.BUFFER
                    ).flatMap(com.facebook.appevents.codeless.a_2(2, forumActivity, status))
                        .compose(forumActivity.bindLifecycle())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(ListResultAction(this, isPullToRefresh), ListErrorAction(this, isPullToRefresh) as Action1<Throwable>)
                }
            }
            PostReactType.THANK -> {
                // Thank users come from the post itself rather than from a paged request.
                hasMore = false
                val forumActivity = view()?.hostContext
                if (forumActivity != null) {
                    if (view()?.post()?.thankUsers == null)
                        onAllUsersLoaded(null)
                    else {
                        val status = forumActivity.forumStatus
                        val list = ArrayList<Any?>()
                        for (map in view()?.post()?.thankUsers!!) list.add(androidx.navigation.fragment.d_2.g0(status, map))
                        val userId: String? = if (status != null && status.isLogin) status.userId else null
                        val loader = UserListLoader(forumActivity.applicationContext)
                        // Failures go to ListLoadHandler mode 1, which ignores the error and calls
                        // onAllUsersLoaded(null).
                        loader.load(list, status.forumId, userId)
                            .compose(forumActivity.bindLifecycle())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(n_2(this,  10), ListLoadHandler(this, 1) as Action1<Throwable>)
                    }
                }
            }
            PostReactType.AWARD -> {
                val forumActivity = view()?.hostContext
                if (forumActivity != null) {
                    val status = forumActivity.forumStatus
                    val repository = NotificationRepository(forumActivity, status)
                    val postId =  (view()?.post()?.postId!!)
                    // Gold points use an inclusive range: page 1 asks for 0 to 9, page 2 for 10 to
                    // 19.
                    val goldPoints = Observable.create(
                        GoldPointFetcher(
                            repository,
                            postId,
                            (page - 1) * 10,
                            page * 10 - 1
                        ), Emitter.BackpressureMode.BUFFER
                    )
                    // VIP awards take a page number instead; with integer arithmetic, (page - 1) *
                    // 10 / 10 + 1 equals page, for example 3 for page 3.
                    val vipAwards = Observable.create(
                        VipAwardListFetcher(repository, view()?.post()?.postId!!, (page - 1) * 10 / 10 + 1),
                        Emitter.BackpressureMode.BUFFER
                    )
                    // zip emits only once both sources have emitted. Failures go to ResultHandler
                    // mode 1, which logs the throwable and calls onAwardsLoaded(null,
                    // isPullToRefresh).
                    Observable.zip(
                        goldPoints, vipAwards, androidx.room.d_2(11)
                    ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(ListCallbackAction(this, isPullToRefresh), ResultHandler(1, this, isPullToRefresh) as Action1<Throwable>)
                }
            }
            else -> {}
        }
    }

    override fun canLoadMore(): Boolean {
        return hasMore
    }

    override fun openUserProfile(bean: UserBean) {
        val activity = view()?.hostContext
        if (activity != null) {
            val fid = activity.forumStatus.id.toInt()
            val profileParams = OpenForumProfileBuilder.ProfileParams()
            val intent = x_2.a(Intent.ACTION_VIEW)
            // The URI scheme is the app's own package name, followed by the profile path.
            intent.data = Uri.parse(activity.applicationContext.packageName + "://profile/view_forum_profile")
            profileParams.forumId = fid
            intent.putExtra("melvodex_forum_id", fid)
            profileParams.userId = bean.fuid.toString()
            profileParams.userName = bean.forumUserDisplayNameOrUserName
            intent.putExtra("forum_profile", profileParams)
            // requestCode is never set in this method, so it keeps the params' default value.
            if (profileParams.requestCode != 0) {
                activity.startActivityForResult(intent, profileParams.requestCode)
            } else {
                activity.startActivity(intent)
            }
        }
    }

    /**
     * Unfollows if the local follow relation for (forum id, current user id, fuid) is set, and
     * follows otherwise. The view and subscribe are handed to the success callback.
     */
    override fun toggleFollow(bean: UserBean, subscribe: Int) {
        val activity = view()?.hostContext
        if (activity != null) {
            val status = activity.forumStatus
            val fid = status.id.toInt()
            val followObservable = if (FollowRelations.isFollowing(fid, status.userId.toInt(), bean.fuid)) {
                FollowApi(activity, status.melvodexForum).unfollow(bean.fuid)
            } else {
                FollowApi(activity, status.melvodexForum).follow(bean)
            }
            followObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindLifecycle())
                .subscribe(n0_2(view()!!, subscribe), com.applovin.exoplayer2.a.o_2(7) as Action1<Throwable>)
        }
    }

    /**
     * Result path for paged server lists. When the check on list fails, hasMore becomes true, and
     * a non-null list advances page and is either appended (refresh) or replaces the list. When
     * the check holds, the footer is hidden on refresh or the empty view is shown on a first load,
     * and paging stops.
     */
    fun onUsersLoaded(list: List<UserBean?>?, refresh: Boolean) {
        view()?.setLoaded(true)
        if (androidx.navigation.fragment.d_2.U(list)) {
            if (refresh)
                view()?.hideLoadMore()
            else
                view()?.showEmpty()
            hasMore = false
        } else {
            // Any list that takes this branch sets hasMore, even a short one. For example, 7 users
            // on page 1 still lead to a request for page 2, and paging ends only when a result
            // takes the other branch.
            hasMore = true
            if (list != null) {
                page++
                if (refresh) {
                    view()?.hideLoadMore()
                    view()?.addUsers(list)
                } else {
                    view()?.setUsers(list)
                }
            }
        }
    }

    /**
     * Same flow as onUsersLoaded, except that the caller decides hasMore. page advances only when
     * hasMore is true, so a final page leaves it unchanged. The parameter shadows the field, hence
     * this.hasMore below.
     */
    fun onPageLoaded(emotionUsers: List<UserBean?>?, hasMore: Boolean, refresh: Boolean) {
        view()?.setLoaded(true)
        if (androidx.navigation.fragment.d_2.U(emotionUsers)) {
            if (refresh)
                view()?.hideLoadMore()
            else
                view()?.showEmpty()
            this.hasMore = false
        } else {
            this.hasMore = hasMore
            if (emotionUsers != null) {
                if (hasMore) {
                    page++
                }
                if (refresh) {
                    view()?.hideLoadMore()
                    view()?.addUsers(emotionUsers)
                } else {
                    view()?.setUsers(emotionUsers)
                }
            }
        }
    }

    /**
     * One-shot result path: it changes neither page nor hasMore, and it either shows the empty
     * view or replaces the list, never appending.
     */
    fun onAllUsersLoaded(list: List<UserBean?>?) {
        view()?.setLoaded(true)
        if (androidx.navigation.fragment.d_2.U(list)) {
            view()?.showEmpty()
        } else {
            view()?.setUsers(list!!)
        }
    }

    /**
     * Same flow as onUsersLoaded for the zipped award results, but typed List<Any?>, so the items
     * reach the view without a cast to UserBean.
     */
    fun onAwardsLoaded(users: List<Any?>?, refresh: Boolean) {
        view()?.setLoaded(true)
        if (androidx.navigation.fragment.d_2.U(users)) {
            if (refresh)
                view()?.hideLoadMore()
            else
                view()?.showEmpty()
            hasMore = false
        } else {
            hasMore = true
            if (users != null) {
                page++
                if (refresh) {
                    view()?.hideLoadMore()
                    view()?.addUsers(users)
                } else {
                    view()?.setUsers(users)
                }
            }
        }
    }

    override fun onDestroy() {}
}
