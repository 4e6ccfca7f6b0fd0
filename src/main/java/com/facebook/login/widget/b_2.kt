/*
 * One object answers three callback interfaces for a target chosen by kind. The rx action shows a
 * save toast or empties a likers list, and the forum-fetch callback opens the fetched forum. The
 * group-click listener loads a picked forum's status before opening it. Each path casts target to
 * the type it needs, so the kind must match the interface the instance is registered under.
 */
package com.facebook.login.widget

import android.content.Context
import app.forum.core.AppSettings
import app.forum.core.ForumNavigator
import app.forum.core.ToastUtils
import app.likes.PostReactPresenter
import app.thread.ForumOpenIntentBuilder
import com.melvodex.base.model.MelvodexForum
import com.melvodex.base.network.action.ForumFetchAction
import com.socialknowledge.airforums.R
import com.syledor.tapatalkpro.directory.topic.TKSelectForumToComposeTopicActivity
import composetopic.ForumListAdapter2
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

/** Runs one of several callbacks on [target], chosen by [kind]. */
class b_2(@JvmField val target: Any?, @JvmField val kind: Int) :
    Action1<Any?>, ForumFetchAction.ForumFetchCallback, ForumListAdapter2.GroupClickListener {

    override fun call(value: Any?) {
        // Kinds other than 1 and 8 are ignored here.
        when (kind) {
            // 1: the avatar was saved (a file) or not (null).
            1 -> ToastUtils.showToast(target as Context, if (value != null) R.string.image_saved else R.string.image_save_failed)
            // 8: the likers could not be loaded, so the list shows none.
            8 -> (target as PostReactPresenter).onAllUsersLoaded(null)
        }
    }

    /** Kind 2: the forum fetched for a blog card opens. */
    override fun onForumFetched(forum: MelvodexForum?) {
        // A null forum opens nothing.
        if (forum != null) ForumOpenIntentBuilder(target as Context, forum).openForum()
    }

    /** Kind 5: a forum picked to compose in: its status is loaded, then it opens its subforum search (after a login when needed); a lite-mode forum (no subforum rows) loads its subforums first. */
    override fun onGroupClick(groupPosition: Int) {
        val activity = target as TKSelectForumToComposeTopicActivity
        // Returns quietly if the adapter, its list or the row at that position is missing, so an
        // out-of-range position does nothing.
        val forum = activity.adapter?.dataList?.getOrNull(groupPosition)?.data ?: return
        // The status is loaded on the io scheduler and delivered on the main thread through the
        // activity's bindLifecycle transformer. A load error is only printed, so the screen stays
        // as it was.
        ForumNavigator.Holder.INSTANCE.loadForumStatus(activity, forum)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(activity.bindLifecycle())
            .subscribe({ if (forum.isLiteMode) activity.onForumItemClick(it, groupPosition, -1) else com.applovin.exoplayer2.a.MultiTaskAction(activity, 7).call(it) },
                { error -> AppSettings.printError(error) })
    }
}
