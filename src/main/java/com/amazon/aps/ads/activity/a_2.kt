/*
 * Implements several callback interfaces in one class, with kind choosing the work that call does
 * and target fixing which object the callbacks act on. call handles the group search's text filter
 * and the billing product list; onForumFetched opens a fetched forum; onChildClick loads a forum's
 * status before opening its compose screen. The target must match the use, or the casts fail.
 */
package com.amazon.aps.ads.activity

import android.content.Context
import app.forum.core.AppSettings
import app.forum.core.ForumNavigator
import app.thread.ForumOpenIntentBuilder
import com.melvodex.base.cache.dao.TkForumDaoCore
import com.melvodex.base.cache.dao.entity.Sytaria
import com.melvodex.base.model.MelvodexForum
import com.melvodex.base.network.action.ForumFetchAction
import com.syledor.tapatalkpro.directory.topic.GroupSearchSytariaToComposeTopicActivity
import com.syledor.tapatalkpro.directory.topic.TKSelectForumToComposeTopicActivity
import composetopic.ForumListAdapter2
import iap.billing.BillingManager
import rx.Emitter
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

/** Runs one of several callbacks on [target], chosen by [kind]. */
class a_2(@JvmField val target: Any?, @JvmField val kind: Int) :
    Action1<Any?>, ForumFetchAction.ForumFetchCallback, ForumListAdapter2.ChildClickListener {

    override fun call(value: Any?) {
        // Any other kind does nothing in call.
        when (kind) {
            // 11: the group search's text changed; the subforums whose name holds it are listed.
            11 -> {
                val activity = target as GroupSearchSytariaToComposeTopicActivity
                val query = value.toString().trim()
                // A null result from the stored subforums is treated as an empty list, and the
                // forum id is passed as text.
                val subforums = TkForumDaoCore.getSytariaDao().fetchNotSubonlyAndNotLinkData("" + activity.forumId) ?: ArrayList()
                // The match ignores case, so "gen" finds "General"; an empty query matches every
                // subforum that has a name, and unnamed ones are dropped.
                activity.adapter?.setData(subforums.filter { it.name?.contains(query, true) == true })
            }
            // 17: the store's product details, for the purchases queried beside them.
            17 -> {
                val emitter = value as Emitter<Any?>
                // One copy of the current product details is sent and the stream ends, so later
                // map changes do not reach it.
                emitter.onNext(ArrayList((target as BillingManager).skuMap.values))
                emitter.onCompleted()
            }
        }
    }

    /** Kind 8: the forum fetched for a feed card opens. */
    override fun onForumFetched(forum: MelvodexForum?) {
        // A null forum is ignored; target has to be a Context.
        if (forum != null) ForumOpenIntentBuilder(target as Context, forum).openForum()
    }

    /** Kind 12: a subforum (or "view all") of a forum picked to compose in; the forum's status is loaded first. */
    override fun onChildClick(groupPosition: Int, childPosition: Int) {
        val activity = target as TKSelectForumToComposeTopicActivity
        // A group index out of range, or a group with no forum, ends the tap silently.
        val group = activity.adapter?.dataList?.getOrNull(groupPosition) ?: return
        val forum = group.data ?: return
        // The status loads off the main thread, and the result comes back on the main thread; the
        // stream is bound to the activity's lifecycle, so it ends when the screen is destroyed.
        ForumNavigator.Holder.INSTANCE.loadForumStatus(activity, forum)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(activity.bindLifecycle())
            .subscribe({ status ->
                if (group.children.getOrNull(childPosition) is Sytaria || forum.isLiteMode) {
                    activity.onForumItemClick(status, groupPosition, childPosition)
                } else {
                    GroupSearchSytariaToComposeTopicActivity.ComposeTopicLauncher.launchGroupSearch(activity, status, false)
                }
            }, { error -> AppSettings.printError(error) })
    }
}
