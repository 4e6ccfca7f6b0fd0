/*
 * Shows forums and their sytarias in an expandable list and opens the topic composer for the one
 * the user picks. onCreate wraps ForumListAdapter2 in the expandable item manager and calls
 * loadForums. loadForums resets the list to the adapter's default group, then loads data on an io
 * thread and delivers it on the main thread. A click on a lite-mode forum records pendingForumId
 * and queues a SytariaListLoader, and onEvent matches the success event against that id before
 * opening CreateTopicActivity directly. Other clicks go through loadPermissionsAndCompose, which
 * shares the cache rule and ComposeTopicLauncher with the group search picker.
 */
package com.syledor.tapatalkpro.directory.topic

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import com.applovin.exoplayer2.e.b.TargetedCallback
import com.applovin.impl.mediation.debugger.ui.a.m_2
import com.google.android.material.snackbar.Snackbar
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.syledor.tapatalkpro.activity.forum.newtopic.CreateTopicActivity
import com.socialknowledge.airforums.R
import com.melvodex.base.cache.dao.entity.Sytaria
import com.melvodex.base.forum.ForumStatus
import com.melvodex.base.model.MelvodexForum
import util.ActivityUtils
import composetopic.ForumItemDecoration
import composetopic.ForumListAdapter2
import composetopic.IndexedList
import composetopic.NewDiscussionActionListener
import app.feed3.CallbackDispatcher
import app.forum.request.ForumActivityContext
import app.forum.request.GetTopicAction
import loader.ForumTaskQueue
import app.gallery.SytariaListLoader
import model.TopicsResult
import rx.Emitter
import rx.Observable
import rx.functions.Action1
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import app.util.StoreHelper
import app.thread.TopicForumLoadCallback
import app.thread.TopicSubscriptionHelper
import messaging.TaskQueue
import app.forum.core.DensityUtils
import app.forum.core.EventMessage
import app.forum.core.ForumActionRequest
import app.forum.core.ImageLoaderUtils
import app.forum.core.StringUtils
import java.util.HashMap

class TKSelectForumToComposeTopicActivity : BaseActivity() {
    lateinit var recyclerView: RecyclerView
    var adapter: ForumListAdapter2? = null
    /**
     * Constructed with no saved state. It is passed into the adapter and also wraps that adapter
     * for the RecyclerView in onCreate.
     */
    val expandableManager = RecyclerViewExpandableItemManager(null)
    /**
     * Keyed by sytaria id. loadPermissionsAndCompose skips the lookup whenever an entry exists.
     */
    val permissionCache = HashMap<String, TopicsResult>()
    /**
     * Holds the id of the lite-mode forum whose sytaria load is in flight, or -1 when none is
     * pending. onEvent matches it against the success event.
     */
    var pendingForumId = -1
    val childClickListener = com.amazon.aps.ads.activity.a_2(this, 12)
    val groupClickListener = com.facebook.login.widget.b_2(this, 5)

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityUtils.setupActivity(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.common_recycler_activity)
        setToolbar(findViewById(R.id.toolbar))
        getSupportActionBar()?.setTitle(
            getString(com.melvodex.iap.R.string.common_select_forum)
        )
        recyclerView = findViewById<RecyclerView>(R.id.recyclerview)!!
        recyclerView.setLayoutManager(LinearLayoutManager(this))
        recyclerView.setBackgroundColor(
            ImageLoaderUtils.getThemedColor(
                this,
                com.melvodex.iap.R.color.gray_e8,
                com.melvodex.iap.R.color.all_black
            )
        )
        recyclerView.addItemDecoration(ForumItemDecoration(this))

        // Create adapter
        adapter = ForumListAdapter2(
            this,
            expandableManager,
            childClickListener,
            groupClickListener
        )
        // Must come before the wrapped adapter is attached, because RecyclerView.Adapter rejects a
        // stable-id change once observers are registered.
        adapter!!.setHasStableIds(true)
        if (adapter != null) {
            recyclerView.setAdapter(expandableManager.createWrappedAdapter(adapter!!))
            // loadForums runs only after the wrapped adapter is attached, since it calls
            // notifyDataSetChanged and expandAll on it.
            loadForums()
        }
    }


    /** A photo post (the launcher's Photo shortcut) keeps its mark on the way to the composer. */
    @Suppress("DEPRECATION", "OVERRIDE_DEPRECATION")
    override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        // Copies this activity's own compose_photo extra onto every intent it starts for result,
        // false when absent. This replaces any value the intent already held.
        super.startActivityForResult(intent.putExtra("compose_photo", getIntent().getBooleanExtra("compose_photo", false)), requestCode, options)
    }

    fun loadForums() {
        if (adapter != null) {
            // The list is cut back to the default group and expanded before the load starts, so
            // that group is visible while data is fetched.
            val dataList = adapter!!.dataList
            dataList.clear()
            dataList.add(adapter!!.defaultGroup)
            adapter!!.notifyDataSetChanged()
            adapter!!.expandableItemManager.expandAll()
        }
        // Inside run the StoreHelper is the receiver, so the first CallbackDispatcher gets the
        // helper as this. The subscriber callbacks get the activity through the labeled this.
        StoreHelper(application)
            .run {
                Observable
                    .create(CallbackDispatcher(this, 0) as Action1<Emitter<ArrayList<*>>>, Emitter.BackpressureMode.BUFFER)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindLifecycle())
                    .subscribe(
                        CallbackDispatcher(this@TKSelectForumToComposeTopicActivity, 6),
                        TargetedCallback(this@TKSelectForumToComposeTopicActivity, 10) as Action1<Throwable>
                    )
            }
    }

    override fun onEvent(event: EventMessage?) {
        super.onEvent(event)
        if (event == null) return
        // A success event that matches pendingForumId launches and returns. Any other success
        // event falls through to the new-discussion check, which ignores it.
        if ("event_name_get_forum_in_thread_success" == event.getAction()) {
            val forumId = event.getInt("melvodex_forumid")
            // forumId?.toInt() makes a null id compare unequal. The reset to -1 happens before
            // launching, so a repeated event for the same forum opens nothing.
            if (pendingForumId == forumId?.toInt()) {
                pendingForumId = -1
                hideProgress()
                val intent = Intent(this, CreateTopicActivity::class.java)
                intent.putExtra("melvodex_forum_id", forumId.toInt())
                // Channel 0 with trackevent_value 100. The lite-mode path in launchGroupSearch
                // uses channel 1 with the same track value.
                intent.putExtra("compose_channel", 0)
                intent.putExtra("trackevent_value", 100)
                startActivity(intent)
                return
            }
        }
        if ("com.syledor.tapatalkpro.activity|global_newdiscussion" == event.getAction()) {
            val map = event.getExtras()
            // Events without tapatalkforum, or whose value is not a MelvodexForum, are ignored.
            if (!map.containsKey("tapatalkforum")) return
            val melvodexForum = map["tapatalkforum"]
            if (melvodexForum is MelvodexForum) {
                val sytariaId = event.getString("subforumid")
                val topicId = event.getString("topicid")
                val topicTitle = event.getString("topictitle")
                val needApproval =
                    event.optBoolean("need_approval")!!
                // When approval is needed, the text is the approval tip and the action uses the ok
                // string. Otherwise the text is the topic title and the action uses the view
                // string. NewDiscussionActionListener handles both cases.
                val snackbar = Snackbar.make(
                    recyclerView,
                    if (needApproval) getString(com.melvodex.iap.R.string.global_new_discussion_needapproval_tip_message) else topicTitle,
                    Snackbar.LENGTH_LONG
                )
                snackbar.setAction(
                    if (needApproval) getString(com.melvodex.iap.R.string.ok) else getString(
                        com.melvodex.iap.R.string.view
                    ),
                    NewDiscussionActionListener(needApproval, topicId, topicTitle, melvodexForum, this)
                )
                snackbar.view.setPadding(
                    DensityUtils.dpToPx(this, 5f), DensityUtils
                        .dpToPx(this, -5f),
                    DensityUtils.dpToPx(this, 5f), DensityUtils
                        .dpToPx(this, -5f)
                )
                // 15000 ms replaces the LENGTH_LONG passed to make, so the snackbar stays for 15
                // seconds unless dismissed.
                snackbar.setDuration(15000)
                snackbar.show()
                val topicSubscriptionHelper =
                    TopicSubscriptionHelper(
                        this
                    )
                // The sytaria info reload is skipped when the event has no sytaria id.
                if (melvodexForum != null && !StringUtils.isEmpty(sytariaId)) {
                    ForumActionRequest(
                        this,
                        melvodexForum
                    )
                        .load(
                            false,
                            TopicForumLoadCallback(
                                topicSubscriptionHelper,
                                sytariaId
                            )
                        )
                }
            }
        }
    }

    fun onForumItemClick(melvodexForum: ForumStatus?, groupPosition: Int, childPosition: Int) {
        // groupPosition indexes the adapter's dataList. A missing adapter or a group without data
        // returns without action.
        val nestedPair = adapter?.dataList ?: return
        val forum = nestedPair[groupPosition].data ?: return
        // If the forum is a lite mode forum
        if (forum.isLiteMode()) {
            // Recorded before loading so onEvent can match the success event. If melvodexForum is
            // null, the id is still recorded but no loader runs.
            pendingForumId = forum.getId().toInt()
            applicationContext
            ForumTaskQueue(true)
            if (melvodexForum != null) {
                // The loader requests the full list, not categories only, and excludes links. It
                // runs on a fresh ForumTaskQueue that resume starts.
                val taskQueue: TaskQueue = ForumTaskQueue(true)
                val loader = SytariaListLoader(this, melvodexForum, false, true)
                loader.description = melvodexForum.melvodexForum.getName()
                loader.categoryOnly = false
                loader.excludeLinks = true
                taskQueue.enqueue(loader)
                taskQueue.resume()
            }
        } else {
            // Otherwise open the selected sytaria
            val sytaria = nestedPair[groupPosition].children[childPosition]
            // childPosition is used only for non-lite forums, and children that are not a Sytaria
            // are ignored.
            if (sytaria is Sytaria) {
                loadPermissionsAndCompose(sytaria, melvodexForum)
            }
        }
    }



    fun loadPermissionsAndCompose(sytaria: Sytaria, forumStatus: ForumStatus?) {
        // Uses the same cache rule as openSytaria. The else branch uses !! on forumStatus, so a
        // null status throws there.
        if (permissionCache[sytaria.getSytariaId()] == null && !sytaria.isProtected()) {
            val helper = ForumActivityContext(this, forumStatus)
            val sytariaId = sytaria.getSytariaId()
            // Fetches the TopicsResult on an io thread. Both outcomes reach handlers built with
            // forumStatus and sytaria on the main thread.
            Observable
                .create(GetTopicAction(helper, sytariaId) as Action1<Emitter<TopicsResult?>>, Emitter.BackpressureMode.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindLifecycle())
                .subscribe(
                    m_2(this, forumStatus, sytaria),
                    IndexedList(this, forumStatus, sytaria)
                )
        } else {
            hideProgress()
            // Channel 0 and fromShare false, so from this picker openComposeForSytaria never takes
            // the launchForResult path.
            GroupSearchSytariaToComposeTopicActivity.ComposeTopicLauncher.openComposeForSytaria(
                0,
                this,
                permissionCache[sytaria.getSytariaId()],
                sytaria,
                forumStatus!!,
                false
            )
        }
    }

}
