/*
 * Collects static helpers used across the app: lazily created singletons and caches kept in
 * companion fields, HTML-to-Spanned conversion with list tags renamed for a custom tag handler,
 * argument checks, a coroutine delay, avatar URL building and Glide image loading, SDK setup
 * backed by SharedPreferences, and reflection-driven kotlinx.serialization serializer
 * construction. The companion fields (the two instances, the cached forum list, the error counter
 * and the cached forum-type flag) are process-wide statics that are filled on first use and shared
 * by every caller. The class is also an Rx action whose call emits a single null and then
 * completes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.util4

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.view.ViewParent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.ImageView

import androidx.appcompat.widget.WithHint
import androidx.preference.PreferenceManager

import com.bumptech.glide.RequestBuilder

import com.melvodex.base.analytics.MelvodexTracker

import com.bumptech.glide.Priority
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.smaato.soma.debug.DebugCategory
import com.melvodex.base.forum.ForumStatus
import com.melvodex.base.model.MelvodexForum

import di.ListTagHandler

import storage.AccountStore

import app.forum.core.DebugLog
import ge.DebugMessage

import session.UserSession

import logging.AndroidLogHandler

import app.thread.Config

import network.ApiService

import preferencelink.InitRequest
import preferencelink.SdkState
import preferencelink.sdk.core.PreferenceLink
import preferencelink.sdk.core.Repository

import com.melvodex.base.config.ForumConfig
import core.ForumStatusStore
import app.forum.core.StringUtils

import storage.PreferenceStore

import imageurl.ImageUrlModel

import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import java.util.ArrayList
import java.util.Collections
import java.util.HashSet
import java.util.logging.Level
import java.util.logging.LogManager
import java.util.logging.Logger

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.suspendCancellableCoroutine

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.MapEntrySerializer
import kotlinx.serialization.internal.PairSerializer
import kotlinx.serialization.internal.TripleSerializer

import rx.Emitter
import rx.functions.Action1

/**
 * Rx action that emits one null and completes; anonymous users first require a tracker instance.
 */
class CollectionUtils() : Action1<Emitter<Any?>> {

    /**
     * The Config argument is not stored, so this builds the same object as the no-arg constructor.
     */
    constructor(config: Config) : this()

    companion object {
        @JvmField
        var instance: CollectionUtils? = null
        @JvmField
        var sharedInstance: CollectionUtils? = null

        // Creates the instance on the first call and returns that same object until the public
        // field is reassigned.
        @JvmStatic
        fun getInstance(): CollectionUtils {
            if (instance == null) instance = CollectionUtils()
            return instance!!
        }

        // Lazily creates a second object, separate from getInstance, so the two getters return
        // different instances.
        @JvmStatic
        fun getSharedInstance(): CollectionUtils {
            if (sharedInstance == null) sharedInstance = CollectionUtils()
            return sharedInstance!!
        }

        @JvmField
        var lastTimestamp: Long = 0L

        @JvmStatic
        fun htmlToSpanned(htmlString: String?): Spanned {
            // A null input gives an empty SpannableString instead of null, so callers can always
            // set the result on a view.
            return if (htmlString == null) {
                SpannableString("")
            } else {
                // Rename list tags so the tag handler receives them, and drop style blocks
                var html = htmlString
                // Attributes are dropped along with the tag name, so <ul class="x"> becomes
                // <unordered>; (?i) also renames <UL>.
                html = html.replace("(?i)<ul[^>]*>".toRegex(), "<unordered>")
                html = html.replace("(?i)</ul>".toRegex(), "</unordered>")
                html = html.replace("(?i)<ol[^>]*>".toRegex(), "<ordered>")
                html = html.replace("(?i)</ol>".toRegex(), "</ordered>")
                html = html.replace("(?i)<li[^>]*>".toRegex(), "<listitem>")
                html = html.replace("(?i)</li>".toRegex(), "</listitem>")
                // The lazy [\s\S]+? spans newlines but stops at the nearest closing tag, so
                // "<style>a</style>b<style>c</style>" loses both blocks and keeps "b".
                html = html.replace("(?i)<style([\\s\\S]+?)</style>".toRegex(), "")

                val tagHandler = ListTagHandler()
                // API 24 and later use the overload with FROM_HTML_MODE_LEGACY, and older devices
                // use the deprecated one; both pass no image getter and the same tag handler.
                @Suppress("DEPRECATION")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(
                    html, Html.FROM_HTML_MODE_LEGACY, null,
                    tagHandler
                ) else Html.fromHtml(html, null, tagHandler)
            }
        }

        @JvmStatic
        fun isVisibleOnScreen(utils: CollectionUtils, view: View): Boolean {
            // The Rect only serves as an out-parameter and is overwritten; the result is true when
            // any part of the view is visible on screen.
            val actualPosition = Rect(view.left, view.top, view.right, view.bottom)
            return view.getGlobalVisibleRect(actualPosition)
        }

        // Token class of an ASCII character below '~'; every other character maps to 0
        @JvmStatic
        fun tokenClassOf(c: Char): Byte {
            return if (c < '~') kotlinx.serialization.json.internal.CharMappings.CHAR_TO_TOKEN[c.code] else 0
        }

        @JvmStatic
        fun requireArgument(condition: Boolean, message: String?) {
            if (!condition) {
                throw IllegalArgumentException(message)
            }
        }

        // Zero passes, and a negative value throws with no message.
        @JvmStatic
        fun requireNonNegative(value: Int) {
            if (value < 0) {
                throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun requireNonNegative(value: Int, message: String?) {
            if (value < 0) {
                throw IllegalArgumentException(message)
            }
        }

        // Unlike the checks above, this one throws NullPointerException, carrying the given
        // message.
        @JvmStatic
        fun requireNotNullValue(value: Any?, message: String?) {
            if (value == null) {
                throw NullPointerException(message)
            }
        }

        @OptIn(InternalCoroutinesApi::class)
        @JvmStatic
        suspend fun delay(timeMillis: Long) {
            // Zero or a negative time returns at once without suspending, so no cancellation check
            // happens on that path.
            if (timeMillis <= 0L) return
            return suspendCancellableCoroutine { cont: CancellableContinuation<Unit> ->
                // Long.MAX_VALUE means wait forever, so nothing gets scheduled
                if (timeMillis < Long.MAX_VALUE) {
                    // The Delay from the context resumes the continuation after timeMillis;
                    // cancelling the coroutine ends the wait early.
                    delayOf(cont.context).scheduleResumeAfterDelay(timeMillis, cont)
                }
            }
        }

        @OptIn(InternalCoroutinesApi::class)
        @JvmStatic
        fun delayOf(context: CoroutineContext): Delay {
            // Uses the dispatcher's own timer when the context's ContinuationInterceptor
            // implements Delay, and otherwise falls back to DefaultDelay.
            return context[ContinuationInterceptor] as? Delay ?: kotlinx.coroutines.DefaultDelay
        }

        // Returns "" for a null status, for a forum without avatar support, or for an empty forum
        // URL. With url "base", folder "dir", ext "php" and userId "42", the result is
        // "base/dir/avatar.php?user_id=42".
        @JvmStatic
        fun getAvatarUrlForStatus(status: ForumStatus?, userId: String?): String {
            if (status == null) {
                return ""
            }
            if (!status.isSupportAvatar()) {
                return ""
            }
            val item = status.melvodexForum
            val forumUrl = item.url
            return if (!StringUtils.isEmpty(forumUrl)) {
                StringBuilder(
                    if (!forumUrl.endsWith("/")) "$forumUrl/" else forumUrl
                ).append(item.folder).append("/avatar.").append(item.ext).append("?user_id=")
                    .append(userId)
                    .toString()
            } else ""
        }

        // Builds the same URL as getAvatarUrlForStatus but skips the status checks; a slash is
        // added only when missing, so "base" and "base/" give the same result.
        @JvmStatic
        fun getAvatarUrl(melvodexForum: MelvodexForum, userId: String?): String {
            val forumUrl = melvodexForum.url
            return if (!StringUtils.isEmpty(forumUrl)) {
                StringBuilder(
                    if (!forumUrl.endsWith("/")) "$forumUrl/" else forumUrl
                )
                    .append(melvodexForum.folder)
                    .append("/avatar.").append(melvodexForum.ext)
                    .append("?user_id=").append(userId).toString()
            } else ""
        }

        @JvmStatic
        fun hashSetOfValues(vararg elements: Any?): HashSet<Any?> {
            // The set is pre-sized from the element count, and duplicates collapse, so
            // hashSetOfValues(1, 1, 2) has size 2.
            val set = HashSet<Any?>(androidx.room.m_2.V(elements.size))
            set.addAll(elements)
            return set
        }

        @JvmStatic
        fun initPreferenceLink(context: Context, request: InitRequest) {
            // The repository and the preference store are created only when absent, so repeated
            // calls keep the first instances. The store reads the application context's default
            // SharedPreferences.
            if (PreferenceLink.repository == null) {
                val apiService = ApiService()
                PreferenceLink.repository = Repository(apiService)
            }
            if (PreferenceLink.preferenceStore == null) {
                val preferences = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
                PreferenceLink.preferenceStore = PreferenceStore(preferences)
            }
            // Route all java.util.logging output through the SDK's own handler
            val rootLogger = LogManager.getLogManager().getLogger("")
            // handlers returns an array snapshot, so removing handlers inside the loop does not
            // disturb the iteration. Clearing the root logger affects every java.util.logging
            // logger in the process.
            for (handler in rootLogger.handlers) {
                rootLogger.removeHandler(handler)
            }
            rootLogger.addHandler(AndroidLogHandler())
            rootLogger.level = Level.FINE
            Error("")
            androidx.room.m_2.d(request, "PL SDK initialized")
            // The options must be stored before the continuation resumes, so that the awaiting
            // caller sees them once it wakes.
            SdkState.options = request.options
            // Resumes the suspended caller of the init request with true.
            request.continuation.resumeWith(Result.success(true))
            Logger.getLogger(PreferenceLink::class.java.simpleName)
                .log(Level.INFO, "Preference Link SDK is initialized successfully...")
        }

        @JvmField
        var isProboards: Boolean? = null

        @JvmStatic
        fun isProboardsForum(context: Context): Boolean {
            // The comparison runs once and its result is cached in isProboards. A later change to
            // the configured URL has no effect until the field is set back to null.
            if (isProboards == null) {
                val url = ForumConfig.getConfiguredForumUrl(context)
                isProboards = url.equals("proboards", ignoreCase = true)
            }
            return isProboards!!
        }

        @JvmStatic
        fun kclassOf(type: Type): KClass<*> = when (type) {
            is KClass<*> -> type
            is Class<*> -> type.kotlin
            is ParameterizedType -> kclassOf(type.rawType)
            is WildcardType -> kclassOf(type.upperBounds.first())
            is GenericArrayType -> kclassOf(type.genericComponentType)
            else -> throw IllegalArgumentException(
                "typeToken should be an instance of Class<?>, GenericArray, ParametrizedType or WildcardType, but actual type is $type ${type::class}"
            )
        }

        @JvmField
        var cachedForums: ArrayList<MelvodexForum>? = null

        // The shared list is cleared on every call. When the cache file holds an ArrayList, its
        // MelvodexForum elements refill the list and a new copy is returned. Otherwise the shared
        // list itself is returned, now empty.
        @JvmStatic
        fun loadCachedForums(activity: Activity): ArrayList<MelvodexForum> {
            if (cachedForums == null) {
                cachedForums = ArrayList()
            }
            cachedForums!!.clear()
            val cachePath = AccountStore.getForumListCachePath(activity)
            if (AccountStore.exists(cachePath)) {
                val tempList = AccountStore.readObject(cachePath)
                if (tempList != null && tempList is ArrayList<*>) {
                    for (`object` in tempList) {
                        // Elements that are not MelvodexForum are skipped silently.
                        if (`object` is MelvodexForum) {
                            cachedForums!!.add(`object`)
                        }
                    }
                    return ArrayList(cachedForums!!)
                }
            }
            return cachedForums!!
        }

        @JvmStatic
        fun loadAvatar(fid: Int, userId: String?, targetUrl: String?, imageView: ImageView?, avatarRes: Int) {
            var tmpAvatar = targetUrl
            // A URL is built only when no target URL is given, fid is nonzero, and userId is
            // non-empty and not "0". For example, a null targetUrl with fid 5 and userId "0" skips
            // the lookup and shows avatarRes.
            if (StringUtils.isEmpty(tmpAvatar) && 0 != fid && StringUtils.isNotEmpty(userId) && !"0".equals(userId, ignoreCase = true)) {
                val status = ForumStatusStore.Holder.INSTANCE.getForumStatus(fid)
                if (status != null) {
                    tmpAvatar = getAvatarUrlForStatus(status, userId)
                }
            }

            if (StringUtils.isEmpty(tmpAvatar)) {
                imageView!!.setImageResource(avatarRes)
            } else {
                loadImage(fid, avatarRes, imageView, tmpAvatar)
            }
        }

        @JvmStatic
        fun loadImage(fid: Int, avatarRes: Int, imageView: ImageView?, url: String?) {
            // Returns early when there is no view or when the hosting activity is finishing, so no
            // load is started for a screen that is closing.
            if (imageView == null ||
                imageView.context is Activity && (imageView.context as Activity).isFinishing) {
                return
            }

            // Logo-CDN URLs load at HIGH priority and all others at NORMAL. avatarRes shows while
            // the image loads, and the image is optionally cropped to a circle.
            val request = kotlin.jvm.internal.ImageLoader.getRequestManager(imageView.context)
                .load(ImageUrlModel(url, fid))
                .priority(if (url!!.contains("melvodex-logos.melvodex-cdn")) Priority.HIGH else Priority.NORMAL)
                .placeholder(avatarRes)
            (request.optionalCircleCrop() as RequestBuilder<*>)
                .into(imageView)
        }

        @JvmStatic
        fun applyEditorHint(source: View?, outAttrs: EditorInfo?, ic: InputConnection?) {
            // Runs only with an input connection and no hint set yet; the first WithHint ancestor
            // supplies the hint.
            if (ic != null && outAttrs!!.hintText == null) {
                // Walk our hierarchy to find the nearest thing that has a hint
                var parent: ViewParent? = source!!.parent
                // The walk stops at the first parent that is not a View, such as the root of the
                // window. If no WithHint ancestor is found, hintText stays null.
                while (parent is View) {
                    if (parent is WithHint) {
                        outAttrs.hintText = parent.hint
                        return
                    }
                    parent = parent.parent
                }
            }
        }

        @JvmField
        var errorCount: Int = 0
        @JvmField
        var tooManyErrors: Boolean = false

        // Each call increments the count and writes a debug message. On the tenth call
        // tooManyErrors becomes true; this method neither clears the flag nor resets the count.
        @JvmStatic
        fun recordError() {
            errorCount += 1
            DebugLog.log(DebugMessage("" + CollectionUtils::class.java.canonicalName,
                "Something went wrong !!", 1, DebugCategory.DEBUG))
            if (errorCount >= 10) tooManyErrors = true
        }

        /**
         * Builds a serializer for a Java reflection type. With [failOnMissing] set, missing
         * element or argument serializers fail in the lookup; otherwise null is returned.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun serializerForType(
            module: kotlinx.serialization.modules.SerializersModule,
            type: Type,
            failOnMissing: Boolean
        ): KSerializer<*>? {
            val serializer: KSerializer<*>?
            if (type is GenericArrayType) {
                val componentType = type.genericComponentType.let {
                    if (it is WildcardType) it.upperBounds.first() else it
                }
                // In lenient mode, a component without a serializer makes the whole result null.
                val elementSerializer = (if (failOnMissing) {
                    kotlin.reflect.q_2.G(module, componentType)
                } else {
                    serializerForType(module, componentType, false) ?: return null
                }) as KSerializer<Any?>
                // The element class is the raw class of a parameterized component. Any other
                // component kind, such as a type variable, throws IllegalStateException.
                val elementClass = when (componentType) {
                    is ParameterizedType -> (componentType.rawType as Class<*>).kotlin
                    is KClass<*> -> componentType
                    else -> throw IllegalStateException("unsupported type in GenericArray: ${componentType::class}")
                }
                serializer = kotlinx.serialization.internal.ReferenceArraySerializer(elementClass as KClass<Any>, elementSerializer)
            } else if (type is Class<*>) {
                // A non-array class goes straight to the module lookup with no type-argument
                // serializers.
                if (!type.isArray) {
                    serializer = kotlin.reflect.q_2.E(module, type.kotlin, emptyList())
                } else {
                    // A class array such as String[] gets a ReferenceArraySerializer over String
                    // with String's serializer.
                    val componentType = type.componentType
                    val elementSerializer = (if (failOnMissing) {
                        kotlin.reflect.q_2.G(module, componentType)
                    } else {
                        serializerForType(module, componentType, false) ?: return null
                    }) as KSerializer<Any?>
                    serializer = kotlinx.serialization.internal.ReferenceArraySerializer(componentType.kotlin as KClass<Any>, elementSerializer)
                }
            } else if (type is ParameterizedType) {
                val rawType = type.rawType as Class<*>
                val args = type.actualTypeArguments
                val argSerializers = ArrayList<KSerializer<Any?>>(args.size)
                // Strict mode resolves every argument. Lenient mode returns null at the first
                // argument that has no serializer.
                if (failOnMissing) {
                    for (arg in args) {
                        argSerializers.add(kotlin.reflect.q_2.G(module, arg) as KSerializer<Any?>)
                    }
                } else {
                    for (arg in args) {
                        val argSerializer = serializerForType(module, arg, false) ?: return null
                        argSerializers.add(argSerializer as KSerializer<Any?>)
                    }
                }
                // Order matters: Set is tested before Collection, so a HashSet raw type gets
                // LinkedHashSetSerializer, while other collections such as a Queue get
                // ArrayListSerializer. Map<String, Int> gets LinkedHashMapSerializer with the
                // String and Int serializers.
                serializer = when {
                    Set::class.java.isAssignableFrom(rawType) ->
                        kotlinx.serialization.internal.LinkedHashSetSerializer(argSerializers[0])
                    List::class.java.isAssignableFrom(rawType) || Collection::class.java.isAssignableFrom(rawType) ->
                        kotlinx.serialization.internal.ArrayListSerializer(argSerializers[0])
                    Map::class.java.isAssignableFrom(rawType) ->
                        kotlinx.serialization.internal.LinkedHashMapSerializer(argSerializers[0], argSerializers[1])
                    Map.Entry::class.java.isAssignableFrom(rawType) ->
                        MapEntrySerializer(argSerializers[0], argSerializers[1])
                    Pair::class.java.isAssignableFrom(rawType) ->
                        PairSerializer(argSerializers[0], argSerializers[1])
                    Triple::class.java.isAssignableFrom(rawType) ->
                        TripleSerializer(argSerializers[0], argSerializers[1], argSerializers[2])
                    else -> {
                        // For other raw types, the first call's result is used when it is a
                        // KSerializer; otherwise the module lookup runs with the argument
                        // serializers.
                        val typeArgSerializers = argSerializers.map { it as KSerializer<Any?> }
                        androidx.room.m_2.q(rawType.kotlin, *typeArgSerializers.toTypedArray()) as? KSerializer<*>
                            ?: kotlin.reflect.q_2.E(module, rawType.kotlin, typeArgSerializers)
                    }
                }
            } else {
                // A wildcard resolves through its first upper bound in strict mode whatever
                // failOnMissing says, so "? extends Foo" is treated as Foo.
                if (type !is WildcardType) {
                    throw IllegalArgumentException(
                        "typeToken should be an instance of Class<?>, GenericArray, ParametrizedType or WildcardType, but actual type is $type ${type::class}"
                    )
                }
                serializer = serializerForType(module, type.upperBounds.first(), true)
            }
            return serializer
        }

        @JvmStatic
        fun isEmpty(collection: Collection<*>?): Boolean = collection == null || collection.isEmpty()

        @JvmStatic
        fun isNotEmpty(collection: Collection<*>?): Boolean = !isEmpty(collection)

        @JvmStatic
        fun singletonSet(element: Any?): Set<Any?> = Collections.singleton(element)

        @JvmStatic
        fun setOfVarargs(vararg elements: Any?): Set<Any?> =
            if (elements.size > 0) elements.toSet() else emptySet()
    }

    override fun call(emitter: Emitter<Any?>) {
        if (!UserSession.getInstance().isLoggedIn() && !UserSession.getInstance().isRegistered()) {
            // checkNotNull throws IllegalStateException when no tracker exists, and then neither
            // onNext nor onCompleted runs.
            checkNotNull(MelvodexTracker.getInstance())
        }
        // Subscribers receive exactly one null item followed by completion.
        emitter.onNext(null)
        emitter.onCompleted()
    }
}
