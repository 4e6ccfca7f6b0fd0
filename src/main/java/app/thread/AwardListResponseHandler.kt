package app.thread

import notification.AwardNotification
import notification.NotificationItem
import android.text.Html
import app.forum.core.BirthdayFormatter
import app.forum.core.MapReader
import app.forum.core.StringUtils
import com.socialknowledge.airforums.R
import com.melvodex.base.model.UserBean
import com.melvodex.base.network.engine.EngineResponse
import com.melvodex.base.network.engine.EngineResponseHandler
import rx.Emitter
import java.util.Date
import java.util.HashMap

/**
 * Any response that is not a map with a "result" array still ends in an empty list followed by
 * completion, so subscribers never wait.
 */
class AwardListResponseHandler(
    private val emitter: Emitter<List<NotificationItem>>,
    private val repository: NotificationRepository
) : EngineResponseHandler<Any?>() {

    override fun onEngineResponse(response: EngineResponse<Any?>?) {
        val result = ArrayList<NotificationItem>()
        if (response != null && response.response is HashMap<*, *>) {
            val map = response.response as HashMap<String, Any?>
            if (map["result"] is Array<*>) {
                val items = map["result"] as Array<*>
                val itemCount = items.size
                for (index in 0 until itemCount) {
                    if (items[index] is HashMap<*, *>) {
                        val mapReader = MapReader(items[index] as HashMap<String, Any?>)
                        // Missing type reads as -1, which is in none of the type sets, so such
                        // entries are dropped.
                        val awardType = mapReader.getInt("type", -1)
                        // Only the silver, gold, diamond and gold-point types are kept; any other
                        // entry in the array is skipped without failing the batch.
                        if (NotificationRepository.silverAwardTypes.contains(awardType) ||
                            NotificationRepository.goldAwardTypes.contains(awardType) ||
                            NotificationRepository.diamondAwardTypes.contains(awardType) ||
                            NotificationRepository.goldPointTypes.contains(awardType)
                        ) {
                            val awardedBy = UserBean()
                            awardedBy.fuid = mapReader.getInteger("user_id")
                            awardedBy.forumUsername = mapReader.getString("username")
                            val receivedBy = UserBean()
                            receivedBy.fuid = mapReader.getInteger("receive_user_id")
                            receivedBy.forumUsername = mapReader.getString("receive_username")
                            var messageHtml = mapReader.getString("message", "")

                            // Each non-empty name is coloured in the message; giver first, then
                            // receiver. When both names match, the second pass runs on text
                            // already holding the first font tag.
                            if (StringUtils.isNotEmpty(awardedBy.forumUserDisplayNameOrUserName)) {
                                messageHtml = repository.highlightUsername(messageHtml, awardedBy.forumUserDisplayNameOrUserName)
                            }
                            if (StringUtils.isNotEmpty(receivedBy.forumUserDisplayNameOrUserName)) {
                                messageHtml = repository.highlightUsername(messageHtml, receivedBy.forumUserDisplayNameOrUserName)
                            }

                            // The message is parsed as HTML only after highlighting, so the
                            // inserted font tags take effect.
                            val messageSpanned = Html.fromHtml(messageHtml)
                            // An unparseable or missing time falls back to now, so the entry still
                            // gets a timestamp and a time label.
                            var timestamp = BirthdayFormatter.parseDate(mapReader.getString("time", ""))
                            if (timestamp == null) timestamp = Date()

                            val timeAgo = if (repository.useRelativeTime) {
                                // Milliseconds are divided by 1000 because both formatters take
                                // seconds, e.g. 1500000000000 ms becomes 1500000000.
                                BirthdayFormatter.formatRelativeTime(repository.context, (timestamp.time / 1000).toLong())
                            } else {
                                BirthdayFormatter.formatTime(repository.context, (timestamp.time / 1000).toLong())
                            }

                            // The order matches the filter above; anything not silver, gold or
                            // diamond must be a gold-point type and gets that icon.
                            val iconRes = when {
                                NotificationRepository.silverAwardTypes.contains(awardType) -> R.drawable.tk_notification_silver_award_icon
                                NotificationRepository.goldAwardTypes.contains(awardType) -> R.drawable.tk_notification_gold_award_icon
                                NotificationRepository.diamondAwardTypes.contains(awardType) -> R.drawable.tk_notification_diamond_award_icon
                                else -> R.drawable.tk_notification_gold_point_icon
                            }

                            result.add(AwardNotification(awardedBy, receivedBy, messageSpanned, iconRes, timeAgo, timestamp.time))
                        }
                    }
                }
            }
        }
        // Emitted exactly once per response, even when empty.
        emitter.onNext(result)
        emitter.onCompleted()
    }
}
