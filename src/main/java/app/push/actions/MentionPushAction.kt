/*
 * Posts a mention notification after the forum loads. The title is the forum's name, and the
 * notification goes to the mention channel.
 */
package app.push.actions

import android.app.PendingIntent
import com.syledor.tapatalkpro.push.PushChannel
import com.melvodex.base.model.MelvodexForum
import rx.functions.Action1

class MentionPushAction(
    private val notifier: SsoStatusCallback,
    private val avatar: String,
    private val content: String,
    private val pendingIntent: PendingIntent,
    private val pushId: String,
    private val extra: String?
) : Action1<MelvodexForum> {
    /**
     * The hash of pushId serves as the notification id, and the forum and extra pass through to
     * sendPush.
     */
    override fun call(forum: MelvodexForum) {
        notifier.sendPush(
            avatar,
            forum.getName(),
            content,
            pendingIntent,
            pushId.hashCode(),
            PushChannel.MENTION,
            forum,
            extra
        )
    }
}
