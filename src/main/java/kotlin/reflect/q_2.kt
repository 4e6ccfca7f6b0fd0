@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_PARAMETER_TYPE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class, kotlinx.serialization.InternalSerializationApi::class)

package kotlin.reflect

import session.UserSession
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.View
import androidx.cardview.widget.CardView
import androidx.core.view.x0_2
import cardview.CardDelegate
import cardview.RoundedDrawable
import cardview.ShadowDrawable
import com.bumptech.glide.manager.n_2
import com.syledor.tapatalkpro.bean.BlogListItem
import android.app.Activity
import com.melvodex.base.model.ForumFollowStatus
import com.melvodex.base.model.MelvodexForum
import com.melvodex.iap.SkuId
import com.melvodex.postlib.model.TopicPreviewInfoBean
import coresegment.CoreSegment
import coresegment.CoreSegmentDecoder
import datamatrix.EncodationContext
import datamatrix.Encoder2
import forums.ForumManager
import javaserial.JavaTypeSerializers
import publishersegment.PublisherSegment
import publishersegment.PublisherSegmentDecoder
import app.grid.ByteGrid
import segments.ConsentSegmentType
import serialutil.SerializerSupport
import typeutil.KTypeUtils
import sizing.SizedItem
import tcstring.BitStreamReader
import tcstring.ConsentData
import app.forum.core.JsonHelper
import app.forum.core.StringUtils
import vendorsegment.VendorSegment
import vendorsegment.VendorSegmentDecoder
import java.io.Closeable
import java.io.File
import java.lang.reflect.Type
import java.security.MessageDigest
import java.util.Collections
import java.util.Locale
import kotlin.Result
import kotlin.collections.EmptyList
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.math.ceil
import kotlin.math.max
import kotlinx.coroutines.DispatchedTask
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.internal.NO_THREAD_ELEMENTS
import kotlinx.coroutines.internal.Symbol
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.updateUndispatchedCompletion
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.InlinePrimitiveDescriptor
import kotlinx.serialization.internal.builtinSerializerOrNull
import kotlinx.serialization.modules.SerializersModule
import org.json.JSONArray
import org.json.JSONObject

/**
 * Implements three interfaces. Only the two empty animation callbacks and encode override members;
 * every other method is a plain method of this class or its companion.
 */
open class q_2 : x0_2, n_2, Encoder2 {

    companion object {
        @JvmField
        val d = q_2()
        @JvmField
        val f = Symbol("UNINITIALIZED")
        @JvmField
        val g = Symbol("DONE")
        @JvmField
        val e = Symbol("NULL")
        /**
         * Cache for u: holds the last chosen package name. It stays null when no package
         * qualified, so u searches again on the next call.
         */
        @JvmField
        var c: String? = null

        /**
         * Wraps the throwable in Result's failure form and returns it untyped, so F can pass it to
         * the Result constructor as the raw boxed value. K is the matching check that rethrows it.
         */
        @JvmStatic
        fun j(exception: Throwable): Any =
            Result.Failure(exception)

        /**
         * Copies the arguments into a new list and drops nulls; e.g. A(1, null, 2) gives [1, 2],
         * and no arguments give an empty list.
         */
        @JvmStatic
        fun A(vararg elements: Any?): ArrayList<Any> {
            val ret = ArrayList<Any>()
            for (element in elements) {
                if (element != null) {
                    ret.add(element)
                }
            }
            return ret
        }

        /**
         * Returns a fresh mutable list of the arguments with nulls kept. The empty branch avoids
         * copying a zero-length array; f behaves the same way.
         */
        @JvmStatic
        fun B(vararg elements: Any?): ArrayList<Any?> =
            if (elements.isEmpty()) ArrayList() else ArrayList(elements.asList())

        /**
         * Shrinks a list to its smallest form. Size 0 gives the shared empty list, size 1 a
         * single-element immutable list via y, and anything longer is returned as the same object
         * without copying.
         */
        @JvmStatic
        fun C(list: List<Any?>): List<Any?> {
            return when (list.size) {
                0 -> emptyList()
                1 -> y(list[0])
                else -> list
            }
        }

        /**
         * Makes the set's total duration explicit. It finds the latest end time, duration plus
         * start delay, among the animators and prepends a do-nothing ValueAnimator of that length
         * before playing them together. E.g. 300 ms with a 100 ms delay and 250 ms with no delay
         * give a 400 ms placeholder.
         */
        @JvmStatic
        fun D(set: AnimatorSet, animators: ArrayList<Animator>) {
            var totalDuration = 0L
            for (animator in animators) {
                totalDuration = max(totalDuration, animator.duration + animator.startDelay)
            }
            val totalDurationAnimator: ValueAnimator = ValueAnimator.ofInt(0, 0)
            totalDurationAnimator.duration = totalDuration
            // Inserted at index 0 of the caller's list, so that list keeps this extra animator
            // after the call.
            animators.add(0, totalDurationAnimator)
            set.playTogether(animators)
        }

        @JvmStatic
        fun E(
            module: SerializersModule,
            kClass: KClass<*>,
            typeArgumentsSerializers: List<KSerializer<*>>
        ): KSerializer<*>? {
            // Tries three lookups and returns the first non-null: m_2.q, then the built-in
            // serializer for the class, then a contextual serializer registered in the module for
            // these type-argument serializers. Returns null when all three fail.
            return androidx.room.m_2.q(kClass)
                ?: kClass.builtinSerializerOrNull()
                ?: module.getContextual(
                    kClass,
                    typeArgumentsSerializers
                )
        }

        @JvmStatic
        fun <T> F(task: DispatchedTask<T>, continuation: Continuation<T>, undispatched: Boolean) {
            // Takes the task state once; the same value feeds both the exceptional check and the
            // successful-result read.
            val state: Any? = task.takeState()
            val exception: Throwable? = task.getExceptionalResult(state)
            // The result is a failure when getExceptionalResult returns a throwable, otherwise the
            // task's successful value.
            val result: Result<T> =
                Result<T>(if (exception != null) j(exception) else task.getSuccessfulResult<T>(state))
            // In undispatched mode the resume runs on the current thread, so the continuation's
            // thread-context elements are installed first and restored afterwards. This path needs
            // the continuation to be a DispatchedContinuation, or the cast throws.
            if (undispatched) {
                @Suppress("UNCHECKED_CAST")
                val dispatched = continuation as DispatchedContinuation<T>
                val delegate = dispatched.continuation
                val context: CoroutineContext = delegate.context
                // Returns the previous thread-context values. NO_THREAD_ELEMENTS means the context
                // has none, so no undispatched completion is tracked.
                val oldValue = updateThreadContext(context, dispatched.countOrElement)
                val undispatchedCompletion =
                    if (oldValue !== NO_THREAD_ELEMENTS) delegate.updateUndispatchedCompletion(
                        context,
                        oldValue
                    ) else null
                try {
                    dispatched.continuation.resumeWith(result)
                } finally {
                    // Runs in finally so the thread context is restored even when resumeWith
                    // throws. When an undispatched completion was registered, its
                    // clearThreadContext result decides whether this call does the restore.
                    if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) restoreThreadContext(context, oldValue)
                }
            } else continuation.resumeWith(result)
        }

        @JvmStatic
        fun G(module: SerializersModule, type: Type): KSerializer<*> {
            // Resolves a serializer for a Java reflection Type with the flag set to true. If none
            // is found, it falls back to serializerNotFound for the type's raw class.
            return JavaTypeSerializers.serializerOrNull(module, type, true)
                ?: SerializerSupport.serializerNotFound(JavaTypeSerializers.rawClassOf(type))
        }

        @JvmStatic
        fun H(module: SerializersModule, type: KType): KSerializer<*> {
            // Same pattern as G for a Kotlin KType: d_2.m0 with the flag true, else
            // serializerNotFound for the KType's class.
            return androidx.navigation.fragment.d_2.m0(
                module,
                type,
                true
            )
                ?: SerializerSupport.serializerNotFound(KTypeUtils.kclass(type))
        }

        @JvmStatic
        fun J(): Nothing {
            // Always throws. The Nothing return type lets a call stand in any expression position.
            throw ArithmeticException("Index overflow has happened.")
        }

        @JvmStatic
        fun K(result: Any?) {
            // Rethrows the stored exception when given a Result failure value such as one built by
            // j. Any other value, including null, passes silently.
            if (result is Result.Failure) throw result.exception
        }

        @JvmStatic
        fun L(className: String?, baseClass: KClass<*>) {
            // Always ends by throwing a SerializationException. A null class name gives the
            // missing-discriminator message and any other name the unregistered-class message;
            // both include the base class's simple name.
            val scope = "in the scope of '${baseClass.simpleName}'"
            val message = when (className) {
                null -> "Class discriminator was missing and no default polymorphic serializers were registered $scope"
                else -> "Class '$className' is not registered for polymorphic serialization $scope.\nMark the base class as 'sealed' or register the serializer explicitly."
            }
            throw SerializationException(message)
        }

        @JvmStatic
        fun a(name: String, serializer: KSerializer<*>): SerialDescriptor =
            InlinePrimitiveDescriptor(name, serializer)

        @JvmStatic
        fun b(set: Set<Int?>, list: ArrayList<SizedItem>): Int {
            // Takes the first element of the set, or 0 if the set is empty or that element is
            // null, and caps it at 12 plus the sum of size() over the list. E.g. set {40} with
            // items of sizes 10 and 5 gives a cap of 27, so 27 is returned; set {20} gives 20.
            var min = set.firstOrNull() ?: 0
            var maxPtr = 12

            list.forEach {
                maxPtr += it.size()
            }

            if (min > maxPtr) {
                min = maxPtr
            }
            return min
        }

        @JvmStatic
        fun c(builder: StringBuilder, element: Any?, receiverKParserFun: ((Any?) -> CharSequence)?) {
            // Appends one element for join-style output. A supplied transform takes priority;
            // otherwise nulls and CharSequences are appended directly, Chars as a single
            // character, and anything else via toString.
            when {
                receiverKParserFun != null -> builder.append(receiverKParserFun(element))
                // A null element goes through append(CharSequence?), which appends the text
                // "null".
                element == null || element is CharSequence -> builder.append(element as CharSequence?)
                element is Char -> builder.append(element)
                else -> builder.append(element.toString())
            }
        }

        @JvmStatic
        fun d(matrix: ByteGrid, isHorz: Boolean): Int {
            // Scores runs of equal cells along rows when isHorz is true, or along columns
            // otherwise. Each maximal run of 5 or more adds 3 plus the excess over 5; e.g. a row
            // 0,0,0,0,0,0,0,1,1 scores 3+2 = 5 for the seven zeros and nothing for the two ones.
            // Each call scores one direction only.
            var points = 0
            val lineCount = if (isHorz) matrix.height else matrix.width
            val lineLength = if (isHorz) matrix.width else matrix.height

            for (first in 0 until lineCount) {
                // Run state resets for every line, so a run never continues from one line into the
                // next.
                var lastClr = -1
                var consecutive = 0

                for (second in 0 until lineLength) {
                    val clr = if (isHorz) matrix.cells[first][second] else matrix.cells[second][first]

                    if (clr.toInt() == lastClr) {
                        consecutive += 1
                    } else {
                        // A run is scored only when it ends: here on a change of value, or after
                        // the loop for a run that reaches the end of the line.
                        if (consecutive >= 5) {
                            points += 3 + (consecutive - 5)
                        }

                        lastClr = clr.toInt()
                        consecutive = 1
                    }

                }

                // Scores the run that reaches the end of the line, which the inner loop never
                // closes.
                if (consecutive >= 5) {
                    points += 3 + (consecutive - 5)
                }
            }

            return points
        }

        /**
         * Same as B: a new mutable list holding all arguments, nulls included.
         */
        @JvmStatic
        fun f(vararg elements: Any?): ArrayList<Any?> =
            if (elements.isEmpty()) ArrayList() else ArrayList(elements.asList())

        @JvmStatic
        fun h(e: Throwable?) {
            // Accepts only checked exceptions. Null, any RuntimeException and any Error raise
            // IllegalArgumentException.
            require(e != null && e !is RuntimeException && e !is Error) { String.format("Not a checked exception: $e") }
        }

        @JvmStatic
        fun i(closeable: Closeable?, e: Throwable?) {
            // A null closeable is a no-op. With no pending exception, a failure in close
            // propagates to the caller.
            if (closeable != null) {
                if (e == null) {
                    closeable.close()
                } else {
                    try {
                        closeable.close()
                    } catch (closeException: Throwable) {
                        // With a pending exception, a close failure is caught and passed to m_2.g
                        // together with the pending exception instead of propagating.
                        androidx.room.m_2.g(e, closeException)
                    }
                }
            }
        }

        @JvmStatic
        fun k(): List<Nothing> = EmptyList

        @JvmStatic
        fun l(obj: JSONObject?): BlogListItem? {
            // Returns null only for null input; any other input yields an item, even when parsing
            // fails part way.
            if (obj == null) return null
            val item = BlogListItem()
            // Fields are copied in order inside one try. If a step throws, the item keeps the
            // fields set so far, the rest stay at their defaults, and the exception is dropped.
            try {
                val jsonHelper = JsonHelper(obj)
                item.setBlogId(jsonHelper.getString("blog_id"))
                item.setPreviewImage(jsonHelper.getString("preview_image"))
                item.setBlogTitle(jsonHelper.getString("title"))
                item.setPassword(jsonHelper.getString("password"))
                item.setStatus(jsonHelper.getString("status"))
                item.setContentPreview(jsonHelper.getString("preview"))
                item.setTimeStamp(jsonHelper.getString("timestamp"))
                item.setCommentCount(jsonHelper.getString("comment_count"))
                item.setFeedType(jsonHelper.getString("feed_type"))
                item.setMelvodexForumId(jsonHelper.getString("fid"))
                item.setForumName(jsonHelper.getString("fname"))
                item.setForumLogo(jsonHelper.getString("flogo"))
                item.setContent(jsonHelper.getString("content"))
                item.setForumVersion(jsonHelper.getString("fversion"))
                item.setSharedLink(jsonHelper.getString("permalink"))
                item.setCmsUrl(jsonHelper.getString("cms_url"))
                item.setBlogName(jsonHelper.getString("name"))
                item.setTag(jsonHelper.getString("tag"))
                item.setTagDisplay(jsonHelper.getString("tag_display"))
                item.setForumFollowed(jsonHelper.optBoolean("forum_followed"))
                item.setForumCanFollow(jsonHelper.optBoolean("forum_can_follow"))
                item.setUserFollowed(jsonHelper.optBoolean("user_followed"))
                item.setUserCanFollow(jsonHelper.optBoolean("user_can_follow"))
                item.setIsRecommendTag(jsonHelper.optBoolean(false, "recommend_tag"))
                item.setAuid(jsonHelper.optInteger("au_id"))
                item.setTtUserName(jsonHelper.getString("tt_username"))
                item.setTtUserAvatar(jsonHelper.getString("tt_avatar"))
                // Author fields come from the nested author object; JsonHelper receives whatever
                // optJSONObject returns, including null when the key is absent.
                val authorHelper = JsonHelper(jsonHelper.optJSONObject("author"))
                item.setAvatar(authorHelper.getString("avatar"))
                item.setUserId(authorHelper.getString("user_id"))
                item.setUserName(authorHelper.getString("name"))
                if (jsonHelper.has("category")) {
                    val categories = jsonHelper.optJSONArray("category")
                    // Only the first entry of the category array is read; later categories are
                    // ignored.
                    if (categories != null && categories.optJSONObject(0) != null) {
                        val categoryHelper = JsonHelper(categories.optJSONObject(0))
                        item.setCategoryId(categoryHelper.getString("cat_id"))
                        item.setCategoryName(categoryHelper.getString("name"))
                        item.setCategoryCount(categoryHelper.getString("count"))
                        item.setCategoryParent(categoryHelper.getString("parent"))
                    }
                }
                item.setKeyword(jsonHelper.getString("keyword"))
                item.setPreviewInfoBean(TopicPreviewInfoBean.parse(jsonHelper.optJSONObject("blog_preview")))
            } catch (e: Exception) {
            }
            return item
        }

        @JvmStatic
        fun n(instance: q_2, context: Context, dirName: String?): File {
            // Builds the path by string concatenation, so a null dirName yields a directory
            // literally named null. Only the last path level is created when missing.
            val path = context.cacheDir.absolutePath + File.separator + dirName
            val dir = File(path)
            if (!dir.exists()) {
                dir.mkdir()
            }
            return dir
        }

        @JvmStatic
        fun o(forumJson: JSONObject): MelvodexForum {
            // Maps a forum JSON object onto a new MelvodexForum. Assignments run in order, so an
            // exception part way leaves the earlier fields set; the exception is printed and the
            // partly filled object is still returned.
            val result = MelvodexForum()
            try {
                result.displayName = ""
                try {
                    val jsonHelper = JsonHelper(forumJson)
                    result.id = jsonHelper.optInt("id", null)
                    result.setHasImage(jsonHelper.optBoolean(false, "topic_image"))
                    // forum_name takes precedence over name when both keys exist.
                    if (forumJson.has("forum_name")) {
                        result.name = jsonHelper.getString("forum_name")
                    } else {
                        result.name = jsonHelper.getString("name")
                    }
                    result.description = jsonHelper.getString("description")
                    result.setIgnoreStr(jsonHelper.getString("ignore_path"))
                    result.setFolder(jsonHelper.getString("mobiquo_dir"))
                    result.setExt(jsonHelper.getString("ext"))
                    result.setUrl(jsonHelper.getString("url"))
                    result.setSignatureType(jsonHelper.optInteger("melvodex_signature"))
                    result.setSupportTkUpload(jsonHelper.optBoolean(false, "hosted_image_support"))
                    result.setMedia_sharing(jsonHelper.optBoolean(false, "media_sharing"))
                    val defaultLogo = jsonHelper.optString("logo", "")
                    // iconUrl is only overwritten by a non-empty logo, so any value the model
                    // already has is kept otherwise.
                    if (defaultLogo != "") {
                        result.iconUrl = defaultLogo
                    }
                    result.setProductUrl(jsonHelper.getString("android_product_url"))
                    result.setCms_url(jsonHelper.getString("cms_url"))
                    result.setGa(jsonHelper.getString("ga"))
                    result.setType(jsonHelper.getString("type"))
                    result.setVersion(jsonHelper.getString("version"))
                    result.setFeed(jsonHelper.optBoolean("feed"))
                    result.totalThreads = jsonHelper.optInt("total_threads", 0)
                    result.melvodexUserCount = jsonHelper.optInt("melvodex_user_count", 0)
                    result.setmIsSupportCometChat(
                        !StringUtils.isEmpty(
                            jsonHelper.getString(
                                "cometchat_url"
                            )
                        )
                    )
                    // site_type is only set when the key exists; when present but unreadable,
                    // optInt yields 1.
                    if (forumJson.has("site_type")) {
                        result.setSiteType(jsonHelper.optInt("site_type", 1))
                    }
                    result.setForum_tag(jsonHelper.getString("forum_tag"))
                    // autosso maps to three states: a missing key gives UNDEFINED, true gives
                    // AUTO_SSO, and any other value gives DELAY.
                    if (jsonHelper.has("autosso")) {
                        if (jsonHelper.optBoolean(false, "autosso")) {
                            result.setForumFollowStatus(ForumFollowStatus.AUTO_SSO)
                        } else {
                            result.setForumFollowStatus(ForumFollowStatus.DELAY)
                        }
                    } else {
                        result.setForumFollowStatus(ForumFollowStatus.UNDEFINED)
                    }

                    // This value is overwritten by the later published assignment, which sets
                    // unpublished exactly when published is 0 (default 1).
                    result.setIsUnpublished(jsonHelper.optBoolean("abnormal"))
                    val headerObj = jsonHelper.optJSONObject("header_img")
                    if (headerObj != null && headerObj.length() > 0) {
                        val headerHelper = JsonHelper(headerObj)
                        result.setHeaderImgUrl(headerHelper.getString("header_img_url"))
                    }
                    result.setGlobalPush(jsonHelper.optBoolean(false, "global_push"))

                    result.setUserAgent(jsonHelper.getString("useragent"))

                    if (jsonHelper.has("chat_option")) {
                        val chatOption = jsonHelper.optInteger("chat_option")
                        result.setChatOption(chatOption)
                        // Derives two flags from one number: e.g. 1 sets both group chat and
                        // member-only, 2 sets group chat only, and 0 sets neither.
                        result.setHasGroupChat(chatOption >= 1)
                        result.setMemberOlnyChat(chatOption == 1)
                    }
                    result.setHomeChat(jsonHelper.optBoolean("home_chat"))
                    // deleted becomes true only for the value 1; a missing key gives 0, so false.
                    result.setIsDeleted(jsonHelper.optInt("deleted", 0) == 1)
                    result.setIsUnpublished(jsonHelper.optInt("published", 1) == 0)
                    result.byoStoreUrl = jsonHelper.getString("byo_store_url")
                    result.appAndroidId = jsonHelper.getString("app_android_id")
                    // Splits the model's forumAdList by place, ignoring case. topic_list and
                    // topic_detail entries go to their own lists and other places are skipped;
                    // this method never adds to forumAdList itself.
                    for (ad in result.forumAdList) {
                        if ("topic_list".equals(ad.getPlace(), ignoreCase = true)) {
                            result.mForumTopicAdList.add(ad)
                        } else if ("topic_detail".equals(ad.getPlace(), ignoreCase = true)) {
                            result.mTkForumTopicDetailAdList.add(ad)
                        }
                    }
                    result.cipher = jsonHelper.getString("cipher")
                    val forumImageUrlJsonArray: JSONArray? = jsonHelper.optJSONArray("images")
                    // Image URLs are copied only for a non-empty array; otherwise the model's
                    // image list is left as it was.
                    if (forumImageUrlJsonArray != null && forumImageUrlJsonArray.length() > 0) {
                        val forumImageUrlList = ArrayList<String?>()
                        for (i in 0 until forumImageUrlJsonArray.length()) {
                            if (forumImageUrlJsonArray.optString(i) != null) {
                                forumImageUrlList.add(forumImageUrlJsonArray.optString(i))
                            }
                        }
                        result.setForumImageUrlList(forumImageUrlList)
                    }
                    // r_link and welcome_message_enable default to true when absent; flags read
                    // with an explicit false default stay false when absent.
                    result.setEnableRLink(jsonHelper.optBoolean(true, "r_link"))
                    result.setPiwikId(jsonHelper.getString("piwik_id"))
                    result.setColor(jsonHelper.getString("color"))
                    result.setForumSsoType(jsonHelper.optInteger("ttg_type"))
                    result.setLiteForumId(jsonHelper.optInteger("lite_forum_id"))
                    result.setWelcomeMessage(jsonHelper.getString("welcome_message"))
                    result.setEnableWelcomeMessage(jsonHelper.optBoolean(true, "welcome_message_enable"))
                    result.setOwner(jsonHelper.optBoolean(false, "is_owner"))
                    result.setAdultForum(jsonHelper.optBoolean(false, "adult"))
                    result.setDonationEnable(jsonHelper.optBoolean(false, "donation_enable"))
                    result.setDonationMessage(jsonHelper.getString("donation_message"))
                    result.setNewTtgType(jsonHelper.optInteger("ttg_user_create"))
                    result.setCanRemoveAd(jsonHelper.optBoolean("can_remove_ad"))

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return result
        }

        @JvmStatic
        fun p(context: Context, forum: MelvodexForum): MelvodexForum {
            // Prefers the cached copy of the forum: first a direct lookup by id, then a scan of
            // all stored forums comparing ids as Ints. The argument is returned unchanged when
            // neither finds a match.
            val cache: ForumManager = ForumManager.Holder.INSTANCE
            var cachedForum: MelvodexForum?
            cachedForum = cache.getForum(forum.id)
            if (cachedForum == null) {
                for (f in cache.getForums(context)) {
                    if (f.id.toInt() == forum.id.toInt()) {
                        // The scan does not stop at the first match, so with duplicate ids the
                        // last match wins.
                        cachedForum = f
                    }
                }
            }
            return cachedForum ?: forum
        }

        /**
         * Returns a [`Class`][Class] instance corresponding to the given [KClass] instance.
         */
        @JvmStatic
        fun q(kClass: KClass<*>): Class<*> = (kClass as kotlin.jvm.internal.ClassBasedDeclarationContainer).jClass

        /**
         * Returns a [`Class`][Class] instance corresponding to the given [KClass] instance,
         * with primitive types being mapped to their corresponding wrapper java classes.
         */
        @JvmStatic
        fun r(kClass: KClass<*>): Class<*> {
            val javaClass = (kClass as kotlin.jvm.internal.ClassBasedDeclarationContainer).jClass
            // Only primitive classes are remapped; e.g. Int::class, whose class is the primitive
            // int, maps to java.lang.Integer, while String comes back as is.
            if (javaClass.isPrimitive) {
                return when (javaClass.name) {
                    "byte" -> java.lang.Byte::class.java
                    "char" -> Character::class.java
                    "short" -> java.lang.Short::class.java
                    "int" -> Integer::class.java
                    "float" -> java.lang.Float::class.java
                    "long" -> java.lang.Long::class.java
                    "double" -> java.lang.Double::class.java
                    "void" -> Void::class.java
                    "boolean" -> java.lang.Boolean::class.java
                    else -> javaClass
                }
            }
            return javaClass
        }

        @JvmStatic
        fun s(list: List<*>): Int = list.size - 1

        @JvmStatic
        fun t(input: String?): String? {
            // Returns the lowercase hex MD5 digest of the input's UTF-8 bytes, always 32
            // characters. Null or empty input, or a failure while hashing, gives null.
            var hexStr: String? = null
            if (input != null && !input.isEmpty()) {
                //获取摘要器 MessageDigest
                try {
                    val messageDigest = MessageDigest.getInstance("MD5")
                    //通过摘要器对字符串的二进制字节数组进行hash计算
                    messageDigest.update(input.toByteArray(charset("UTF8")))
                    val digest: ByteArray = messageDigest.digest()
                    var hex = ""
                    //循环每个字符 将计算结果转化为正整数;
                    var digestInt: Int
                    var i = 0
                    while (i < digest.size) {
                        digestInt = digest[i].toInt()
                        //将10进制转化为较大的（16进制）
                        hex += Integer.toHexString(digestInt and 0xFF or -0x100).substring(6)
                        i++
                    }
                    hexStr = hex
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return hexStr
        }

        @JvmStatic
        fun u(activity: Activity): String? {
            // Picks a package that handles VIEW intents and supports the custom tabs service,
            // caching the answer in c. A non-null cached value is returned at once; a null result
            // is recomputed on each call.
            if (c != null) {
                return c
            }
            val pm: PackageManager = activity.packageManager
            // Get default VIEW intent handler.
            val activityIntent = Intent(
                Intent.ACTION_VIEW, Uri.parse("http://www.example.com")
            )
            // The default handler is whatever resolveActivity returns for the VIEW intent. It is
            // used only if it also appears among the custom tabs supporters.
            val defaultViewHandlerInfo = pm.resolveActivity(activityIntent, 0)
            var defaultViewHandlerPackageName: String? = null
            if (defaultViewHandlerInfo != null) {
                defaultViewHandlerPackageName = defaultViewHandlerInfo.activityInfo.packageName
            }
            // Get all apps that can handle VIEW intents.
            val resolvedActivityList = pm.queryIntentActivities(activityIntent, 0)
            val packagesSupportingCustomTabs: MutableList<String> = ArrayList()
            // A package counts only if it handles the VIEW intent and also resolves the custom
            // tabs service action.
            for (info in resolvedActivityList) {
                val serviceIntent = Intent()
                serviceIntent.action = "android.support.customtabs.action.CustomTabsService"
                serviceIntent.setPackage(info.activityInfo.packageName)
                if (pm.resolveService(serviceIntent, 0) != null) {
                    packagesSupportingCustomTabs.add(info.activityInfo.packageName)
                }
            }
            // Now packagesSupportingCustomTabs contains all apps that can handle both VIEW intents
            // and service calls.
            if (packagesSupportingCustomTabs.isEmpty()) {
                // With no supporter the cache stays null, so later calls search again.
                c = null
            } else if (packagesSupportingCustomTabs.size == 1) {
                // A single supporter is chosen without looking at the default handler.
                c = packagesSupportingCustomTabs[0]
            } else {
                // With several supporters, the default handler wins only if no resolved handler
                // declares both data authorities and data paths, and the default is itself a
                // supporter.
                if (!TextUtils.isEmpty(defaultViewHandlerPackageName)) {
                    // Look for handlers that declare specific hosts and paths
                    var hasSpecializedHandlers = false
                    try {
                        val handlers = activity.packageManager
                            .queryIntentActivities(activityIntent, PackageManager.GET_RESOLVED_FILTER)
                        if (handlers != null && handlers.size != 0) {
                            for (handler in handlers) {
                                val filter: IntentFilter? = handler.filter
                                if (filter == null || filter.countDataAuthorities() == 0
                                    || filter.countDataPaths() == 0 || handler.activityInfo == null
                                ) {
                                    continue
                                }
                                hasSpecializedHandlers = true
                                break
                            }
                        }
                    } catch (e: RuntimeException) {
                        // A failure while reading filters is only logged. hasSpecializedHandlers
                        // stays false, so the default handler can still be chosen.
                        Log.e("CustomTabsHelper", "Runtime exception while getting specialized handlers")
                    }
                    if (!hasSpecializedHandlers && packagesSupportingCustomTabs.contains(defaultViewHandlerPackageName)) {
                        c = defaultViewHandlerPackageName
                        return c
                    }
                }
                // Fallback: four fixed package names are tried in this order. If none is present,
                // c stays null, because a non-null cache would already have returned at the top.
                if (packagesSupportingCustomTabs.contains("com.android.chrome")) {
                    c = "com.android.chrome"
                } else if (packagesSupportingCustomTabs.contains("com.chrome.beta")) {
                    c = "com.chrome.beta"
                } else if (packagesSupportingCustomTabs.contains("com.chrome.dev")) {
                    c = "com.chrome.dev"
                } else if (packagesSupportingCustomTabs.contains("com.google.android.apps.chrome")) {
                    c = "com.google.android.apps.chrome"
                }
            }
            return c
        }

        @JvmStatic
        fun v(): SkuId {
            val sid: SkuId
            // Chooses the monthly VIP product: the lighthouse variant when the current user
            // session reports isLighthouse, otherwise the 99-cent one.
            if (UserSession.getInstance().isLighthouse()) {
                sid = SkuId.MONTHLY_VIP_FOR_LIGHTHOUSE
            } else {
                sid = SkuId.MONTHLY_VIP_99_CENTS
            }
            return sid
        }

        @JvmStatic
        fun w(target: String?, vararg arr: String): Boolean {
            // True when any argument equals target by ==. The arguments are non-null Strings, so a
            // null target matches nothing, and no arguments give false.
            for (s in arr) {
                if (s == target) return true
            }
            return false
        }

        @JvmStatic
        fun x(): Boolean {
            val manufacturer = Build.MANUFACTURER
            // True only for manufacturers reported as lge or samsung. Lowercasing uses the English
            // locale so the result does not change with the device language.
            return (manufacturer.lowercase(Locale.ENGLISH) == "lge"
                    || manufacturer.lowercase(Locale.ENGLISH) == "samsung")
        }

        /**
         * Returns an immutable list containing only the specified object [element].
         */
        @JvmStatic
        fun <T> y(element: T): List<T> = Collections.singletonList(element)

        /**
         * Returns a new read-only list of given elements.
         */
        @JvmStatic
        fun <T> z(vararg elements: T): List<T> = if (elements.size > 0) elements.asList() else emptyList()
    }

    /**
     * Pushes the padding and the card's two flags into its RoundedDrawable and redraws only when
     * one of them changed, then always recomputes shadow padding through M. The card background
     * must be a RoundedDrawable or the cast throws.
     */
    fun I(delegate: CardDelegate, padding: Float) {
        val cardDelegate = delegate
        val drawable = cardDelegate.cardBackground as RoundedDrawable
        val useCompatPadding = cardDelegate.cardView.getUseCompatPadding()
        val preventCornerOverlap = cardDelegate.cardView.getPreventCornerOverlap()
        if (padding != drawable.padding || drawable.insetForPadding != useCompatPadding
            || drawable.insetForRadius != preventCornerOverlap
        ) {
            drawable.padding = padding
            drawable.insetForPadding = useCompatPadding
            drawable.insetForRadius = preventCornerOverlap
            // Bounds are recalculated before invalidating so the redraw uses the new insets.
            drawable.updateBounds(null)
            drawable.invalidateSelf()
        }
        M(cardDelegate)
    }

    /**
     * This callback and onAnimationStart below do nothing.
     */
    override fun onAnimationCancel(view: View) {
    }

    override fun onAnimationStart(view: View) {
    }

    /**
     * Sets the card's shadow padding from its drawable; without compat padding all four sides are
     * zero. Otherwise the horizontal inset is the padding, plus (1 - cornerFactor) × radius when
     * corner overlap is prevented. The vertical inset comes from ShadowDrawable.verticalPadding,
     * and each value is used on both opposite sides.
     */
    fun M(delegate: CardDelegate) {
        val cardDelegate = delegate
        if (!cardDelegate.cardView.getUseCompatPadding()) {
            cardDelegate.setShadowPadding(0, 0, 0, 0)
            return
        }
        val drawable = cardDelegate.cardBackground as RoundedDrawable
        val padding = drawable.padding
        val radius = drawable.radius
        val view = cardDelegate.cardView
        val horizontalPadding = if (view.getPreventCornerOverlap()) {
            ((1.0 - ShadowDrawable.cornerFactor) * radius + padding).toFloat()
        } else {
            padding
        }
        // ceil rounds fractional insets up, e.g. 4.2 becomes 5, never 4.
        val horizontalOffset = ceil(horizontalPadding.toDouble()).toInt()
        val verticalOffset = ceil(
            ShadowDrawable.verticalPadding(padding, radius, view.getPreventCornerOverlap()).toDouble()
        ).toInt()
        cardDelegate.setShadowPadding(horizontalOffset, verticalOffset, horizontalOffset, verticalOffset)
    }

    /**
     * Instance form of n, passing this instance along.
     */
    fun m(context: Context, dirName: String?): File = n(this, context, dirName)

    /**
     * Encodes from context.pos: two leading digits become one codeword; otherwise d_2.c0 picks the
     * next mode. Mode 0 writes the current character as a codeword, with an extra codeword first
     * for characters X accepts. Modes 1 to 5 write a fixed codeword and set newEncoding without
     * advancing pos.
     */
    override fun encode(context: EncodationContext) {
        val msg = context.msg
        val length = msg.length
        // Count the consecutive digits at the current position
        var pos = context.pos
        var digitCount = 0
        // Counts digits from pos up to the first non-digit; only whether there are at least two
        // matters below.
        if (pos < length) {
            var ch = msg[pos]
            while (ch >= '0' && ch <= '9' && pos < length) {
                digitCount++
                pos++
                if (pos < length) {
                    ch = msg[pos]
                }
            }
        }
        // Two digits are packed as their value plus 130; e.g. "47" gives 4×10+7+130 = 177, and pos
        // moves past both.
        if (digitCount >= 2) {
            var firstDigit = msg[context.pos].code
            var secondDigit = msg[context.pos + 1].code
            if (firstDigit !in 48..57 || secondDigit !in 48..57) {
                throw IllegalArgumentException("not digits: " + firstDigit.toChar() + secondDigit.toChar())
            }
            // Encode two numeric characters in this mode
            firstDigit -= 48
            secondDigit -= 48
            context.writeCodeword((secondDigit + firstDigit * 10 + 130).toChar())
            context.pos += 2
            return
        }
        var currentChar = context.currentChar.code
        val newMode = androidx.navigation.fragment.d_2.c0(msg, context.pos, 0)
        when (newMode) {
            0 -> {
                // For characters accepted by X, a fixed codeword is written first, then 128 is
                // subtracted before the usual +1; e.g. code 200 becomes that codeword followed by
                // 73.
                if (androidx.navigation.fragment.d_2.X(currentChar.toChar())) {
                    context.writeCodeword('\u00eb')
                    currentChar -= 128
                    context.writeCodeword((currentChar + 1).toChar())
                    context.pos++
                } else {
                    // Other characters are written as their code plus 1; e.g. 'A' (65) becomes 66.
                    context.writeCodeword((currentChar + 1).toChar())
                    context.pos++
                }
                return
            }

            1 -> {
                // Modes 1 to 5 each write one fixed codeword and record the mode in newEncoding.
                // No input is consumed, so the next step continues in that mode from the same
                // position.
                context.writeCodeword('\u00e6')
                context.newEncoding = 1
                return
            }

            2 -> {
                context.writeCodeword('\u00ef')
                context.newEncoding = 2
                return
            }

            3 -> {
                context.writeCodeword('\u00ee')
                context.newEncoding = 3
                return
            }

            4 -> {
                context.writeCodeword('\u00f0')
                context.newEncoding = 4
                return
            }

            5 -> {
                context.writeCodeword('\u00e7')
                context.newEncoding = 5
                return
            }

        }
        // Any other mode value from c0 is rejected with an exception.
        throw IllegalStateException("Illegal mode: $newMode")
    }

    /**
     * Decodes a consent string of up to four dot-separated base64url parts into ConsentData. The
     * first part must decode to a core segment or null is returned. Later parts are sorted by type
     * into allowed vendors, disclosed vendors or publisher data; unreadable ones are skipped, and
     * a later part of the same kind replaces an earlier one.
     */
    fun g(tcString: String): ConsentData? {
        if (tcString.isEmpty()) {
            // Empty input is passed to m_2.v with a message and yields null.
            androidx.room.m_2.v(this, "Null or empty consent string passed as an argument.")
            return null
        }

        val segments =
            tcString
                .split(".")

        // More than four parts is rejected before any decoding.
        if (segments.size > 4) {
            androidx.room.m_2.v(this, "Consent string decoding error. Invalid segments size.")
            return null
        }

        var coreSegment: Any? = null
        var allowedVendors: Any? = null
        var disclosedVendors: Any? = null
        var publisherTC: Any? = null

        segments.forEachIndexed { index, segment ->
            var bytes: ByteArray?
            try {
                // Uses the URL-safe alphabet with no padding and no line wrapping. A decode
                // failure is passed to m_2.v and leaves bytes null, so this part counts as
                // missing.
                bytes = Base64.decode(
                    segment,
                    Base64.NO_WRAP or Base64.URL_SAFE or Base64.NO_PADDING
                )
            } catch (e: IllegalArgumentException) {
                androidx.room.m_2.v(this, "Invalid base64 string while decoding TC string.")
                bytes = null
            } catch (e: Exception) {
                androidx.room.m_2.v(this, "Unknown error occurred while decoding TC string.")
                bytes = null
            }
            val decoded: Any? =
                if (bytes == null || bytes.isEmpty()) {
                    null
                } else {
                    val bitStreamReader =
                        BitStreamReader(
                            bytes
                        )
                    // The first three bits choose the decoder: 0 is a core candidate, 1 or 2 a
                    // vendor segment, and any other value publisher data.
                    val segmentType = bitStreamReader.readBits(0, 3)
                    if (segmentType != 0) {
                        if (segmentType != 1 && segmentType != 2) {
                            PublisherSegmentDecoder(
                                bitStreamReader
                            )
                        } else {
                            VendorSegmentDecoder(
                                bitStreamReader
                            )
                        }
                    } else if (bitStreamReader.readBits(0, 6) == 2) {
                        // A core candidate is accepted only when the first six bits read 2. Any
                        // other value goes to m_2.v as unsupported and yields null.
                        CoreSegmentDecoder(
                            bitStreamReader
                        )
                    } else {
                        androidx.room.m_2.v(this, "Consent string decoding error. Version not supported.")
                        null
                    }
                }

            // Read Core Segment if its the first segment
            if (index == 0) {
                // A first part that is missing, undecodable or not a core segment stops the whole
                // decode, even if later parts are valid.
                if (decoded == null || decoded !is CoreSegmentDecoder) {
                    androidx.room.m_2.v(
                        this,
                        "Consent string decoding error. Null or empty consent bytes passed as an argument."
                    )
                    return null
                } else {
                    coreSegment = decoded
                }
            } else {
                when (decoded) {
                    is VendorSegmentDecoder -> {
                        // Vendor parts are split by reading the type bits again: a match with the
                        // DISCLOSED_VENDORS ordinal goes to disclosed, and any other vendor type
                        // goes to allowed.
                        if (decoded.bitStreamReader.readBits(0, 3) == ConsentSegmentType.DISCLOSED_VENDORS.ordinal) {
                            disclosedVendors = decoded
                        } else {
                            allowedVendors = decoded
                        }
                    }
                    is PublisherSegmentDecoder -> {
                        // Only the last publisher part is kept when several appear.
                        publisherTC = decoded
                    }
                    else -> { /*no segment/unknown*/
                    }
                }
            }
        }

        // coreSegment is never null here, because index 0 either stored a core decoder or returned early.
        return ConsentData(
            coreSegment!! as CoreSegment,
            allowedVendors as VendorSegment?,
            disclosedVendors as VendorSegment?,
            publisherTC as PublisherSegment?
        )
    }
}
