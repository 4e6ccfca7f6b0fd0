/*
 * Gathers unrelated helpers into one singleton that also acts as an object constructor, an Rx
 * filter, a response converter and a bundle listener. It defines coroutine state marker symbols,
 * converts maps between plain values and JSON elements, looks up configured ID sets by code, and
 * checks that a serializer runs under the Json format. It also copies cached forums into the forum
 * manager or sends them in a subscription request. The object keeps no mutable state of its own;
 * each method reads only its arguments and the singletons it calls.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.window.layout

import android.app.Activity
import android.os.Bundle
import android.util.Log
import com.google.gson.internal.ObjectConstructor
import com.syledor.tapatalkpro.bean.PrivateMessage
import com.melvodex.base.network.action.UrlCallHelper
import events.BundleListener
import com.melvodex.base.network.engine.HttpEngine
import config.ConfigHolder
import config.sdk.core.keys.ReservedKeys
import com.melvodex.base.network.engine.ResponseConverter as Converter
import forums.ForumManager
import kotlinx.coroutines.IncompleteStateBox
import kotlinx.coroutines.internal.Symbol
import kotlinx.serialization.encodeToString
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonLiteral
import logging.EventLogger
import rx.functions.Func1
import app.util4.CollectionUtils
import app.forum.core.StringUtils
import java.util.TreeSet

object d_2 : ObjectConstructor<Any>, Func1<Any?, Boolean>, Converter, BundleListener {
    @JvmField
    val COMPLETING_ALREADY: Any = Symbol("COMPLETING_ALREADY")
    @JvmField
    val COMPLETING_WAITING_CHILDREN: Any = Symbol("COMPLETING_WAITING_CHILDREN")
    @JvmField
    val COMPLETING_RETRY: Any = Symbol("COMPLETING_RETRY")
    @JvmField
    val TOO_LATE_TO_CANCEL: Any = Symbol("TOO_LATE_TO_CANCEL")
    @JvmField
    val SEALED: Any = Symbol("SEALED")

    // The coroutines library's Empty is private to its package (IllegalAccessError when loaded).
    @JvmField
    val FALSE: Any = Symbol("EMPTY_NEW")
    @JvmField
    val TRUE: Any = Symbol("EMPTY_ACTIVE")

    /**
     * Keeps the key order of data. Strings become quoted literals, and Int, Long and Boolean
     * become unquoted ones. Any other value, null included, becomes a quoted literal of its string
     * form, so a null value is stored as the quoted text null.
     */
    @JvmStatic
    internal fun toPrimitiveMap(data : MutableMap<String, Any?>) : LinkedHashMap<String, JsonLiteral> {
        val result = linkedMapOf<String, JsonLiteral>()
        for (key in data.keys) {
            if (data[key] is String) {
                result[key] = JsonLiteral(data[key] as String,true)
            } else if (data[key] is Int) {
                result[key] = JsonLiteral(data[key] as Int, false)
            } else if (data[key] is Long) {
                result[key] = JsonLiteral(data[key] as Long, false)
            } else if (data[key] is Boolean) {
                result[key] = JsonLiteral(data[key] as Boolean, false)
            } else {
                result[key] = JsonLiteral("${data[key]}", true)
            }
        }
        return result
    }

    /**
     * Codes 101 and 102 map to the same allowed-vendor set, and any code not listed, such as 99,
     * gets a new empty set.
     */
    @JvmStatic
    fun idsForCode(code: Int): MutableSet<Int> {
        return when (code) {
            100 -> ConfigHolder.allowedFeatures
            101, 102 -> ConfigHolder.allowedVendors
            103 -> ConfigHolder.legitimateVendors
            96 -> ConfigHolder.allowedPurposes
            else -> mutableSetOf<Int>()
        }
    }

    /**
     * Only checks the type and returns nothing, unlike requireJsonDecoder, which hands back the
     * cast decoder.
     */
    @JvmStatic
    fun Encoder.requireJsonEncoder() {
        if (this !is JsonEncoder)
            throw IllegalStateException("This serializer can be used only with Json format." +
                    "Expected Encoder to be JsonEncoder, got " + "${this::class}")
    }

    @JvmStatic
    fun Decoder.requireJsonDecoder(): JsonDecoder =
        this as? JsonDecoder
            ?: throw IllegalStateException("This serializer can be used only with Json format." +
                    "Expected Decoder to be JsonDecoder, got " + "${this::class}")

    /**
     * Keys listed in ReservedKeys.KEYS are dropped. Each remaining non-null value is cast to
     * JsonElement and tested in order: isString, content parsing as Long, content parsing as Int,
     * then a non-null result from M. The first test that passes decides the stored type. For
     * example, the string element "abc" is stored as abc with every double quote removed, 42
     * becomes the Long 42, and a null value stays null.
     */
    @JvmStatic
    fun parseTypedMap(data : MutableMap<String, Any?>) : LinkedHashMap<String, Any?> {
        val result = linkedMapOf<String, Any?>()
        for (key in data.keys.filter { ReservedKeys.KEYS.indexOf(it) < 0 }) {
            if (data[key] != null && androidx.navigation.fragment.d_2.O(data[key] as JsonElement).isString) {
                result[key] = Json.encodeToString(data[key] as JsonElement).replace("\"","")
            } else if (data[key] != null && androidx.navigation.fragment.d_2.O(data[key] as JsonElement).content.toLongOrNull() != null) {
                result[key] = Json.encodeToString(data[key] as JsonElement).toLong()
            } else if (data[key] != null && androidx.navigation.fragment.d_2.O(data[key] as JsonElement).content.toIntOrNull() != null) {
                result[key] = Json.encodeToString(data[key] as JsonElement).toInt()
            } else if (data[key] != null && androidx.navigation.fragment.d_2.M(androidx.navigation.fragment.d_2.O(data[key] as JsonElement)) != null) {
                result[key] = Json.encodeToString(data[key] as JsonElement).toBoolean()
            } else {
                result[key] = (data[key] as JsonElement?)?.let { Json.encodeToString(it).replace("\"","") }
            }
        }
        return result
    }

    /**
     * Cached forums are inserted at the front of the manager's list before the emptiness check, so
     * forums from either source are enough to send the request. The data parameter is appended
     * only when the converted forums give a non-empty string.
     */
    @JvmStatic
    fun sendOnboardingSubscription(activity: Activity) {
        val forums = ForumManager.Holder.INSTANCE.getForums(activity)
        forums.addAll(0, CollectionUtils.loadCachedForums(activity))
        if (forums.size == 0)
            return
        val data = EventLogger.convertForums(forums)
        var url = HttpEngine.buildUrl(activity, "https://sso.forumhub.example/api/onboarding/subscribe", true, true, true)
        if (!StringUtils.isEmpty(data)) {
            url = "$url&data=$data"
        }

        UrlCallHelper.requestUrl(activity, url, null)
    }

    /**
     * Does nothing when the cache is empty; otherwise it saves each cached forum to the manager
     * one at a time, in cache order.
     */
    @JvmStatic
    fun forwardCachedForums(activity: Activity) {
        val forums = CollectionUtils.loadCachedForums(activity)
        if (forums.size == 0)
            return
        for (f in forums)
            ForumManager.Holder.INSTANCE.saveForum(f)
    }

    // Returns the boxed state when given a box, else the value itself.
    @JvmStatic
    fun unwrapCompleted(obj: Any?): Any? {
        return (obj as? IncompleteStateBox)?.state ?: obj
    }

    /**
     * Returns null for anything that is not a HashMap; the key and value types are not checked.
     */
    override fun convert(type: Any?) = type as? HashMap<String, Any>

    /**
     * Passes only PrivateMessage objects whose message state equals 1; any other object, or null,
     * gives false.
     */
    override fun call(p1: Any?): Boolean {
        return p1 is PrivateMessage && p1.getMsgState() == 1
    }

    /**
     * Each call returns a new empty sorted set.
     */
    override fun construct(): TreeSet<String> = TreeSet()

    override fun onBundle(bundle: Bundle?) {
        Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)
    }
}
