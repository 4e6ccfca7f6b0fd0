/*
 * Bundles four unrelated callbacks in one class. Each method casts the three constructor values to
 * the types it needs, so the values passed in must match the method the caller will use, or a cast
 * fails at run time. The kind number picks the target only in invoke (0 versus any other) and in
 * accept (4 versus any other); call and apply ignore it. The apply path turns a cursor of
 * dropped-event counts into a metrics object. It adds the last upload time window, the cache size
 * and one more value read from the store.
 */
package com.applovin.exoplayer2.a

import android.database.Cursor
import com.applovin.exoplayer2.h.ad_2
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.syledor.tapatalkpro.directory.topic.GroupSearchSytariaToComposeTopicActivity
import com.smaato.sdk.core.log.Logger
import com.smaato.sdk.core.util.Either
import com.smaato.sdk.video.ad.VideoAdViewFactory
import com.smaato.sdk.video.fi.NonNullConsumer
import com.smaato.sdk.video.vast.model.VastScenario
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerCreator
import com.melvodex.base.cache.dao.entity.Sytaria
import com.melvodex.base.forum.ForumStatus
import login.ForumLoginHelper
import model.TopicsResult
import rx.functions.Action1
import y4.d_2
import java.util.ArrayList
import java.util.Collections

/**
 * Holds no state beyond the constructor values, which every call reuses unchanged.
 */
class m0(
    val owner: Any?,
    val secondary: Any?,
    val tertiary: Any?,
    val kind: Int,
) : com.applovin.exoplayer2.l.p_2.a_2<Any?>, c5.o_2.a_2<Any?, Any?>, Action1<Any?>, NonNullConsumer<Any?> {

    override fun invoke(listener: Any?) {
        // Only kind 0 takes the N target; every other kind falls to L, which casts the second and
        // third values to different types.
        when (kind) {
            0 -> a_2.N(
                owner as b_2.a_2,
                secondary as ad_2,
                tertiary as com.applovin.exoplayer2.j.h_2,
                listener as b_2
            )
            else -> a_2.L(
                owner as b_2.a_2,
                secondary as com.applovin.exoplayer2.h.j_2,
                tertiary as com.applovin.exoplayer2.h.m_2,
                listener as b_2
            )
        }
    }

    override fun accept(value: Any?) {
        // Kind 4 goes to the video view factory; any other kind takes the player creator path, so
        // a wrong kind shows up as a failed cast rather than a skipped call.
        when (kind) {
            4 -> VideoAdViewFactory.a(
                owner as VideoAdViewFactory,
                secondary as VideoAdViewFactory.VideoPlayerListener,
                tertiary as VastScenario,
                value as Either<*, *>
            )
            else -> VastVideoPlayerCreator.a(
                owner as VastVideoPlayerCreator,
                secondary as Logger,
                tertiary as NonNullConsumer<*>,
                value as Either<*, *>
            )
        }
    }

    override fun call(value: Any?) {
        val activity = owner as GroupSearchSytariaToComposeTopicActivity
        val forumStatus = secondary as ForumStatus
        val sytaria = tertiary as Sytaria
        // A null result skips both the login check and the cache write below, and compose still
        // opens with a null permission.
        val permission = value as TopicsResult?
        activity.hideProgress()
        if (permission != null) {
            // Guests that may not post have to log in first.
            if (!permission.canPost && !forumStatus.isLogin()) {
                ForumLoginHelper(activity).login(forumStatus, ResultHandler(3, activity, sytaria))
                return
            } else {
                // Cached under the sytaria id, so a later result for the same id replaces the
                // earlier one; a logged-in user who cannot post also reaches this branch and then
                // compose.
                activity.permissionCache[sytaria.sytariaId] = permission
            }
        }
        // Compose opens here only when no login was started above.
        val isShare = activity.isShare
        GroupSearchSytariaToComposeTopicActivity.ComposeTopicLauncher.openComposeForSytaria(
            activity.composeChannel,
            activity,
            permission,
            sytaria,
            forumStatus,
            isShare
        )
    }

    override fun apply(input: Any?): Any? {
        val store = owner as c5.o_2
        val droppedBySource = secondary as MutableMap<String, MutableList<LogEventDropped>>
        val builder = tertiary as y4.a_2.a_3
        val cursor = input as Cursor
        // Groups the dropped-event counts by log source.
        while (cursor.moveToNext()) {
            // Columns are read by position: source text, then reason number, then count.
            val logSource = cursor.getString(0)
            val reasonNumber = cursor.getInt(1)
            var reason = LogEventDropped.Reason.REASON_UNKNOWN
            // A row with REASON_UNKNOWN's own number skips the lookup. A number matching one of
            // the six listed reasons maps to it, e.g. CACHE_FULL.number becomes CACHE_FULL. Any
            // other number is logged and stays REASON_UNKNOWN.
            if (reasonNumber != reason.number) {
                reason = when (reasonNumber) {
                    LogEventDropped.Reason.MESSAGE_TOO_OLD.number -> LogEventDropped.Reason.MESSAGE_TOO_OLD
                    LogEventDropped.Reason.CACHE_FULL.number -> LogEventDropped.Reason.CACHE_FULL
                    LogEventDropped.Reason.PAYLOAD_TOO_BIG.number -> LogEventDropped.Reason.PAYLOAD_TOO_BIG
                    LogEventDropped.Reason.MAX_RETRIES_REACHED.number -> LogEventDropped.Reason.MAX_RETRIES_REACHED
                    LogEventDropped.Reason.INVALID_PAYLOD.number -> LogEventDropped.Reason.INVALID_PAYLOD
                    LogEventDropped.Reason.SERVER_ERROR.number -> LogEventDropped.Reason.SERVER_ERROR
                    else -> {
                        z4.a_2.a(
                            "SQLiteEventStore",
                            "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN",
                            reasonNumber
                        )
                        reason
                    }
                }
            }
            val count = cursor.getLong(2)
            // Rows with the same source share one list, so two rows for one source give one map
            // entry holding two LogEventDropped items.
            if (!droppedBySource.containsKey(logSource)) {
                droppedBySource[logSource] = ArrayList()
            }
            droppedBySource[logSource]!!.add(LogEventDropped(count, reason))
        }
        for ((key, value) in droppedBySource) {
            // Each source becomes one entry holding a read-only view of its list, added in the
            // map's iteration order.
            builder.b.add(y4.c_2(key, Collections.unmodifiableList(value)))
        }
        val currentTime = store.d.a()
        val database = store.f()
        database.beginTransaction()
        // endTransaction runs in finally, and the transaction is marked successful only after the
        // read and cursor close, so a throw ends it unmarked and the error still propagates.
        val timeWindow = try {
            val lastUploadCursor = database.rawQuery(
                "SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1",
                arrayOf<String>()
            )
            val window = try {
                lastUploadCursor.moveToNext()
                // The window runs from the stored last upload time to the current time, which was
                // read before the transaction began.
                y4.e_2(lastUploadCursor.getLong(0), currentTime)
            } finally {
                lastUploadCursor.close()
            }
            database.setTransactionSuccessful()
            window
        } finally {
            database.endTransaction()
        }
        builder.a = timeWindow
        val pageCount = store.k()
        // Cache size in bytes: page size times page count.
        val cacheSize = store.f().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount
        builder.c = y4.b_2(d_2(cacheSize, c5.e_2.a_5.b))
        builder.d = store.g.get()
        // The result takes the builder's four parts, with the per-source list wrapped read-only.
        return y4.a_2(builder.a, Collections.unmodifiableList(builder.b), builder.c, builder.d)
    }
}
