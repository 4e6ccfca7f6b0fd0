/*
 * Shows a screen for picking a member to message, laid out as an expandable list of groups.
 * onCreate sets up the list and shows a single placeholder group, "no_data" or "full_loading",
 * depending on a check of the stored forums. In the loading case it fetches results through
 * FollowManager for MemberListSubscriber. Group and member clicks arrive as flat list positions,
 * and the expandable manager turns them into group and child indexes. "View all" opens a group
 * member screen with the group's users; a member click loads and then refreshes the forum's status
 * before ForumStatusResultAction takes over.
 */
package com.syledor.tapatalkpro.directory.message

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import callbacks.NoOpSignInListener
import com.applovin.exoplayer2.h.m0
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.syledor.tapatalkpro.directory.feed.CardActionName
import com.syledor.tapatalkpro.forum.search.GroupSelectMemberToMessageActivity
import com.melvodex.base.forum.ForumStatus
import com.melvodex.base.model.UserBean
import com.melvodex.base.util.TkRxException
import com.melvodex.iap.R
import app.forum.core.ForumNavigator
import core.LoadingDialog
import app.forum.core.ToastUtils
import app.feed.CardActionListener
import app.follow2.FollowManager
import forums.ForumManager
import app.inbox.MemberListSubscriber
import inbox.SelectMemberAdapter
import app.inbox.SelectMemberSpacingDecoration
import java.util.ArrayList
import rx.Emitter
import rx.Observable
import rx.Subscriber
import rx.functions.Action1
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import search.SearchResult
import util.ActivityUtils

class TKSelectMemberActivity : BaseActivity(), CardActionListener, NoOpSignInListener {
    var recyclerView: RecyclerView? = null
    /**
     * Taken from the "trackevent_value" extra, 102 when absent, and passed on when opening the
     * group member screen.
     */
    var trackEventValue = 0
    lateinit var adapter: SelectMemberAdapter
    lateinit var expandableManager: RecyclerViewExpandableItemManager

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityUtils.setupActivity(this)
        super.onCreate(savedInstanceState)
        this.setContentView(com.socialknowledge.airforums.R.layout.common_recycler_activity)
        setToolbar(findViewById(com.socialknowledge.airforums.R.id.toolbar))
        trackEventValue = intent.getIntExtra("trackevent_value", 102)
        if (supportActionBar != null) {
            supportActionBar!!.setTitle(R.string.tk_select_member)
        }
        recyclerView = findViewById<View>(com.socialknowledge.airforums.R.id.recyclerview) as RecyclerView
        expandableManager = RecyclerViewExpandableItemManager(null)
        adapter = SelectMemberAdapter(this)
        val mLayoutManager = LinearLayoutManager(this)
        recyclerView!!.setLayoutManager(mLayoutManager)
        // The RecyclerView holds the wrapped adapter, so the positions it reports are flat and
        // must go through expandableManager.getExpandablePosition before indexing adapter groups.
        val mWrappedAdapter: RecyclerView.Adapter<*> = expandableManager.createWrappedAdapter(adapter)
        recyclerView!!.setAdapter(mWrappedAdapter)
        adapter.cardActionListener = this
        adapter.memberClickListener = this
        recyclerView!!.addItemDecoration(SelectMemberSpacingDecoration(this))
        // Either branch replaces all groups with one marker string for the adapter to render.
        if (androidx.navigation.fragment.d_2.U(ForumManager.Holder.INSTANCE.getForums(this))) {
            adapter.groupList.clear()
            adapter.groupList.add("no_data")
            adapter.notifyDataSetChanged()
            expandableManager.expandAll()
        } else {
            adapter.groupList.clear()
            adapter.groupList.add("full_loading")
            adapter.notifyDataSetChanged()
            expandableManager.expandAll()
            val followManager = FollowManager(this)
            // The emitter is built from followManager; the work runs on io, results reach
            // MemberListSubscriber on the main thread, and the chain passes through
            // bindLifecycle().
            Observable.create(
                m0(followManager, 12) as Action1<Emitter<Collection<*>>>, Emitter.BackpressureMode.BUFFER
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindLifecycle())
                .subscribe(MemberListSubscriber(this))
        }
    }

    override fun onViewAllClicked(
        cardActionName: CardActionName,
        cardBean: Any?,
        groupPosition: Int
    ) {
        // Only COMMON_VIEW_ALL is handled, and only for a real position; a position of -1 does
        // nothing.
        if (CardActionName.COMMON_VIEW_ALL == cardActionName) {
            var group = -1
            if (groupPosition != -1) {
                // groupPosition is a flat list position; it is mapped to a packed expandable
                // position, and its group index is taken out.
                group =
                    RecyclerViewExpandableItemManager.getPackedPositionGroup(expandableManager.getExpandablePosition(
                        groupPosition
                    ))
                // Groups that are not a SearchResult are ignored.
                if (adapter.getGroupItem(group) is SearchResult<*>) {
                    val melvodexForum =
                        (adapter.getGroupItem(group) as SearchResult<*>).forum
                    // Keeps only UserBean items, in order: items [UserBean A, other, UserBean B]
                    // give [A, B].
                    val list = ArrayList<UserBean>()
                    for (item in (adapter.getGroupItem(group) as SearchResult<*>).items) {
                        if (item is UserBean) {
                            list.add(item)
                        }
                    }
                    GroupSelectMemberToMessageActivity.x0(
                        this,
                        melvodexForum,
                        "global_pm",
                        list,
                        null,
                        null,
                        null,
                        trackEventValue
                    )
                }
            }
        }
    }

    /**
     * Reacts to a tap on a member row given as a flat position; a position of -1 leaves group at
     * -1.
     */
    override fun onCardAction(cardActionName: CardActionName, position: Int) {
        var group = -1
        if (position != -1) {
            group =
                RecyclerViewExpandableItemManager.getPackedPositionGroup(expandableManager.getExpandablePosition(
                    position
                ))
        }
        // The child index inside the group comes from the same packed position as the group.
        val child =
            RecyclerViewExpandableItemManager.getPackedPositionChild(expandableManager.getExpandablePosition(
                position
            ))
        // Goes on only when the group is a SearchResult and the tapped item in it is a UserBean.
        if (adapter.getGroupItem(
                group
            ) is SearchResult<*>
            && (adapter.getGroupItem(
                group
            ) as SearchResult<*>)
                .items[child] is UserBean
        ) {
            val list =
                (adapter.getGroupItem(
                    group
                ) as SearchResult<*>)
                    .items
            val userBean = list[child] as UserBean
            val forum =
                (adapter.getGroupItem(
                    group
                ) as SearchResult<*>)
                    .forum
            // A result with no forum ends the tap without any network call.
            if (forum != null) {
                // Created here so that both the error path and ForumStatusResultAction can dismiss
                // it.
                val progressDialog = LoadingDialog(this)
                // Two steps: load the forum's status, then in onNext refresh it for the returned
                // forum, and hand that result, the member and the dialog to
                // ForumStatusResultAction.
                ForumNavigator.Holder.INSTANCE.loadForumStatus(
                    this,
                    forum
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindLifecycle())
                    .subscribe(object : Subscriber<ForumStatus?>() {
                        override fun onError(e: Throwable) {
                            // A TkRxException's own message is shown; any other error shows the
                            // generic network_error string.
                            if (e is TkRxException) {
                                ToastUtils.showToast(this@TKSelectMemberActivity, e.message)
                            } else {
                                ToastUtils.showToast(this@TKSelectMemberActivity, R.string.network_error)
                            }
                            progressDialog.dismiss()
                        }

                        // Completion needs no action, since the follow-up work starts in onNext.
                        override fun onCompleted() {}
                        override fun onNext(status: ForumStatus?) {
                            val activity = this@TKSelectMemberActivity
                            // The nested chain also runs on io, delivers on the main thread and
                            // uses the activity's bindLifecycle().
                            ForumNavigator.Holder.INSTANCE.refreshForumStatus(
                                activity,
                                status!!.melvodexForum
                            )
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .compose(activity.bindLifecycle())
                                .subscribe(ForumStatusResultAction(activity, userBean, progressDialog))
                        }
                    })
            }
        }
    }

    companion object {
        const val defaultValue = 0
    }
}
