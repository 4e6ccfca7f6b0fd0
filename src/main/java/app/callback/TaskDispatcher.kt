/*
 * Many unrelated callback interfaces arrive at one object. Each override casts the stored target
 * to the type it expects and forwards to it. Only the two call overloads read [type], to pick a
 * branch. The creator must pair type and target correctly, or the cast throws ClassCastException.
 * ActionDispatcher creates it with type 0 and a DatabaseHelper target for its cursor pass, where
 * apply records each row as a dropped event.
 */
package app.callback

import android.database.Cursor
import android.os.Bundle

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.mobilefuse.sdk.AdController
import com.mobilefuse.sdk.AdLifecycleEvent
import com.mobilefuse.sdk.AdLifecycleEventListener
import com.mobilefuse.sdk.ExtendedAdType
import com.mobilefuse.sdk.vast.VastAdRenderer
import com.mobilefuse.videoplayer.controller.ExternalFullscreenControlBridge
import com.syledor.tapatalkpro.activity.forum.newtopic.CreateTopicActivity
import com.syledor.tapatalkpro.directory.topic.GroupSearchSytariaToComposeTopicActivity
import com.syledor.tapatalkpro.directory.topic.TKSelectForumToComposeTopicActivity
import com.syledor.tapatalkpro.forum.thread.ThreadPollActivity
import com.syledor.tapatalkpro.net.CloudFlareWebActivity
import com.melvodex.base.model.MelvodexForum
import com.melvodex.base.network.action.AppConfigCallback
import com.melvodex.base.network.action.AppContextHolder
import com.melvodex.base.network.action.OkTkAjaxAction
import com.melvodex.iap.SkuId
import com.trello.rxlifecycle.android.ActivityEvent

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

import org.json.JSONObject

import app.follow.FollowListFragment
import app.follow.FollowListHelper
import app.forum.core.ForumNavigator
import app.forum.core.KeyboardUtils
import app.forum.core.ToastUtils

import iap.billing.BillingManager
import iap.billing.IapPurchase
import events.BundleListener
import purchase.ForumListPresenter
import forumtopics.ForumTopicsFragment
import presenter.ForumPresenter
import relay.BundleRelay
import textevents.TextEvents
import topicevent.TopicEventData

import rx.Emitter
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.functions.Func1

/* Shared callback; [type] selects what [target] is and which work a call does. */
class TaskDispatcher(
    private val target: Any,
    private val type: Int
) : DatabaseHelper.Function,
    BundleListener,
    Continuation<Any?, Any?>,
    AdLifecycleEventListener,
    ExternalFullscreenControlBridge,
    FollowListHelper.Callback,
    Func1<MelvodexForum?, Any?>,
    Action1<Any?> {

    /**
     * Merges one loaded page into the fragment's adapter. Page 1 first clears the existing items,
     * so a refresh does not append to stale rows.
     */
    override fun onListLoaded(list: List<Any>?) {
        (target as FollowListFragment).apply {
            if (page == 1) {
                adapter!!.getItems().clear()
                adapter!!.notifyDataSetChanged()
            }

            val empty = androidx.navigation.fragment.d_2.U(list)

            // The loading and footer rows are removed, and loading is cleared, on every response,
            // including an empty one.
            adapter!!.removeLoading()
            adapter!!.removeFooter()

            loading = false

            // The empty view appears only for the first page. An empty later page still reaches
            // addItems but shows no empty view.
            if (empty && page == 1) {
                adapter!!.showEmptyView("follow_list")
            }

            adapter!!.addItems(list)
        }
    }

    /**
     * Counts the latch down once when the task completes. Any thread waiting on it continues once
     * the count reaches zero.
     */
    override fun then(task: Task<Any?>): Any? {
        (target as CountDownLatch).countDown()
        return null
    }

    /**
     * Reads every remaining row of the cursor. Column 0 is the count and column 1 the name passed
     * to recordDroppedEvent with MAX_RETRIES_REACHED.
     */
    override fun apply(cursor: Any?): Any? {
        cursor as Cursor

        (target as DatabaseHelper).also {
            while (cursor.moveToNext()) {
                // For example, a row (3, "x") records a dropped count of 3 under the name "x".
                val count = cursor.getInt(0)
                val name = cursor.getString(1)

                it.recordDroppedEvent(
                    count.toLong(),
                    LogEventDropped.Reason.MAX_RETRIES_REACHED,
                    name
                )
            }
        }

        return null
    }

    override fun call(data: Any?) {
        // Types 6, 7, 9, 10 and 11 have their own branches. Any other type treats target as
        // AppContextHolder and data as an Emitter.
        when (type) {
            6 -> {
                (target as CreateTopicActivity).apply {
                    ToastUtils.showToast(
                        activityContext,
                        getString(com.melvodex.iap.R.string.NewPostAdapter_upload_fail)
                    )
                }
            }
            // Reads each purchase's payload as JSON. A purchase with a null payload is skipped.
            7 -> {
                (target as ForumListPresenter).apply {
                    data as List<IapPurchase>

                    data.forEach {
                        /* Generate the topic event data from payload */
                        val json = it.payload ?: return@forEach

                        val payload = JSONObject(json)

                        // Missing keys fall back to defaults. For example, {"topicId":"5"} yields
                        // forumId 0, topicTitle "", topicId "5" and both author ids 0.
                        val forumId = payload.optInt("melvodexForumId", 0)

                        val topicTitle = payload.optString("topicTitle", "")

                        val topicId = payload.optString("topicId", "")

                        val postId = payload.optString("postId", "")

                        val post_author_forum_user_id =
                            payload.optInt("postAuthorForumUserId", 0)

                        val post_author_melvodex_id =
                            payload.optInt("postAuthorMelvodexId", 0)

                        val topicEventData = TopicEventData(null)
                        topicEventData.fill(forumId, topicTitle, topicId, postId, post_author_forum_user_id, post_author_melvodex_id, it.token)
                        // The first purchase that carries a payload always ends here.
                        throw NullPointerException()
                    }

                    /* Start the one-month VIP award purchase */
                    BillingManager.instance.launchPurchaseFlow(
                        null, SkuId.AWARD_ONE_MONTH_VIP, ForumListPresenter.ErrorHandlerHolder(this)
                    )
                }
            }
            // Replaces the adapter's list wholesale and then refreshes it. If the adapter is null,
            // the data is dropped and no focus, keyboard or listener is set up.
            9 -> {
                (target as GroupSearchSytariaToComposeTopicActivity).apply {
                    data as List<Any>

                    val adapter = this.adapter
                    if (adapter != null) {
                        adapter.getDataList().also {
                            it.clear()
                            it.addAll(data)
                        }
                        adapter.notifyDataSetChanged()

                        // Enable focus on now-populated search box
                        searchInput?.requestFocus()

                        // Open soft keyboard to view query input
                        KeyboardUtils.showKeyboard(this, searchInput)

                        searchInput?.also {
                            // Text changes are debounced for 200 ms on the main thread, so a burst
                            // of typing produces one event 200 ms after the last keystroke. The
                            // subscription ends at DESTROY.
                            TextEvents.afterTextChangeEvents(it)
                                .debounce(200L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                .subscribe(com.amazon.aps.ads.activity.a_2(this, 11))
                        }
                    }
                }
            }
            10 -> {
                (target as TKSelectForumToComposeTopicActivity).apply {
                    data as Throwable

                    // The progress indicator is hidden before the toast shows the throwable's
                    // message.
                    hideProgress()
                    ToastUtils.showToast(this, data.message)
                }
            }
            // A null result is passed on to handleResult as it is.
            11 -> {
                (target as ForumPresenter).handleResult(data as Boolean?)
            }
            else -> {
                (target as AppContextHolder).apply {
                    data as Emitter<Any>

                    val configUrl = "https://storage.example/app-upload/config/app_config.json"

                    // Fetches the config synchronously on the calling thread and hands the emitter
                    // to AppConfigCallback.
                    OkTkAjaxAction(appContext).getObjectSync(configUrl, AppConfigCallback(this, data))
                }
            }
        }
    }

    /**
     * Both type 12 and any other type call fetchForumStatus, but on different activity types. Type
     * 5 instead goes through the navigator singleton with the fragment's activity. The call's
     * value is returned as the mapped result.
     */
    override fun call(forum: MelvodexForum?): Any? =
        when (type) {
            5 -> {
                (target as ForumTopicsFragment).run {
                    ForumNavigator.Holder.INSTANCE.loadForumStatus(forumActivity, forum)
                }
            }
            12 -> {
                (target as ThreadPollActivity).run {
                    fetchForumStatus(forum)
                }
            }
            else -> {
                (target as CloudFlareWebActivity).run {
                    fetchForumStatus(forum)
                }
            }
        }

    /**
     * Forwards the bundle unchanged to the relay's current listener.
     */
    override fun onBundle(bundle: Bundle) {
        (target as BundleRelay).listener.onBundle(bundle)
    }

    /**
     * Passes the event, ad type and payload straight to the controller.
     */
    override fun onAdLifecycleEvent(lifecycleEventType: AdLifecycleEvent, adType: ExtendedAdType, payload: MutableMap<Any?, Any?>) {
        (target as AdController).onAdLifecycleEvent(lifecycleEventType, adType, payload)
    }

    override fun onFullscreenChangeStarted(isFullscreen: kotlin.Boolean, onComplete: () -> Unit) {
        // Delegates to the renderer, which receives the onComplete callback to invoke.
        VastAdRenderer.d(target as VastAdRenderer, isFullscreen, onComplete)
    }
}
