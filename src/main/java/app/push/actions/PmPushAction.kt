/*
 * Posts a private-message or conversation notification once the forum lookup completes, with its
 * title fixed at construction.
 */
package app.push.actions

import android.app.PendingIntent
import com.syledor.tapatalkpro.push.PushChannel
import com.melvodex.base.model.MelvodexForum
import rx.functions.Action1

class PmPushAction(
    private val notifier: SsoStatusCallback,
    private val avatar: String,
    private val pushTitle: String,
    private val content: String,
    private val pendingIntent: PendingIntent,
    private val pushId: String,
    private val extra: String?
) : Action1<MelvodexForum?> {
    /**
     * A null forum is forwarded unchanged. The hash of pushId is the id, which matches
     * PmErrorPushAction's id for the same push.
     */
    override fun call(forum: MelvodexForum?) {
        notifier.sendPush(
            avatar,
            pushTitle,
            content,
            pendingIntent,
            pushId.hashCode(),
            PushChannel.PM_OR_CONV,
            forum,
            extra
        )
    }
}
