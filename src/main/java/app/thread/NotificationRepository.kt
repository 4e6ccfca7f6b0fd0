/*
 * Holds what the award handlers share: the application context, the forum status and a
 * relative-time flag read once at construction. It also holds the username highlighter and the
 * type sets used to classify awards.
 */
package app.thread

import android.content.Context
import app.forum.core.BirthdayFormatter
import app.forum.core.StringUtils
import com.melvodex.base.forum.ForumStatus
import app.util4.CollectionUtils
import base.ForumActivity
import java.util.regex.Pattern

class NotificationRepository(
    forumActivity: ForumActivity,
    val forumStatus: ForumStatus
) {
    val context: Context = forumActivity.applicationContext
    val useRelativeTime: Boolean = BirthdayFormatter.isRelativeTimeEnabled(forumActivity)

    fun highlightUsername(text: String, username: String): String {
        val color = if (StringUtils.isEmpty(forumStatus.melvodexForum.color)) {
            "#f0642c"
        } else {
            forumStatus.melvodexForum.color
        }
        // A name matches only when whitespace or a string end bounds it on each side. For example,
        // with "bob", "thanks Bob" becomes "thanks <font color='#f0642c'>bob</font>", using the
        // given casing, while "Bob," is left alone.
        val pattern = "((?<=^)|(?<=\\s))" + Pattern.quote(username) + "((?=$)|(?=\\s))"
        val regex = Regex(pattern, RegexOption.IGNORE_CASE)
        // The replacement is literal text; '$' and '\' in it must not act as group references.
        return regex.replace(text, Regex.escapeReplacement("<font color='" + color + "'>" + username + "</font>"))
    }

    companion object {
        val silverAwardTypes = CollectionUtils.setOfVarargs(4, 15)
        val goldAwardTypes = CollectionUtils.singletonSet(5)
        val diamondAwardTypes = CollectionUtils.singletonSet(6)
        val goldPointTypes = CollectionUtils.setOfVarargs(13, 14, 17)
    }
}
