/*
 * Packs eight unrelated callbacks behind one class that casts its owner and payload per method, so
 * the pair given must fit the interface the caller will use. The kind number matters only in two
 * methods. In accept, 7 to 10 pick among VAST handlers and any other value goes to the wrapper
 * parser; in invoke, the split is on 0. Every other method ignores kind. The longest path is
 * apply, which loads a batch of events across priorities from SQLite and then attaches each
 * event's stored metadata.
 */
package com.applovin.exoplayer2.a

import android.app.Activity
import android.database.sqlite.SQLiteDatabase
import b5.f_2
import com.applovin.exoplayer2.ak
import com.applovin.mediation.MaxDebuggerAdUnitWaterfallsListActivity
import com.facebook.appevents.internal.FileDownloadTask
import com.facebook.appevents.ml.Model
import com.facebook.appevents.ml.ModelManager
import com.facebook.login.d_2
import com.google.android.datatransport.Priority
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.syledor.tapatalkpro.directory.topic.TKSelectForumToComposeTopicActivity
import com.smaato.sdk.video.fi.NonNullConsumer
import com.smaato.sdk.video.vast.buildlight.VastResult
import com.smaato.sdk.video.vast.buildlight.VastTreeBuilder
import com.smaato.sdk.video.vast.model.Ad
import com.smaato.sdk.video.vast.model.Creative
import com.smaato.sdk.video.vast.model.Icon
import com.smaato.sdk.video.vast.model.Wrapper
import com.smaato.sdk.video.vast.parser.AdParser
import com.smaato.sdk.video.vast.parser.CreativeParser
import com.smaato.sdk.video.vast.parser.IconParser
import com.smaato.sdk.video.vast.parser.ParseResult
import com.smaato.sdk.video.vast.parser.WrapperParser
import com.melvodex.base.cache.dao.entity.Sytaria
import com.melvodex.base.forum.ForumStatus
import com.melvodex.iap.IAPError
import com.melvodex.iap.IAPException
import iap.billing.BillingManager
import iap.billing.IapPurchase
import login.ForumLoginHelper
import rx.Emitter
import rx.Observable
import rx.functions.Func1
import sync.SyncGuard
import app.forum.core.StringUtils
import app.forum.core.ToastUtils
import java.io.File
import java.util.HashMap

class n_2(val kind: Int, val owner: Any?, val payload: Any?) :
    com.applovin.exoplayer2.l.p_2.a_2<Any?>,
    com.applovin.impl.sdk.utils.b_2.a_2,
    FileDownloadTask.Callback,
    SyncGuard.CriticalSection<Any?>,
    c5.o_2.a_2<Any?, Any?>,
    ForumLoginHelper.LoginCallback,
    NonNullConsumer<Any?>, Func1<Any?, Any?> {

    /**
     * On success the forum status must be non-null, since !! throws otherwise. On failure an empty
     * message falls back to the network error string before the progress is hidden and the toast
     * shown.
     */
    override fun onLoginResult(b: Boolean, forumStatus: ForumStatus?, msg: String?, message: String?, needSetPush: Boolean) {
        val activity = owner as TKSelectForumToComposeTopicActivity
        val sytaria = payload as Sytaria
        if (b) {
            activity.loadPermissionsAndCompose(sytaria, forumStatus!!)
        } else {
            val errorMessage =
                if (StringUtils.isEmpty(msg)) activity.getString(com.melvodex.iap.R.string.network_error) else msg
            activity.hideProgress()
            ToastUtils.showToast(activity, errorMessage)
        }
    }

    override fun accept(value: Any?) {
        when (kind) {
            7 -> VastTreeBuilder.a(
                owner as MutableSet<*>,
                payload as NonNullConsumer<*>,
                value as VastResult
            )
            8 -> AdParser.d(
                owner as Ad.Builder,
                payload as MutableList<*>,
                value as ParseResult<*>
            )
            9 -> CreativeParser.e(
                owner as Creative.Builder,
                payload as MutableList<*>,
                value as ParseResult<*>
            )
            10 -> IconParser.g(
                owner as Icon.Builder,
                payload as MutableList<*>,
                value as ParseResult<*>
            )
            else -> WrapperParser.b(
                owner as Wrapper.Builder,
                payload as MutableList<*>,
                value as ParseResult<*>
            )
        }
    }

    override fun apply(input: Any?): Any? {
        val store = owner as c5.o_2
        val transportContext = payload as w4.s_2
        val database = input as SQLiteDatabase
        val config = store.f
        // The first query fills up to the configured batch limit with events of the context's own
        // priority.
        val events = store.q(database, transportContext, config.c())
        // Fills the rest of the batch with events of the other priorities.
        for (priority in Priority.values()) {
            // Worked example: with a limit of 100 and 70 events loaded, the next other priority is
            // asked for 30. If it returns 30, remaining hits 0 and the loop stops before querying
            // the rest.
            if (priority != transportContext.d()) {
                val remaining = config.c() - events.size
                if (remaining <= 0) {
                    break
                }
                events.addAll(store.q(database, transportContext.e(priority), remaining))
            }
        }
        val metadataByEventId = HashMap<Long, Set<c5.o_2.b_2>>()
        // Builds a comma-separated id list, e.g. ids 4, 9 and 12 give event_id IN (4,9,12), with
        // no comma after the last one.
        val builder = StringBuilder("event_id IN (")
        for (i in 0 until events.size) {
            builder.append((events[i] as c5.b_2).b())
            if (i < events.size - 1) {
                builder.append(',')
            }
        }
        builder.append(')')
        // The map handed to the row handler here is the one the loop below reads, so this query
        // must run before metadata is attached.
        c5.o_2.s(
            database.query(
                "event_metadata", arrayOf("event_id", "name", "value"), builder.toString(), null,
                null, null, null
            ),
            MultiTaskAction(metadataByEventId, 1)
        )
        // Attaches the stored metadata to the loaded events.
        val iterator = events.listIterator()
        while (iterator.hasNext()) {
            val event = iterator.next() as c5.b_2
            // Events with no metadata rows stay unchanged in the list.
            if (!metadataByEventId.containsKey(event.b())) {
                continue
            }
            val eventBuilder = event.a().i()
            for (metadata in metadataByEventId[event.b()]!!) {
                eventBuilder.a(metadata.a, metadata.b)
            }
            // Replaces the event in place through the iterator. It keeps the value used as event
            // id and the c() value, and swaps in the rebuilt event with every name-value pair
            // added.
            iterator.set(c5.b_2(event.b(), event.c(), eventBuilder.b()))
        }
        return events
    }

    override fun call(value: Any?): Any? {
        val purchase = owner as IapPurchase
        val manager = payload as BillingManager
        val connected = value as Boolean
        // When billing is connected, a buffered Observable hands each subscriber's emitter to d_2
        // with kind 8, the purchase and the manager. Otherwise subscribers get an immediate
        // PLAY_STORE_UNAVAILABLE error.
        return if (connected) {
            Observable.create<Any?>({ d_2(8, purchase, manager).emit(it) }, Emitter.BackpressureMode.BUFFER)
        } else {
            Observable.error<Any>(IAPException(IAPError.PLAY_STORE_UNAVAILABLE))
        }
    }

    override fun invoke(listener: Any?) {
        // Kind 0 forwards to g0 with a typed payload; any other kind forwards to c with the
        // payload cast to String.
        when (kind) {
            0 -> run {
                return a_2.g0(
                    owner as b_2.a_2,
                    payload as ak,
                    listener as b_2
                )
            }
            else -> run {
                return a_2.c(
                    owner as b_2.a_2,
                    payload as String,
                    listener as b_2
                )
            }
        }
    }

    override fun onActivityCreated(activity: Activity?) {
        // Forwards the created activity, which may be null, together with both captured values.
        return com.applovin.impl.mediation.debugger.ui.a.d_2.d(
            owner as com.applovin.impl.mediation.debugger.b.a.a_2,
            payload as com.applovin.impl.sdk.o_2,
            activity as MaxDebuggerAdUnitWaterfallsListActivity?
        )
    }

    override fun execute(): Any? {
        val uploader = owner as f_2
        val droppedCounts = payload as Map<*, *>
        for ((key, value) in droppedCounts) {
            // Each entry records its Int count, widened to Long, under the key as the source, with
            // the INVALID_PAYLOD reason; the section then returns null.
            uploader.i.e((value as Int).toLong(), LogEventDropped.Reason.INVALID_PAYLOD, key as String)
        }
        return null
    }

    /**
     * Forwards the downloaded file together with the captured handler and model.
     */
    override fun onComplete(file: File) {
        return ModelManager.TaskHandler.Companion.b(
            owner as ModelManager.TaskHandler, payload as Model, file
        )
    }
}
