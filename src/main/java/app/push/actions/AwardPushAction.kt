/*
 * Posts an award notification once the forum is known. For the generic award type, it builds a
 * forum-opening intent that carries a PushNotification record. For any other type, it gets its
 * PendingIntent from the callback's buildPendingIntent. Either way, the notification uses the
 * forum name as its title and the hash of pushId as its id.
 */
package app.push.actions

import android.app.PendingIntent
import android.content.Intent
import com.syledor.tapatalkpro.push.PushChannel
import com.syledor.tapatalkpro.push.PushType
import com.melvodex.base.cache.dao.entity.PushNotification
import com.melvodex.base.model.MelvodexForum
import app.thread.ForumOpenIntentBuilder
import kotlin.jvm.internal.Ref
import rx.functions.Action1

class AwardPushAction(
    private val awardType: String?,
    private val title: Ref.ObjectRef<String>,
    private val pushId: String,
    private val feedId: String?,
    private val notifier: SsoStatusCallback,
    private val forumId: Int,
    private val topicId: String,
    private val melvodexForumId: String?,
    private val extra: String?,
    private val content: String
): Action1<MelvodexForum> {

    override fun call(forum: MelvodexForum) {
        // This is an exact, case-sensitive match, and it writes the forum name into the caller's
        // shared title holder.
        if ("generic_award" == awardType) {
            title.element = forum.name
        }
        var pendingIntent: PendingIntent
        // This test ignores case, so Generic_Award takes this branch without updating the title.
        if ("generic_award".equals(awardType, ignoreCase = true)) {
            val notification = PushNotification()
            notification.setPushId(pushId)
            notification.setFeedId(feedId)
            notification.setType(PushType.AWARD.value)
            val intent =
                ForumOpenIntentBuilder(notifier.getContext(), forum).apply {
                    fromSource = 3
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
                    backTo = 4
                    pushNotification = notification
                }.buildIntent()
            // One PendingIntent per push, as in SsoStatusCallback.buildPendingIntent.
            pendingIntent = PendingIntent.getActivity(
                notifier.getContext(), pushId.hashCode(),
                intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            // Non-generic awards delegate intent building and pass along the forum, topic and feed
            // ids.
            pendingIntent = notifier.buildPendingIntent(
                PushType.AWARD, forumId, topicId, melvodexForumId,
                feedId, 4, pushId,
                4, extra
            )
        }
        // The id matches the PendingIntent request code, so a repeated pushId reuses the same
        // value.
        notifier.showNotification(
            forum.name, content, pendingIntent, pushId.hashCode(),
            PushChannel.AWARD, null
        )
    }
}
