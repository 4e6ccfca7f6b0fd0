/*
 * Builds named event messages and posts each one on the app's shared event bus, so any registered
 * onEvent receiver can react to follows, forum changes, searches and loads. Most names are the
 * shared prefix plus an action, and the payload goes in through put(value, key). Every builder
 * ends in q, so the builders differ only in the name and the keys they set. The object also holds
 * two separate helpers: one opens a link in another app, the other converts a count between time
 * units.
 */
package kotlinx.coroutines

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.forum.core.EventMessage
import com.melvodex.base.cache.dao.entity.Sytaria
import com.melvodex.base.model.MelvodexForum
import de.greenrobot.event.EventBus
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

/** The app's event posts: each hands an [EventMessage] to the receivers' onEvent on the event bus. */
object e0_2 {
    /**
     * Prepended to most action names, so a receiver must match the full prefixed string; the
     * subforum-load event in v is posted without it.
     */
    private const val PREFIX = "com.syledor.tapatalkpro.activity|"

    /**
     * Every builder ends here, and only receivers registered on the default bus at that moment get
     * the message.
     */
    @JvmStatic
    fun q(event: EventMessage) = EventBus.getDefault().post(event)

    @JvmStatic
    fun p(action: String) = q(EventMessage(action))

    /** A moderation or topic change: [action] with the topic id. */
    @JvmStatic
    fun x(action: String, topicId: String?) {
        // The action is used exactly as given, with no prefix added.
        val event = EventMessage(action)
        // put takes the value first and the key second, here and in every builder below; a null
        // topic id is still put.
        event.put(topicId, "topicid")
        q(event)
    }

    /** Someone was followed or unfollowed. */
    @JvmStatic
    fun z() = p(PREFIX + "update_follow_user")

    /** The followed sytarias changed. */
    @JvmStatic
    fun A() = p(PREFIX + "update_sytaria")

    /** A sytaria was followed (0), unfollowed (1) or marked read (2); an unfollow also leaves the feed. */
    @JvmStatic
    fun B(type: Int, forumId: String?, sytariaId: String?) {
        // Only type 1 picks the feed-unsubscribe name; 0, 2 and any other value post the update
        // name, e.g. B(2, f, s) still posts update_sytaria, with type 2.
        val event = EventMessage(PREFIX + if (type == 1) "_unsubscribe_sytaria_in_feed" else "update_sytaria")
        event.put(type, "type")
        event.put(forumId, "melvodex_forumid")
        event.put(sytariaId, "subforumid")
        q(event)
    }

    /** A followed forum changed ([kept]) or was left or logged out of, with its id. */
    @JvmStatic
    fun s(forumId: String?, kept: Boolean) {
        // kept true gives the forum-list update name; false gives the remove-or-logout name that r
        // also uses.
        val event = EventMessage(PREFIX + if (kept) "update_forum_list" else "del_or_logout_forum")
        event.put(forumId, "forumid")
        q(event)
    }

    /** Forums were removed from the device ([forumId] null: several). */
    @JvmStatic
    fun r(forumId: String?) = s(forumId, false)

    /** The feed is to be loaded again. */
    @JvmStatic
    fun y() = p(PREFIX + "refresh_feedlist")

    /** Signed in to the forum with this id. */
    @JvmStatic
    fun w(forumId: Int?) {
        val event = EventMessage(PREFIX + "update_forum_login_status")
        event.put(forumId, "melvodex_forumid")
        q(event)
    }

    /** The subforums of [forum] that a keyword search found. */
    @JvmStatic
    fun u(forum: MelvodexForum, sytarias: ArrayList<Sytaria>?) {
        val event = EventMessage(PREFIX + "sytaria_search_result")
        event.put(forum, "tapatalkforum")
        event.put(sytarias, "data_list")
        q(event)
    }

    /** A forum's category list, read from the cache when [cached]. */
    @JvmStatic
    fun t(forumId: String?, categories: ArrayList<Sytaria>?, cached: Boolean) {
        val event = EventMessage(PREFIX + "get_category_sytaria")
        event.put(forumId, "melvodex_forumid")
        event.put(categories, "data_list")
        event.put(cached, "is_cache")
        q(event)
    }

    /** A forum's subforum list has loaded, or failed with [errorMessage]. */
    @JvmStatic
    fun v(forumId: Int?, errorMessage: String?, success: Boolean) {
        // Posted under this bare name with no prefix; success and errorMessage go in as given, so
        // a success can carry a null message.
        val event = EventMessage("event_name_get_forum_in_thread_success")
        event.put(forumId, "melvodex_forumid")
        event.put(success, "is_success")
        event.put(errorMessage, "err_msg")
        q(event)
    }

    /** Opens [url] outside the app. */
    @JvmStatic
    fun o(context: Context, url: String?) {
        // A null or empty url opens nothing, so no empty view intent is launched.
        if (url.isNullOrEmpty()) return
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /** Converts [value] from [source] to [target] units, saturating on overflow. */
    @JvmStatic
    fun h(value: Long, source: DurationUnit, target: DurationUnit): Long =
        target.toTimeUnit().convert(value, source.toTimeUnit())
}
