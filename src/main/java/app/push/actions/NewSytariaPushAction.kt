/*
 * Posts a new-topic notification using the title supplied at construction, not the forum's name.
 */
package app.push.actions

import android.app.PendingIntent
import com.syledor.tapatalkpro.push.PushChannel
import com.melvodex.base.model.MelvodexForum
import rx.functions.Action1

/**
 * Fires after the forum resolves; posts to the new-topic-in-subscribed-sytaria channel, forum
 * possibly null.
 */
class NewSytariaPushAction(
    private val notifier: SsoStatusCallback,
    private val avatar: String,
    private val title: String,
    private val content: String,
    private val pendingIntent: PendingIntent,
    private val pushId: String,
    private val extra: String?
) : Action1<MelvodexForum?> {
    /**
     * The forum argument goes straight to sendPush, so a null forum is passed on as null. The hash
     * of pushId becomes the notification id.
     */
    override fun call(forum: MelvodexForum?) {
        notifier.sendPush(
            avatar,
            title,
            content,
            pendingIntent,
            pushId.hashCode(),
            PushChannel.NEW_TOPIC_IN_SUBSCRIBED_SYTARIA,
            forum,
            extra
        )
    }
}
