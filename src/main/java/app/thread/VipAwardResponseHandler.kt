/*
 * Turns the reply to the VIP award form post into award notifications for an Rx emitter. onSuccess
 * parses the reply with EngineResponse2 and walks its data array. For each object whose giver
 * details yield a user, it builds a localized message naming the giver in the forum colour, a
 * formatted time and the VIP icon. One list, possibly empty, is emitted and then the emitter
 * completes.
 */
package app.thread

import notification.AwardNotification
import notification.NotificationItem
import android.text.Html
import androidx.navigation.fragment.d_2
import app.forum.core.BirthdayFormatter
import app.forum.core.StringUtils
import com.melvodex.base.model.UserBean
import com.melvodex.base.network.action.AjaxActionHelper
import com.melvodex.base.network.engine.EngineResponse2
import com.melvodex.iap.R
import rx.Emitter
import java.util.ArrayList
import java.util.Date

class VipAwardResponseHandler(
    private val emitter: Emitter<List<NotificationItem>>,
    private val repository: NotificationRepository
) : AjaxActionHelper.AjaxCallback<Any?>() {

    override fun onSuccess(response: Any?) {
        // If parsing returns null or the reply has no data array, an empty list is emitted.
        val engineResponse = EngineResponse2.parse(response)
        val result = ArrayList<NotificationItem>()
        if (engineResponse != null) {
            val jsonArray = engineResponse.dataArray
            if (jsonArray != null) {
                // A single empty receiver bean is created once and shared by every notification in
                // this list.
                val receivedBy = UserBean()
                val totalCount = jsonArray.length()
                for (i in 0 until totalCount) {
                    val jsonObject = jsonArray.optJSONObject(i)
                    if (jsonObject != null) {
                        // Entries that are not objects, or whose giver_details produce null from
                        // d_2.f0, are skipped.
                        val awardedBy = d_2.f0(jsonObject.optJSONObject("giver_details"))
                        if (awardedBy != null) {
                            var timestamp = BirthdayFormatter.parseDate(jsonObject.optString("created", ""))
                            if (timestamp == null) timestamp = Date()

                            val timeAgo = if (repository.useRelativeTime) {
                                // As in AwardListResponseHandler, milliseconds are cut to whole
                                // seconds for display, while the notification keeps the full
                                // millisecond value.
                                BirthdayFormatter.formatRelativeTime(repository.context, (timestamp.time / 1000).toLong())
                            } else {
                                BirthdayFormatter.formatTime(repository.context, (timestamp.time / 1000).toLong())
                            }

                            val awarderUsername = awardedBy.forumUsernameOrTapaUserName
                            // This is the same colour choice as in
                            // NotificationRepository.highlightUsername: the forum's colour, or the
                            // default when that is empty.
                            val color = if (StringUtils.isEmpty(repository.forumStatus.melvodexForum.color)) {
                                "#f0642c"
                            } else {
                                repository.forumStatus.melvodexForum.color
                            }
                            val messageHtml = repository.context.getString(
                                R.string.someoneAward1MonthVipToAuthor,
                                "<font color='" + color + "'>" + awarderUsername + "</font>"
                            )
                            val messageSpanned = Html.fromHtml(messageHtml)

                            result.add(
                                AwardNotification(
                                    awardedBy,
                                    receivedBy,
                                    messageSpanned,
                                    com.socialknowledge.airforums.R.drawable.tk_notification_vip_award_icon,
                                    timeAgo,
                                    timestamp.time
                                )
                            )
                        }
                    }
                }
            }
        }
        emitter.onNext(result)
        emitter.onCompleted()
    }
}
