@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.room

import android.content.Context
import androidx.navigation.fragment.d_2
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import com.melvodex.base.model.UserBean
import com.melvodex.postlib.model.Topic
import app.forum.core.JsonHelper
import forums.ForumManager
import org.json.JSONObject
import util.HtmlDecoder
import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.model.configuration.UiConfig
import listener.LinkClickListener
import viewholder.IabViewHolder
import viewholder.TitleViewHolder
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.coroutines.Continuation
import kotlin.reflect.KClass
import kotlinx.coroutines.internal.resumeCancellableWith
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.internal.compiledSerializerImpl
import kotlinx.serialization.internal.constructSerializerForGivenTypeArgs

/** Shared helpers: logging, id parsing, consent flags, serializer lookup. */
object m_2 {
    /** Logs an error under the caller's simple class name. */
    @JvmStatic
    fun v(from: Any, message: String?) = log(from, Level.SEVERE, message)

    @JvmStatic
    fun d(from: Any, message: String?) = log(from, Level.FINE, message)

    @JvmStatic
    fun i(from: Any, message: String?) = log(from, Level.INFO, message)

    /**
     * The logger is named after the caller's class, and a null message is logged as an empty
     * string.
     */
    private fun log(from: Any, level: Level, message: String?) {
        Logger.getLogger(from::class.java.simpleName).log(level, message ?: "")
    }

    /** Attaches [suppressed] to [exception] unless they are the same. */
    @JvmStatic
    fun g(exception: Throwable, suppressed: Throwable) {
        // Throwable.addSuppressed throws IllegalArgumentException when an exception would suppress
        // itself, which the identity check avoids.
        if (exception !== suppressed) exception.addSuppressed(suppressed)
    }

    /** Throws IllegalStateException off the main thread. */
    @JvmStatic
    fun o() {
        // The message names the current thread to show where the call came from.
        check(Looper.myLooper() == Looper.getMainLooper()) {
            "Expected to be called on the main thread but was " + Thread.currentThread().name
        }
    }

    /** An id as an int; null or not a number gives 0. */
    @JvmStatic
    fun Y(id: String?): Int = id?.trim()?.toIntOrNull() ?: 0

    /** A feed card read as the topic it shows: ids, title, author, forum, preview, counts, feed type. */
    @JvmStatic
    fun M(context: Context, json: JSONObject?): Topic? {
        // A null card gives null rather than an empty topic.
        if (json == null) return null
        val helper = JsonHelper(json)
        val topic = Topic()
        topic.setId(helper.getString("tid"))
        // Only the title goes through HtmlDecoder; the preview and names are stored as received.
        topic.setTitle(HtmlDecoder.decode(helper.getString("title")))
        topic.setPostId(helper.getString("pid"))
        topic.setForumId(helper.getString("sytaria_id"))
        topic.setMelvodexForumId(helper.getString("fid"))
        topic.setForumName(helper.getString("fname"))
        topic.setAuthorId(helper.getString("author_id"))
        topic.setAuthorName(helper.getString("author"))
        topic.setIconUrl(helper.getString("avatar"))
        topic.setLastReplyShortContent(helper.getString("preview"))
        // Missing counts and timestamps default to 0.
        topic.setReplyCount(helper.optInt("reply_count", 0)!!)
        topic.setTimeStamp(helper.optLong("timestamp", 0))
        topic.setFeedType(helper.getString("feed_type"))
        topic.setNewPost(helper.optBoolean("new_post"))
        // Y turns fid into an int before the lookup, e.g. " 42 " gives 42, while "4a" or a number
        // too large for an int gives 0.
        topic.setMelvodexForum(ForumManager.Holder.INSTANCE.getForum(Y(topic.melvodexForumId)))
        return topic
    }

    /**
     * Shows the one badge a user earns next to the name: lighthouse, else VIP plus, else VIP, else
     * the app-account badge for a user with an account id; the others are hidden.
     */
    @JvmStatic
    fun f0(user: UserBean, appUserView: View?, lighthouseView: View?, vipView: View?, vipPlusView: View?) {
        // The first matching rule wins, e.g. a VIP user with an app-account id shows only the VIP
        // badge.
        val shown = when {
            user.isLightHouse -> lighthouseView
            user.isVipPlus -> vipPlusView
            user.isVip -> vipView
            user.auid > 0 -> appUserView
            else -> null
        }
        // Every badge but the chosen one is hidden and null views are skipped; when the chosen
        // view itself is null no badge shows, because lower rules are not tried.
        for (badge in listOf(appUserView, lighthouseView, vipView, vipPlusView)) {
            badge?.visibility = if (badge === shown) View.VISIBLE else View.GONE
        }
    }

    /** A hash capacity that holds [expectedSize] entries without rehashing. */
    @JvmStatic
    fun V(expectedSize: Int): Int =
        if (expectedSize < 3) expectedSize + 1 else if (expectedSize < (1 shl 30)) (expectedSize / 0.75f + 1f).toInt() else Int.MAX_VALUE

    /** Whether a consent tool is present (IAB "CMPPresent"). */
    @JvmStatic
    fun h(context: Context): Boolean =
        PreferenceManager.getDefaultSharedPreferences(context).getBoolean("IABConsent_CMPPresent", false)

    /** Whether the stored purpose consents grant purpose [purposeId] (1-based). */
    @JvmStatic
    fun I(context: Context, purposeId: Int): Boolean {
        // Each character stands for one purpose in order, e.g. "101" grants purposes 1 and 3.
        val purposes = PreferenceManager.getDefaultSharedPreferences(context)
            .getString("IABConsent_ParsedPurposeConsents", "") ?: ""
        // A purpose past the end of the string counts as not granted; purposeId must be at least
        // 1, since 0 would index -1.
        return purposes.length >= purposeId && purposes[purposeId - 1] == '1'
    }

    /** The stored GDPR applicability value ("1", "0" or "-1"); "-1" when unset. */
    @JvmStatic
    fun L(context: Context): String? =
        PreferenceManager.getDefaultSharedPreferences(context).getString("IABConsent_SubjectToGDPR", "-1")

    /** Resumes the intercepted continuation through its dispatcher. */
    @JvmStatic
    @OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
    fun <T> e0(onCancellation: ((Throwable) -> Unit)?, result: Result<T>, continuation: Continuation<T>) {
        continuation.resumeCancellableWith(result, onCancellation)
    }

    /** The serializer the class was compiled with, or null. */
    @JvmStatic
    fun q(kClass: KClass<*>): KSerializer<*>? = kClass.compiledSerializerImpl()

    /** The compiled serializer of a generic class built from its type arguments' serializers. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun q(kClass: KClass<*>, vararg serializers: KSerializer<Any?>): KSerializer<*>? =
        (kClass as KClass<Any>).constructSerializerForGivenTypeArgs(*serializers)

    /**
     * The returned serializer also accepts null values.
     */
    @JvmStatic
    fun F(serializer: KSerializer<*>): KSerializer<*> = (serializer as KSerializer<Any>).nullable

    /** Binds a details list's title row: [title] over [text], whose links go to [linkClickListener]. */
    @JvmStatic
    fun e(title: String?, text: String?, holder: TitleViewHolder, fontStyle: String?, uiConfig: UiConfig?, linkClickListener: LinkClickListener) {
        holder.titleTextView.text = title
        holder.descriptionTextView.setHTMLText(text)
        holder.descriptionTextView.setLinkClickListener(linkClickListener)
        // Both views get the same paragraph color and font style; a null uiConfig passes a null
        // color.
        for (view in listOf(holder.titleTextView, holder.descriptionTextView)) {
            d_2.G(view, uiConfig?.paragraphFontColor)
            d_2.u(view, fontStyle)
        }
        // Only the description gets the accent color, and only when uiConfig has one.
        uiConfig?.accentFontColor?.let { d_2.y(holder.descriptionTextView, it) }
    }

    /** Binds the note on vendors of the IAB framework. */
    @JvmStatic
    fun f(holder: IabViewHolder, context: Context, fontStyle: String?, uiConfig: UiConfig?) {
        // The text comes from the SDK's string resources, so it follows the device language.
        holder.iabTextView.text = context.getString(R.string.lr_privacy_manager_iab_info)
        d_2.G(holder.iabTextView, uiConfig?.paragraphFontColor)
        d_2.u(holder.iabTextView, fontStyle)
    }
}
