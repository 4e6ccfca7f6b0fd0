/*
 * Routes many unrelated listener and callback interfaces through one object. Each override casts
 * target to the single type it serves and forwards the event to it, so a caller must pair each
 * interface with a matching target or the cast throws ClassCastException. Only call(t) also reads
 * kind, choosing among feed reload, drawable loading, adapter reset, error toast and a
 * notification-settings upload; any unlisted kind treats target as a NotificationManager. Rx
 * branches finish their Emitter with onNext then onCompleted, so subscribers get one value. The
 * billing path reports each purchase separately, and acknowledgement results come back through a
 * separate ResultHandler.
 */
package com.applovin.exoplayer2.e.b

import android.app.NotificationManager
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.view.View

import androidx.navigation.fragment.d_2

import app.follow2.LinkAnalyser

import app.AppContext

import base.BaseActivity

import iap.billing.BillingManager
import iap.billing.IapPurchase

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.applovin.exoplayer2.a.ResultHandler
import com.applovin.exoplayer2.e.p_2
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.mobilefuse.sdk.ad.rendering.ExtendedController
import com.mobilefuse.sdk.mraid.MraidAdRenderer
import com.syledor.tapatalkpro.directory.onboarding.ObInterestActivity
import com.syledor.tapatalkpro.directory.topic.GroupSearchSytariaToComposeTopicActivity
import com.syledor.tapatalkpro.directory.topic.TKSelectForumToComposeTopicActivity
import com.syledor.tapatalkpro.forum.thread.react.PostReactListContainerActivity
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity
import com.syledor.tapatalkpro.push.PushChannel
import com.smaato.sdk.core.util.fi.BiFunction
import com.smaato.sdk.video.vast.tracking.macro.MacroInjector
import com.melvodex.base.forum.ForumStatus
import com.melvodex.base.model.MelvodexForum
import com.melvodex.base.network.action.UrlCallHelper
import com.melvodex.base.network.engine.HttpEngine
import com.melvodex.iap.IAPError
import com.melvodex.iap.IAPException
import com.melvodex.iap.R
import com.melvodex.iap.SkuId
import com.melvodex.postlib.model.PostData

import app.feed.FeedFragment

import app.model.Attachment

import login.ForumLoginHelper

import net.pubnative.lite.sdk.contentinfo.AdFeedbackView
import net.pubnative.lite.sdk.mraid.MRAIDView

import org.json.JSONObject

import app.callback.DatabaseHelper

import profile.ProfileHost

import rx.Emitter
import rx.functions.Action1

import app.signin.SignInHelper

import sync.SyncGuard

import app.thread.ThreadFragment

import app.forum.core.ForumNavigator
import app.forum.core.ImageLoaderUtils
import app.forum.core.ToastUtils

/**
 * Shared callback whose behaviour depends on the type of [target] and, for [call], on [kind].
 */
class TargetedCallback(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : com.applovin.exoplayer2.e.a_2.d_2,
    SyncGuard.CriticalSection<Any?>,
    DatabaseHelper.Function,
    ExtendedController.AdCloseListener,
    Action1<Any?>,
    SignInHelper.EventCallback,
    LinkAnalyser.AnalyseCallback,
    ForumLoginHelper.LoginCallback,
    BiFunction<Any?, Any?, Any?>,
    MRAIDView.OnExpandCreativeFailListener {

    override fun detach(success: Boolean) {
        (target as ProfileHost).run {
            // The dialog is hidden whatever the outcome. The activity advances only on success and
            // only when the host is that onboarding activity, so any other host stays where it is.
            progressDialog.hide()
            if (success) {
                val host = activity
                if (host is ObInterestActivity) host.goNext()
            }
        }
    }

    override fun apply(data: Any?, variableArity: Any?): Any? {
        // The first argument is cast to a map entry and the second to String before delegating, so
        // an argument of the wrong type throws ClassCastException here.
        return MacroInjector.a(target as MacroInjector, data as Map.Entry<String, String>, variableArity as String)
    }

    override fun onAnalysed(map: HashMap<String, Attachment>?) {
        (target as ThreadFragment).run {
            // A null result leaves the fragment untouched. Otherwise the results are first merged
            // into the fragment-wide attachmentMap, so link bindings below can also use earlier
            // analyses.
            if (map != null) {
                attachmentMap.putAll(map)
                for (item in adapter.getItems()) {
                    if (item is PostData) {
                        val post = item
                        // Posts are handled one of two ways depending on what d_2.U returns for
                        // their link items: image URLs are matched only against this batch's map,
                        // while link items are bound from the accumulated attachmentMap.
                        if (d_2.U(post.linkItems)) {
                            if (!d_2.V(post.imageUrls)) {
                                for (imgUrl in post.imageUrls) {
                                    // Image URLs with no analysis in this batch are skipped, so
                                    // any preview they already have is kept rather than replaced
                                    // with null.
                                    if (!map.containsKey(imgUrl)) continue
                                    post.linkPreviews[imgUrl] = map[imgUrl]
                                }
                            }
                        } else {
                            for (ref in post.linkItems) {
                                // A link not yet present in attachmentMap is bound with null.
                                ref.bindPreview(attachmentMap[ref.getLink()])
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onLoginResult(
        success: Boolean,
        status: ForumStatus?,
        message: String?,
        detail: String?,
        flag: Boolean
    ) {
        (target as SlidingMenuActivity).run {
            // The status is stored and the menu rebuilt even when success is false; message,
            // detail and flag are not used.
            forumStatus = status
            refreshMenu()
        }
    }

    // Maps the selected forum to the result used for composing a topic in it.
    fun openForum(o: Any?): Any? {
        return (target as GroupSearchSytariaToComposeTopicActivity).run {
            ForumNavigator.Opener.open(this, o as MelvodexForum)
        }
    }

    fun onPurchasesUpdated(billingResult: BillingResult, list: List<Purchase>?) {
        (target as BillingManager).run {
            // Response code 0 is the Play Billing OK code. Any other code is reported as a single
            // error for the whole update, and the purchase list is not examined.
            if (billingResult.responseCode != 0) {
                purchaseListener?.onPurchaseError(IAPException(IAPError.fromCode(billingResult.responseCode)))
            } else {
                // An OK result that carries no list is reported as an unknown error.
                if (list == null) {
                    purchaseListener?.onPurchaseError(IAPException(IAPError.UNKNOWN))
                } else {
                    for (purchase in list) {
                        // In Play Billing, state 1 means purchased and state 2 means pending. Each
                        // purchase in the list is reported on its own, so one update can produce
                        // several success and error callbacks.
                        if (purchase.purchaseState == 1) {
                            if (purchase.isAcknowledged) {
                                // Only the first SKU of the purchase is used to build the result.
                                purchaseListener?.onPurchaseSuccess(
                                    IapPurchase(
                                        SkuId.fromValue(purchase.skus[0]),
                                        purchase.purchaseToken,
                                        purchase.developerPayload,
                                        true,
                                        true
                                    )
                                )

                            } else {
                                // An unacknowledged purchase is acknowledged first and is not
                                // reported as a success here. The ResultHandler built with this
                                // manager and the purchase receives the acknowledgement result.
                                billingClient.acknowledgePurchase(
                                    AcknowledgePurchaseParams.newBuilder()
                                        .setPurchaseToken(purchase.purchaseToken)
                                        .build(),
                                    ResultHandler(9, this, purchase)
                                )
                            }
                        } else if (purchase.purchaseState == 2) {
                            purchaseListener?.onPurchaseError(IAPException(IAPError.PENDING_PAYMENT))

                        } else {
                            purchaseListener?.onPurchaseError(
                                IAPException(
                                    IAPError.UNSPECIFIC_PAYMENT_STATE
                                )
                            )
                        }
                    }
                }

            }
        }
    }

    fun beginTransaction(): Any? {
        (target as SQLiteDatabase).beginTransaction()
        // Always returns null; only the side effect of opening a transaction on the database
        // matters.
        return null
    }

    override fun execute(): Any? {
        // Forwards to the target's own execute, so target must itself be a critical section.
        return (target as SyncGuard.CriticalSection<*>).execute()
    }

    override fun onAdClosed() {
        MraidAdRenderer.e(target as MraidAdRenderer)
    }

    override fun onExpandFailed() {
        AdFeedbackView.a(target as AdFeedbackView)
    }

    override fun timeUsToTargetTime(timeUs: Long): Long {
        return (target as p_2).a(timeUs)
    }

    override fun apply(o: Any?): Any? {
        (target as DatabaseHelper).run {
            val cursor = o as Cursor
            // Each row supplies a count in column 0 and a name in column 1. For example, a row (3,
            // "a") records 3 dropped events for "a" with the too-old reason.
            while (cursor.moveToNext()) {
                val count = cursor.getInt(0)
                val name = cursor.getString(1)
                recordDroppedEvent(count.toLong(), LogEventDropped.Reason.MESSAGE_TOO_OLD, name)
            }
        }
        return null
    }

    override fun call(t: Any?) {
        when (kind) {
            5 -> {
                (target as BaseActivity).run {
                    // Emits one drawable and then completes, so a subscriber receives exactly one
                    // value.
                    val emitter = t as Emitter<Any?>
                    emitter.onNext(
                        ImageLoaderUtils.loadDrawable(
                            this,
                            R.drawable.ic_ab_back_dark
                        )
                    )
                    emitter.onCompleted()
                }
            }

            6 -> {
                throw NullPointerException()
            }

            7 -> {
                (target as FeedFragment).run {
                    val list = t as ArrayList<*>
                    // The feed list is replaced rather than appended to. Loading rows are removed,
                    // the items are swapped for this list, and loadedCount is set to its size (20
                    // items give loadedCount 20). A fresh loading row is then added before the
                    // next page is requested.
                    pendingFlag = false
                    progressView.visibility = View.GONE
                    feedAdapter.removeAllLoading()
                    feedAdapter.getItems().clear()
                    feedAdapter.getItems().addAll(list)
                    feedAdapter.notifyDataSetChanged()
                    feedAdapter.loadedCount = list.size
                    feedAdapter.addLoading()
                    loadNextPage()
                }
            }

            10 -> {
                (target as TKSelectForumToComposeTopicActivity).run {
                    val composeAdapter = adapter
                    // When the adapter is null nothing happens. Otherwise its data is cleared, and
                    // every group is expanded after the change notification.
                    if (composeAdapter != null) {
                        composeAdapter.dataList.clear()
                        composeAdapter.notifyDataSetChanged()
                        expandableManager.expandAll()
                    }
                }
            }

            12 -> {
                (target as PostReactListContainerActivity).run {
                    // Shows a network error and closes the activity; t is ignored.
                    ToastUtils.showToast(this.getString(R.string.network_error))
                    finish()
                }
            }
            else -> {
                (target as NotificationManager).run {
                    val t1 = t as Emitter<Any?>
                    val channel = JSONObject()
                    for (notifyChannel in notificationChannels) {
                        // Importance 0 means the user turned the channel off, so it is sent as 0.
                        // Any other importance counts as enabled and is sent as 1.
                        val enabled = if (notifyChannel.importance == 0) 0 else 1
                        val notificationName = when (notifyChannel.id) {
                            PushChannel.NEW_USER.id() -> "NT_NEW_USER"
                            PushChannel.PENDING_USER.id() -> "NT_PENDING_USER"
                            PushChannel.PENDING_POST_OR_TOPIC.id() -> "NT_PENDING_POST"
                            PushChannel.SUBSCRIBE_TOPIC.id() -> "NT_POST"
                            PushChannel.NEW_TOPIC_IN_SUBSCRIBED_SYTARIA.id() -> "NT_TOPIC"
                            PushChannel.FOLLOW.id() -> "NotificationFollow"
                            PushChannel.PM_OR_CONV.id() -> "NT_PM"
                            PushChannel.LIKE_OR_THANK.id() -> "NT_LIKE"
                            PushChannel.QUOTE.id() -> "NT_QUOTE"
                            PushChannel.MENTION.id() -> "NT_TAG"
                            PushChannel.AWARD.id() -> "NT_AWARD"
                            else -> null
                        }
                        // Channels whose ids match none of the listed push channels are left out
                        // of the JSON.
                        if (notificationName != null) {
                            channel.put(notificationName, enabled)
                        }
                    }
                    val context = AppContext.instance.applicationContext.applicationContext
                    val jsonSettings = channel.toString()
                    // The settings JSON is appended to the built URL as the json_settings
                    // parameter. When the context is null, an empty string is passed as the URL
                    // instead.
                    UrlCallHelper.requestUrl(
                        context,
                        if (context == null) ""
                        else "${
                            HttpEngine.buildUrl(
                                context,
                                "https://apis.forumhub.example/api/user/settings/add",
                                true,
                                true,
                                true
                            )
                        }&json_settings=$jsonSettings",
                        null
                    )
                    // true is emitted as soon as requestUrl returns, whatever that call did, and
                    // the emitter is then completed.
                    t1.onNext(true)
                    t1.onCompleted()
                }
            }
        }
    }
}
