/*
 * Receives a Throwable and still posts the private-message notification, without any forum data.
 */
package app.push.actions

import android.app.PendingIntent
import com.syledor.tapatalkpro.push.PushChannel
import rx.functions.Action1

class PmErrorPushAction(
    private val notifier: SsoStatusCallback,
    private val avatar: String,
    private val pushTitle: String,
    private val content: String,
    private val pendingIntent: PendingIntent,
    private val pushId: String
) : Action1<Throwable> {
    /**
     * The throwable is not read, and forum and extra go to sendPush as null.
     */
    override fun call(throwable: Throwable?) {
        notifier.sendPush(
            avatar,
            pushTitle,
            content,
            pendingIntent,
            pushId.hashCode(),
            PushChannel.PM_OR_CONV,
            null,
            null
        )
    }

}
