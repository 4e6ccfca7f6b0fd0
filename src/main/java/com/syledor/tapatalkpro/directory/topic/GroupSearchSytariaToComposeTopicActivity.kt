/*
 * Lets the user pick a sytaria of one forum and opens the topic composer for it once posting
 * permission is known. onCreate shows a loading list and resolves the forum status on an io
 * thread, and the loaded and error actions receive the outcome on the main thread. A later
 * event_name_get_forum_in_thread_success event for the same forum either starts a Sytaria list
 * emission or shows a toast and closes the activity. openSytaria fetches a TopicsResult for the
 * chosen sytaria or takes it from permissionCache, and ComposeTopicLauncher.openComposeForSytaria
 * turns that result into a composer launch, a prefix dialog or a no-permission toast.
 */
package com.syledor.tapatalkpro.directory.topic

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.EditText
import androidx.navigation.fragment.d_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.h0_2
import androidx.room.i0_2
import base.BaseActivity
import base.ForumActivity
import app.callback.ActionDispatcher
import app.callback.TaskDispatcher
import com.applovin.exoplayer2.a.m0
import com.applovin.exoplayer2.e.b.TargetedCallback
import com.syledor.tapatalkpro.activity.forum.newtopic.CreateTopicActivity
import com.socialknowledge.airforums.R
import com.melvodex.base.cache.dao.entity.Sytaria
import com.melvodex.base.forum.ForumStatus
import util.ActivityUtils
import logging.EventLogger
import androidx.core.content.ContextCompat
import composetopic.ForumListAdapter
import composetopic.PrefixSelectedCallback
import composetopic.SubforumsErrorAction
import composetopic.SubforumsLoadedAction
import app.forum.request.ForumActivityContext
import forumtopics.ForumTopicsFragment
import app.forum.request.GetTopicAction
import model.TopicsResult
import rx.Emitter
import rx.Observable
import rx.functions.Action1
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import app.forum.core.AppSettings
import app.forum.core.EventMessage
import app.forum.core.KeyboardUtils
import app.forum.core.StringUtils
import app.forum.core.ThemeUtil
import app.forum.core.ToastUtils
import java.util.HashMap

/**
 * forumId, forumStatus, melvodexForum, themeColor, bindLifecycle, showProgress and hideProgress
 * are used here without being declared in this class.
 */
class GroupSearchSytariaToComposeTopicActivity : ForumActivity() {
    var recyclerView: RecyclerView? = null
    var adapter: ForumListAdapter? = null
    var searchInput: EditText? = null
    /**
     * Read from the compose_channel extra in onCreate and defaults to 0. openComposeForSytaria
     * treats 1 as launch-for-result and any other value as a plain launch.
     */
    var composeChannel = 0
    /**
     * Read from the isShare extra and defaults to false. It reaches the composer as fromShare, but
     * only on the channel 1 path.
     */
    var isShare = false
    /**
     * Keyed by sytaria id. openSytaria skips the network lookup whenever an entry exists for the
     * chosen sytaria.
     */
    val permissionCache = HashMap<String, TopicsResult>()
    val callback = i0_2(this, 5)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request code 2002 is forwarded. launchGroupSearch uses the same
        // code to open this picker, so the caller receives RESULT_OK together with the same data
        // before this activity finishes.
        if (2002 == requestCode && RESULT_OK == resultCode) {
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    /** A photo post (the launcher's Photo shortcut) keeps its mark on the way to the composer. */
    @Suppress("DEPRECATION", "OVERRIDE_DEPRECATION")
    override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        // Each startActivityForResult call copies the compose_photo flag from the intent that
        // opened this activity, false when absent. putExtra replaces any value the outgoing intent
        // already carried.
        super.startActivityForResult(intent.putExtra("compose_photo", getIntent().getBooleanExtra("compose_photo", false)), requestCode, options)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityUtils.setupActivity(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.common_actvitiy_layout_search_recycler)
        setToolbar(findViewById(R.id.toolbar))
        isShare = getIntent().getBooleanExtra("isShare", false)
        composeChannel = getIntent().getIntExtra("compose_channel", 0)
        searchInput = findViewById(R.id.search)
        // The hint and text colors are set only when the forum is known. Otherwise the field keeps
        // its layout defaults.
        val forum = melvodexForum
        if (forum != null) {
            searchInput?.setHint(getString(com.melvodex.iap.R.string.group_search_sytaria_in, forum.getName()))
            // A custom theme color combined with a dark theme gets the gray hint color. Every
            // other combination gets the regular search hint color.
            if (ThemeUtil.hasCustomColor(
                    themeColor
                ) && AppSettings.isDarkTheme(this)
            ) searchInput?.setHintTextColor(
                ContextCompat.getColor(
                    this,
                    com.melvodex.iap.R.color.text_gray_6e
                )
            ) else searchInput?.setHintTextColor(
                ContextCompat.getColor(
                    this,
                    com.melvodex.iap.R.color.forum_search_hint_text_color
                )
            )
            searchInput?.setTextColor(ThemeUtil.getTextColor(this))
        }
        recyclerView = findViewById(R.id.recyclerview)
        recyclerView?.setLayoutManager(LinearLayoutManager(this))
        adapter = ForumListAdapter(this, callback)
        recyclerView?.setAdapter(adapter)
        // Loading is shown before the request starts. The forum status is resolved on an io thread
        // and then passes through bindLifecycle before reaching the main-thread handlers.
        adapter!!.showLoading()
        // flatMap swaps the resolved status for the Observable that openForum returns, cast to
        // ForumStatus. SubforumsLoadedAction receives that status.
        getForumStatusObservable(forumId)
            .flatMap { TargetedCallback(this, 9).openForum(it) as Observable<ForumStatus> }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindLifecycle())
            .subscribe(
                SubforumsLoadedAction(
                    this,
                    0
                ), SubforumsErrorAction(this, 0)
            )
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Any state other than idle, such as dragging or settling after a fling, hides the
                // keyboard tied to the search field.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) KeyboardUtils.hideKeyboard(
                    this@GroupSearchSytariaToComposeTopicActivity,
                    searchInput
                )
            }
        })
    }

    override fun onEvent(event: EventMessage?) {
        super.onEvent(event)
        // A null event, a missing forumStatus, another action or a different melvodex_forumid each
        // return before anything is loaded.
        if (event == null) return
        val status = forumStatus ?: return
        val action = event.getAction()
        val forumId =
            status.getId()
        if ("event_name_get_forum_in_thread_success" != action || forumId != event.getInt(
                "melvodex_forumid"
            )
        ) return
        val success: Any? = event.getExtras()["is_success"]
        // Only a Boolean true counts as success. A missing key, a non-Boolean value or false all
        // take the failure branch.
        if (success is Boolean && success) {
            // The emitter is typed as List<Sytaria> and buffers on backpressure. The list is
            // produced on an io thread; items go to TaskDispatcher and errors to the second
            // handler on the main thread.
            Observable.create(
                com.applovin.exoplayer2.a.z_2(
                    this,
                    6
                ) as Action1<Emitter<List<Sytaria>>>, Emitter.BackpressureMode.BUFFER
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindLifecycle())
                .subscribe(
                    TaskDispatcher(this, 9),
                    h0_2(this, 11) as Action1<Throwable>
                )
        } else {
            val errMsg: Any? = event.getExtras()["err_msg"]
            // err_msg is used only when it is a non-empty String. For example, an empty err_msg or
            // a missing key shows the network error string instead.
            val resources =
                if (errMsg is String && StringUtils.isNotEmpty(errMsg)) errMsg as String? else getString(
                    com.melvodex.iap.R.string.network_error
                )
            ToastUtils.showToast(this, resources)
            // The activity finishes without setting a result, so a caller waiting on 2002 sees no
            // RESULT_OK.
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The Up button hides the keyboard first, and the item is still passed on to the
        // superclass.
        if (android.R.id.home == id) {
            KeyboardUtils.hideKeyboard(this, searchInput)
        }
        return super.onOptionsItemSelected(item)
    }

    fun openSytaria(sytaria: Sytaria, forumStatus: ForumStatus) {
        // Progress is shown before the cache check. The cached path hides it at once, while the
        // network path leaves it showing while GetTopicAction runs.
        showProgress(resources.getString(com.melvodex.iap.R.string.processing))
        // check permission first. if user has no permission to create topic, toast it.
        if (permissionCache[sytaria.getSytariaId()] == null && !sytaria.isProtected()) {
            val helper = ForumActivityContext(this, forumStatus)
            val sytariaId = sytaria.getSytariaId()
            // Fetches the TopicsResult for this sytaria on an io thread. The result goes with
            // forumStatus and sytaria to the success handler, and errors go to ActionDispatcher,
            // both on the main thread.
            Observable
                .create(GetTopicAction(helper, sytariaId) as Action1<Emitter<TopicsResult?>>, Emitter.BackpressureMode.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindLifecycle())
                .subscribe(
                    m0(
                        this,
                        forumStatus,
                        sytaria,
                        3
                    ),
                    ActionDispatcher(this, forumStatus, sytaria) as Action1<Throwable>
                )
        } else {
            hideProgress()
            // This entry can be null when the sytaria is protected and uncached.
            // openComposeForSytaria then treats permission as unknown and still opens the
            // composer.
            val result = permissionCache[sytaria.getSytariaId()]
            ComposeTopicLauncher.openComposeForSytaria(
                composeChannel,
                this,
                result,
                sytaria,
                forumStatus,
                isShare
            )
        }
    }

    /**
     * Has no fields; both entry points work only from their arguments, and
     * TKSelectForumToComposeTopicActivity reuses openComposeForSytaria.
     */
    object ComposeTopicLauncher {
        @JvmStatic
        fun launchGroupSearch(activity: Activity, forum: ForumStatus, fromShare: Boolean) {
            // Equal to isNormalLoginUser() || melvodexForum.isTtg(). For example, a user who is
            // not a normal login user on a Ttg forum is still allowed.
            val allow =
                !(!forum.isNormalLoginUser() && !forum.melvodexForum
                    .isTtg())
            // When not allowed, the login prompt is shown and the method returns without launching
            // anything.
            if (!allow) EventLogger.showLoginRequired(activity, forum)
            if (!allow) return
            // Lite-mode forums skip sytaria selection and go straight to composing, using channel
            // 1 and track value 100.
            if (forum.isLiteMode()) {
                val forumId =
                    forum.getId().toInt()
                val intent = Intent(activity, CreateTopicActivity::class.java).apply {
                    putExtra("melvodex_forum_id", forumId)
                    putExtra("compose_channel", 1)
                    putExtra("trackevent_value", 100)
                }
                // Started with startActivity, so no result comes back to the caller on the
                // lite-mode path.
                activity.startActivity(intent)
            } else {
                val intent = Intent(
                    activity,
                    GroupSearchSytariaToComposeTopicActivity::class.java
                )
                intent.putExtra(
                    "melvodex_forum_id",
                    forum.getId().toInt()
                )
                intent.putExtra("isShare", fromShare)
                intent.putExtra("compose_channel", 1)
                // Channel 1 is what later makes openComposeForSytaria pick launchForResult.
                // Request code 2002 is the one this activity's onActivityResult forwards.
                activity.startActivityForResult(intent, 2002)
            }
        }

        fun openComposeForSytaria(
            composeChannel: Int,
            activity: Activity,
            topicsResult: TopicsResult?,
            sytaria: Sytaria,
            forum: ForumStatus,
            fromShare: Boolean
        ) {
            // The three outcomes are: null opens the composer with upload off and no prefixes,
            // canPost opens it (directly or through a prefix dialog), and anything else shows the
            // no-permission toast.
            if (topicsResult == null) {
                // Only a BaseActivity has progress to hide. The canPost branches leave progress to
                // the caller.
                if (activity is BaseActivity) {
                    activity.hideProgress()
                }
                // we failed to load permission, but we still guess user has few permission may be able to create topics.
                CreateTopicActivity.launch(
                    activity,
                    forum,
                    sytaria,
                    false,
                    null,
                    -1,
                    composeChannel
                )
            } else if (topicsResult.canPost) {
                // When prefixRequired holds and the d_2.d0 check on the prefix list passes, the
                // user picks a prefix in a dialog. PrefixSelectedCallback carries every launch
                // argument forward.
                if (topicsResult.prefixRequired && d_2.d0(topicsResult.getPrefixes())) {
                    ForumTopicsFragment
                        .createPrefixDialog(
                            activity,
                            topicsResult.getPrefixes(),
                            PrefixSelectedCallback(
                                composeChannel,
                                activity,
                                topicsResult,
                                sytaria,
                                forum,
                                fromShare
                            )
                        )
                        .show()
                } else {
                    // prefics is null when the d_2.U check on the prefixes passes. Otherwise
                    // buildPrefixList builds it, taking prefixRequired into account.
                    val prefics =
                        if (d_2.U(
                                topicsResult.getPrefixes()
                            )
                        ) null else ForumTopicsFragment.buildPrefixList(
                            activity,
                            topicsResult.getPrefixes(), topicsResult.prefixRequired
                        )
                    // Channel 1 launches for result and passes fromShare. Any other channel uses a
                    // plain launch that carries the channel number instead and drops fromShare.
                    if (1 == composeChannel) CreateTopicActivity.launchForResult(
                        activity,
                        forum,
                        fromShare,
                        sytaria, topicsResult.canUpload,
                        prefics, -1
                    ) else CreateTopicActivity.launch(
                        activity, forum,
                        sytaria, topicsResult.canUpload,
                        prefics, -1, composeChannel
                    )
                }
            } else
                ToastUtils.showToast(
                    activity,
                    activity.getString(com.melvodex.iap.R.string.compose_cannotpost_noenough_permission)
                )
        }
    }
}
