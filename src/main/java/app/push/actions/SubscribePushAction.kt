/*
 * Receives a Throwable and still posts the topic-subscription notification, without any forum
 * data.
 */
package app.push.actions

import android.app.PendingIntent
import com.syledor.tapatalkpro.push.PushChannel
import rx.functions.Action1

class SubscribePushAction(
    private val notifier: SsoStatusCallback,
    private val avatar: String,
    private val title: String,
    private val content: String,
    private val pendingIntent: PendingIntent,
    private val pushId: String
) : Action1<Throwable> {
    /**
     * The throwable is not read, and forum and extra are null. The hash of pushId becomes the
     * notification id.
     */
    override fun call(throwable: Throwable?) {
        notifier.sendPush(
            avatar,
            title,
            content,
            pendingIntent,
            pushId.hashCode(),
            PushChannel.SUBSCRIBE_TOPIC,
            null,
            null
        )
    }
}
