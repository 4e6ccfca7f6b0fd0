/*
 * Combines a clock source, a factory for empty deques and a companion object of static helpers
 * that Java code calls as static members through @JvmField and @JvmStatic. The helpers come in
 * groups. JSON parsers turn forum API objects into UserBean, Notification and NotificationData,
 * and P passes each array entry through i0. View-styling helpers take color strings, and G, i, l,
 * t, y and h report bad strings to m_2 instead of throwing. Other groups filter purposes and
 * vendor ids using ConfigHolder and a bit reader, run a six-mode cost look-ahead in c0 that scores
 * through K, Z and X, do color math, and look up serializers in m0. The only shared mutable state
 * is c and d, which R writes once its setup has finished.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_PARAMETER_TYPE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class, kotlinx.serialization.InternalSerializationApi::class)

package androidx.navigation.fragment

import adlog.DebugLogEvent
import adlog.DebugManager
import adprivacy.AdPrivacyChecker
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.Html
import android.view.View
import android.view.ViewParent
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.room.m_2
import tcstring.BitStreamReader
import com.google.android.material.resources.MaterialAttributes
import com.google.android.material.shape.CornerTreatment
import com.google.android.material.shape.CutCornerTreatment
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.firebase.sessions.TimeProvider
import com.google.gson.internal.ObjectConstructor
import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.model.Purpose
import com.selmemex.mobilesdk.util.AutoFitTextView
import com.selmemex.mobilesdk.util.CustomLinkActionTextView
import com.moat.analytics.mobile.sma.MoatAnalytics
import com.moat.analytics.mobile.sma.MoatOptions
import com.syledor.tapatalkpro.bean.Notification
import com.syledor.tapatalkpro.bean.NotificationData
import com.syledor.tapatalkpro.bean.SytariaDisplayItemBean
import com.smaato.soma.debug.DebugCategory
import com.smaato.soma.internal.requests.settings.UserSettings
import com.melvodex.base.forum.ForumStatus
import com.melvodex.base.model.UserBean
import com.melvodex.base.model.UserInfo
import config.ConfigHolder
import feed.FeedImageBean
import feed.ImageFeedCard
import forums.ForumManager
import kotlinx.coroutines.internal.LockFreeLinkedListNode
import kotlinx.coroutines.internal.Symbol
import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.HashMapSerializer
import kotlinx.serialization.internal.HashSetSerializer
import kotlinx.serialization.internal.LinkedHashMapSerializer
import kotlinx.serialization.internal.LinkedHashSetSerializer
import kotlinx.serialization.internal.MapEntrySerializer
import kotlinx.serialization.internal.PairSerializer
import kotlinx.serialization.internal.ReferenceArraySerializer
import kotlinx.serialization.internal.TripleSerializer
import kotlinx.serialization.internal.builtinSerializerOrNull
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import logging.DebugLogger
import org.json.JSONException
import org.json.JSONObject
import purpose.PurposeIconMapper
import typeutil.KTypeUtils
import util.HtmlDecoder
import app.forum.core.JsonHelper
import app.forum.core.MapReader
import util.ScreenUtil
import vendor.SingleVendorId
import vendor.VendorIdRange
import java.io.FileNotFoundException
import java.util.AbstractMap
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Collections
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/**
 * One object serves three roles: as a TimeProvider it reads the system clocks, as an
 * ObjectConstructor it builds empty deques, and its companion holds the static helpers; the class
 * is open, so a subclass can override any of these.
 */
open class d_2 : TimeProvider, ObjectConstructor<Any> {

    /**
     * SystemClock.elapsedRealtime keeps counting through deep sleep and ignores wall-clock
     * changes, so the difference between two calls is real elapsed time at millisecond resolution.
     */
    override fun elapsedRealtime(): Duration = SystemClock.elapsedRealtime().milliseconds

    /**
     * Wall-clock milliseconds are multiplied by 1000, so the result is in microseconds but is
     * always a multiple of 1000; for example, 2,345 ms becomes 2,345,000.
     */
    override fun currentTimeUs(): Long = System.currentTimeMillis() * 1000L

    /**
     * Each call returns a new empty ArrayDeque, so callers never share an instance;
     * java.util.ArrayDeque rejects null elements, so whatever fills it must not add null.
     */
    override fun construct(): Any = ArrayDeque<Any?>()

    companion object {
        // R sets this to true only after its setup completes, and R returns at once while it is
        // true, so later calls do nothing.
        @JvmField
        var c: Boolean = false

        // Holds the application package name recorded by R and stays null until R has run to
        // completion.
        @JvmField
        var d: String? = null

        @JvmField
        var e: Int = -1

        @JvmField
        var f: Int = -1

        // Each Symbol is a marker compared by identity whose name only shows in toString; g
        // through m give seven distinct sentinel values that callers can return and test with ===.
        @JvmField
        val g = Symbol("EMPTY")

        @JvmField
        val h = Symbol("OFFER_SUCCESS")

        @JvmField
        val i = Symbol("OFFER_FAILED")

        @JvmField
        val j = Symbol("POLL_FAILED")

        @JvmField
        val k = Symbol("ENQUEUE_FAILED")

        @JvmField
        val l = Symbol("ON_CLOSE_HANDLER_INVOKED")

        @JvmField
        val m = Symbol("CLOSED")

        @JvmField
        val n: Array<FloatArray> = arrayOf(
            floatArrayOf(0.401288f, 0.650173f, -0.051461f),
            floatArrayOf(-0.250268f, 1.204414f, 0.045854f),
            floatArrayOf(-0.002079f, 0.048952f, 0.953127f)
        )

        @JvmField
        val o: Array<FloatArray> = arrayOf(
            floatArrayOf(1.8620678f, -1.0112547f, 0.14918678f),
            floatArrayOf(0.38752654f, 0.62144744f, -0.00897398f),
            floatArrayOf(-0.0158415f, -0.03412294f, 1.0499644f)
        )

        // D65 white point
        @JvmField
        val p: FloatArray = floatArrayOf(95.047f, 100.0f, 108.883f)

        @JvmField
        val q: Array<FloatArray> = arrayOf(
            floatArrayOf(0.41233894f, 0.35762063f, 0.18051042f),
            floatArrayOf(0.2126f, 0.7152f, 0.0722f),
            floatArrayOf(0.01932141f, 0.11916382f, 0.9503448f)
        )

        // Starts or stops the image displayers of ImageFeedCard items according to where their
        // view lies on screen; items of other types, cards without finished images and images
        // without a displayer are skipped, and their displayers keep their current state.
        @JvmStatic
        fun A(activity: Activity, ideaBeanList: List<*>?) {
            // A null or empty list returns before the screen size is read.
            if (U(ideaBeanList)) return
            val screenWH = ScreenUtil.getScreenSize(activity)
            for (bean in ideaBeanList!!) {
                if (bean !is ImageFeedCard) continue
                val imageBeans: List<FeedImageBean>? = bean.imageBeansFinished
                if (U(imageBeans)) continue
                for (mImageBean in imageBeans!!) {
                    // The height comes from the single screenWH read above, using index 1.
                    val screenHeight = screenWH[1]
                    val displayer = mImageBean.displayer ?: continue
                    val location = IntArray(2)
                    displayer.displayedView.getLocationOnScreen(location)
                    val y = location[1]
                    val x = location[0]
                    // A view reported at (0,0) is left alone, so neither startDisplay nor
                    // stopDisplay is called for it.
                    if (x == 0 && y == 0) continue
                    // The active band runs from one screen height above the top of the screen to
                    // two screen heights below it, with both ends excluded; with a height of 2000,
                    // y = -1500 or 3999 starts the display, while y = 4000 or -2000 stops it.
                    if (y > -screenHeight && y < screenHeight * 2 && (y != 0 || x != 0)) {
                        mImageBean.displayer.startDisplay()
                        continue
                    }
                    mImageBean.displayer.stopDisplay()
                }
            }
        }

        @JvmStatic
        fun B(obj: Any?) {
            // Throws NullPointerException with a fixed message for null and returns normally for
            // any other value.
            if (obj == null) {
                throw NullPointerException("Argument must not be null")
            }
        }

        @JvmStatic
        fun C(value: Long): Long {
            // Clamps to ±4611686018427387903, which is 2^62 − 1; C(Long.MAX_VALUE) gives
            // 4611686018427387903, and values inside the range come back unchanged.
            if (value < -4611686018427387903L) return -4611686018427387903L
            if (value > 4611686018427387903L) return 4611686018427387903L
            return value
        }

        // Nulls sort before every non-null value; the identity check runs first, so two nulls or
        // the same object compare as 0 without calling compareTo.
        @JvmStatic
        fun D(lhs: Comparable<Any?>?, rhs: Comparable<Any?>?): Int =
            if (lhs === rhs) 0 else if (lhs == null) -1 else if (rhs == null) 1 else lhs.compareTo(rhs)

        @JvmStatic
        fun E(color: Int, alpha: Int): Int {
            // Scales the existing alpha rather than replacing it, and the integer division
            // truncates: alpha 200 with factor 128 gives 200*128/255 = 100, while factor 255 keeps
            // the alpha as it was.
            return ColorUtils.setAlphaComponent(color, Color.alpha(color) * alpha / 255)
        }

        @JvmStatic
        fun F(type: Int): CornerTreatment {
            // Only 1 selects a cut corner; 0 and every other value give a rounded corner.
            return when (type) {
                0 -> RoundedCornerTreatment()
                1 -> CutCornerTreatment()
                else -> RoundedCornerTreatment()
            }
        }

        @JvmStatic
        fun G(tv: TextView, color: String?) {
            // Null and blank strings leave the text color unchanged; a string that
            // Color.parseColor rejects is reported to m_2.v with the exception text instead of
            // being thrown.
            if (color != null) {
                try {
                    if (!color.isBlank()) {
                        tv.setTextColor(Color.parseColor(color))
                    }
                } catch (e: IllegalArgumentException) {
                    m_2.v(tv, "Text color error: $e")
                } catch (e: Exception) {
                    m_2.v(tv, "Error occurred during setting text color.")
                }
            }
        }

        @JvmStatic
        fun H(from: Any, message: String) {
            DebugLogger.log()
        }

        @JvmStatic
        fun I(from: Any, message: String) {
            DebugLogger.log()
        }

        @JvmStatic
        fun J(tv: TextView, text: String?) {
            // Null text leaves the TextView untouched; otherwise the text is wrapped in <u> tags
            // and rendered with Html.fromHtml, passing the legacy-mode flag on API 24 and later,
            // where the one-argument form is deprecated.
            text?.let {
                val underlined = "<u>$it</u>"
                tv.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(underlined, Html.FROM_HTML_MODE_LEGACY)
                } else {
                    Html.fromHtml(underlined)
                }
            }
        }

        // Rounds the costs up and marks every mode that has the minimal cost.
        @JvmStatic
        fun K(input: FloatArray, output: IntArray, minModes: ByteArray): Int {
            // Only indexes 0 to 5 are read and written, so all three arrays need at least six
            // entries. When a lower cost appears the flags are cleared, so only entries equal to
            // the final minimum stay flagged. Example: input 1.5, 2.0, 1.2, 3.0, 2.0, 2.25 rounds
            // to 2, 2, 2, 3, 2, 3; the method returns 2 and flags entries 0, 1, 2 and 4.
            Arrays.fill(minModes, 0.toByte())

            var minimum = Int.MAX_VALUE

            for (index in 0 until 6) {
                val cost = Math.ceil(input[index].toDouble()).toInt()
                output[index] = cost
                if (minimum > cost) {
                    Arrays.fill(minModes, 0.toByte())
                    minimum = cost
                }
                if (minimum == cost) {
                    minModes[index]++
                }
            }

            return minimum
        }

        @JvmStatic
        fun L(fragment: Fragment): NavController {
            // NavHostFragment.findNavController walks up to the navigation host that contains this
            // fragment and throws IllegalStateException if there is none.
            return NavHostFragment.findNavController(fragment)
        }

        @JvmStatic
        fun M(json: JsonPrimitive): Boolean? {
            // Matching ignores case: "TRUE" and "False" parse, while "1", "yes" or an empty string
            // give null rather than throwing.
            val content = json.content
            return when {
                content.equals("true", ignoreCase = true) -> true
                content.equals("false", ignoreCase = true) -> false
                else -> null
            }
        }

        @JvmStatic
        fun N(attr: Int, view: View): Int {
            // Resolves a theme attribute against the view's context; if the theme lacks it,
            // resolveOrThrow throws and names the view's canonical class in the error.
            return MaterialAttributes.resolveOrThrow(view.context, attr, view.javaClass.canonicalName)
        }

        @JvmStatic
        fun O(element: JsonElement): JsonPrimitive {
            // Returns the same element when it is already a JsonPrimitive; objects, arrays and
            // other elements throw IllegalArgumentException naming their class.
            return element as? JsonPrimitive
                ?: throw IllegalArgumentException("Element ${element::class} is not a JsonPrimitive")
        }

        @JvmStatic
        fun P(json: JSONObject?): Notification? {
            // A null object gives null, but any non-null object yields a Notification even when no
            // key matches; the counts are read through JsonHelper.optInteger.
            if (json == null) return null
            val jsonUtil = JsonHelper(json)
            val notification = Notification()
            try {
                notification.setUnreadSubCount(jsonUtil.optInteger("unread_sub_count"))
                notification.setUnreadMeCount(jsonUtil.optInteger("unread_me_count"))
                notification.setUnreadMsgCount(jsonUtil.optInteger("unread_msg_count"))
                notification.setUnreadTotalCount(jsonUtil.optInteger("unread_total_count"))
                notification.setCountSinceLastvisit(jsonUtil.optInteger("count_since_last_visit"))
                notification.setTotalBadgeNumber(jsonUtil.optInteger("group_badge_total"))
                notification.setSubBadgeNumber(jsonUtil.optInteger("group_badge_sub"))
                notification.setYouBadgeNumber(jsonUtil.optInteger("group_badge_me"))
                // Each entry goes through i0, and entries for which i0 returns null, such as
                // filtered types or failed parses, are dropped, so the list can be shorter than
                // the JSON array.
                if (json.has("notifications")) {
                    val jsonArray = json.getJSONArray("notifications")
                    for (index in 0 until jsonArray.length()) {
                        val data = i0(jsonArray.optJSONObject(index))
                        if (data != null) {
                            notification.getNotificationDatas().add(data)
                        }
                    }
                }
            } catch (e: JSONException) {
                // keep whatever was parsed before the failure
            }
            return notification
        }

        @JvmStatic
        fun Q(value: Char) {
            // Pads the hex code to four digits and then always throws; for 'é' (code 0xE9) the
            // message ends with "(0x00e9)", because toHexString gives lowercase digits and a Char
            // never needs more than four.
            val characterCode = Integer.toHexString(value.code)
            val paddedString = "0000".substring(0, 4 - characterCode.length) + characterCode
            throw IllegalArgumentException("Illegal character: $value (0x$paddedString)")
        }

        @JvmStatic
        fun R(app: Application?, config: UserSettings) {
            // Runs at most once successfully: c is set only at the end, so a call that returns
            // early for a null Application, or throws midway, leaves c false and a later call
            // tries again.
            if (c) return

            if (app == null) {
                val errorMsg = "Application passed to SOMA.init() must not be null!"
                DebugManager.log(DebugLogEvent("SOMA", errorMsg, 1, DebugCategory.ERROR))
                return
            }

            // The tracker is told to skip ad-id collection and location services unless
            // AdPrivacyChecker allows each one for this context.
            val builder = MoatOptions()
            val applicationContext = app.applicationContext
            builder.disableAdIdCollection = !AdPrivacyChecker.isAdIdAllowed(applicationContext)
            builder.disableLocationServices = !AdPrivacyChecker.isLocationAllowed(applicationContext)

            MoatAnalytics.getInstance().start(builder, app)

            // Prepare SomaDisplay client
            MoatAnalytics.getInstance().prepareNativeDisplayTracking("MOAT_PARTNER_CODE_PLACEHOLDER")

            // d is recorded and c is set only after the tracker has started.
            d = app.packageName

            c = true
        }

        // Converts an L* value to an ARGB color.
        @JvmStatic
        fun S(l: Float): Int {
            // Inputs below 1 return opaque black and inputs above 99 return opaque white, without
            // any further math.
            if (l < 1.0f) return Color.BLACK
            if (l > 99.0f) return Color.WHITE

            // When l > 8 all three factors equal fy cubed; for smaller l, y uses l/903.2963 and x
            // and z use the same quantity written as (fy*116 − 16)/903.2963, so apart from where
            // the two thresholds fall the factors are equal and the result is gray. For l = 50, fy
            // = 66/116 ≈ 0.569 and the factor is ≈ 0.1842, giving XYZ ≈ (17.51, 18.42, 20.05).
            val fy = (l + 16f) / 116f
            val y = if (l > 8f) fy * fy * fy else l / 903.2963f
            val cube = fy * fy * fy
            val useCube = cube > 0.008856452f
            val x = if (useCube) cube else (fy * 116f - 16f) / 903.2963f
            val z = if (useCube) cube else (fy * 116f - 16f) / 903.2963f
            val whitePoint = p
            return ColorUtils.XYZToColor(
                (x * whitePoint[0]).toDouble(),
                (y * whitePoint[1]).toDouble(),
                (z * whitePoint[2]).toDouble()
            )
        }

        @JvmStatic
        fun T(map: AbstractMap<*, *>?): Boolean {
            // Null counts as empty, as it does in U, V, W and Y below, so each of these can guard
            // a later dereference.
            return map == null || map.size == 0
        }

        @JvmStatic
        fun U(collection: Collection<*>?): Boolean {
            return collection == null || collection.size == 0
        }

        @JvmStatic
        fun V(set: Set<*>?): Boolean {
            return set == null || set.size == 0
        }

        @JvmStatic
        fun W(array: Array<out Any?>?): Boolean {
            return array == null || array.size == 0
        }

        // True for U+0080 through U+00FF; c0 charges these characters extra in every mode except
        // mode 5.
        @JvmStatic
        fun X(ch: Char): Boolean = ch >= '\u0080' && ch <= '\u00ff'

        @JvmStatic
        fun Y(list: List<*>?): Boolean {
            return list == null || list.isEmpty()
        }

        // Matches carriage return, '*', '>', space, digits and uppercase letters; c0 prices
        // exactly this set at 2/3 per character in mode 3, and its tie-break scan walks over it.
        @JvmStatic
        fun Z(ch: Char): Boolean =
            ch == '\r' || ch == '*' || ch == '>' || ch == ' ' || ch in '0'..'9' || ch in 'A'..'Z'

        // Lays color2 over color1 after multiplying color2's alpha by the alpha fraction and
        // rounding; with alpha 0.5 and an opaque color2 the overlay alpha is 128, so the result
        // lies about halfway between the two colors.
        @JvmStatic
        fun a0(alpha: Float, color1: Int, color2: Int): Int =
            ColorUtils.compositeColors(ColorUtils.setAlphaComponent(color2, Math.round(Color.alpha(color2) * alpha)), color1)

        @JvmStatic
        fun b0(component: Int): Float {
            // Linearizes an 8-bit sRGB component and scales it to 0..100: 0 gives 0, 255 gives 100
            // and 128 gives about 21.6; values at or below 0.04045 of full scale use the
            // straight-line segment.
            val s = component / 255f
            return (if (s <= 0.04045f) s / 12.92f else Math.pow(((s + 0.055f) / 1.055f).toDouble(), 2.4000000953674316).toFloat()) * 100.0f
        }

        @JvmStatic
        fun c(color: Int): ColorStateList {
            // A negative attribute id means "state not set", so the second entry matches every
            // unpressed state; the pressed entry comes first because ColorStateList uses the first
            // match.
            val pressedStates = arrayOf(
                intArrayOf(android.R.attr.state_pressed),
                intArrayOf(-android.R.attr.state_pressed)
            )

            // For the pressed state, setAlphaComponent replaces the alpha with 90 of 255 instead
            // of scaling it as E does; unpressed states get the color unchanged.
            val colors = intArrayOf(ColorUtils.setAlphaComponent(color, 90), color)
            return ColorStateList(pressedStates, colors)
        }

        // Looks ahead from the offset and returns the cheapest encodation mode (0..5).
        @JvmStatic
        fun c0(input: String, offset: Int, currentMode: Int): Int {
            // At or past the end of the input, the current mode is kept.
            if (offset >= input.length) return currentMode

            val costs: FloatArray
            // Staying in the current mode starts at cost 0. From mode 0, every other mode starts
            // at 1, or 1.25 for mode 5. From any other mode, mode 0 starts at 1, the others at 2
            // or 2.25, and the current mode at 0.
            if (currentMode == 0) {
                costs = floatArrayOf(0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.25f)
            } else {
                costs = floatArrayOf(1.0f, 2.0f, 2.0f, 2.0f, 2.0f, 2.25f)
                costs[currentMode] = 0.0f
            }

            var charsProcessed = 0
            while (true) {
                // The loop ends only through a return: at the end of the input, or once at least
                // four characters have been read and a mode wins clearly.
                val position = offset + charsProcessed
                if (position == input.length) {
                    val minModes = ByteArray(6)
                    val intCosts = IntArray(6)
                    val min = K(costs, intCosts, minModes)
                    var minCount = 0
                    for (index in 0 until 6) {
                        minCount += minModes[index]
                    }
                    // At the end of the input, mode 0 wins any tie for the minimum; otherwise a
                    // unique minimum picks 5, 4, 2 or 3, checked in that order, and every
                    // remaining case, ties included, falls back to 1.
                    if (intCosts[0] == min) return 0
                    if (minCount == 1 && minModes[5] > 0) return 5
                    if (minCount == 1 && minModes[4] > 0) return 4
                    if (minCount == 1 && minModes[2] > 0) return 2
                    if (minCount == 1 && minModes[3] > 0) return 3
                    return 1
                }

                val ch = input[position]
                charsProcessed++

                if (ch in '0'..'9') {
                    // A digit adds half a unit to mode 0; any other character first rounds the
                    // running cost up to a whole unit and then adds 1, or 2 for X characters.
                    // Example: "12A" costs 0.5, then 1.0, then ceil(1.0) + 1 = 2.0.
                    costs[0] += 0.5f
                } else if (X(ch)) {
                    costs[0] = Math.ceil(costs[0].toDouble()).toFloat() + 2.0f
                } else {
                    costs[0] = Math.ceil(costs[0].toDouble()).toFloat() + 1.0f
                }

                if (ch == ' ' || ch in '0'..'9' || ch in 'A'..'Z') {
                    // Modes 1 and 2 charge 2/3 for their own set (uppercase for mode 1, lowercase
                    // for mode 2, plus space and digits for both), 4/3 for other characters and
                    // 8/3 for X characters.
                    costs[1] += 0.6666667f
                } else if (X(ch)) {
                    costs[1] += 2.6666667f
                } else {
                    costs[1] += 1.3333334f
                }

                if (ch == ' ' || ch in '0'..'9' || ch in 'a'..'z') {
                    costs[2] += 0.6666667f
                } else if (X(ch)) {
                    costs[2] += 2.6666667f
                } else {
                    costs[2] += 1.3333334f
                }

                if (Z(ch)) {
                    // Mode 3 charges 2/3 for characters in the Z set and far more for anything
                    // else: 10/3, or 13/3 for X characters.
                    costs[3] += 0.6666667f
                } else if (X(ch)) {
                    costs[3] += 4.3333335f
                } else {
                    costs[3] += 3.3333333f
                }

                if (ch in ' '..'^') {
                    // Mode 4 charges 3/4 for each character from space through '^'; mode 5 below
                    // adds exactly 1 for every character.
                    costs[4] += 0.75f
                } else if (X(ch)) {
                    costs[4] += 4.25f
                } else {
                    costs[4] += 3.25f
                }

                costs[5] += 1.0f

                // Decisions are taken only after four characters have been read, so the price of a
                // single character cannot trigger a switch.
                if (charsProcessed >= 4) {
                    val intCosts = IntArray(6)
                    val minModes = ByteArray(6)
                    K(costs, intCosts, minModes)
                    var minCount = 0
                    for (index in 0 until 6) {
                        minCount += minModes[index]
                    }
                    val asciiCost = intCosts[0]
                    val base256Cost = intCosts[5]
                    // Mode 0 returns early only if its rounded cost is strictly below all five
                    // others. Example: "AB12" from mode 0 brings mode 0 to 3.0, modes 1 and 3 to
                    // about 3.67, mode 4 to 4.0 and mode 5 to 5.25, so 3 beats every other rounded
                    // cost and 0 is returned.
                    if (asciiCost < base256Cost && asciiCost < intCosts[1] && asciiCost < intCosts[2]
                        && asciiCost < intCosts[3] && asciiCost < intCosts[4]) {
                        return 0
                    }
                    // Mode 5 is returned when it is strictly cheaper than mode 0, or when no mode
                    // from 1 to 4 shares the minimum.
                    if (base256Cost >= asciiCost) {
                        val c40Min = minModes[1]
                        val textMin = minModes[2]
                        val x12Min = minModes[3]
                        val edifactMin = minModes[4]
                        if (c40Min + textMin + x12Min + edifactMin != 0) {
                            // A unique minimum in mode 4, 2 or 3 is chosen, checked in that order;
                            // mode 1 needs a margin instead, since its cost plus one must be
                            // strictly below modes 0, 2, 4 and 5.
                            if (minCount == 1 && edifactMin > 0) return 4
                            if (minCount == 1 && textMin > 0) return 2
                            if (minCount == 1 && x12Min > 0) return 3
                            val c40Cost = intCosts[1]
                            val c40CostPlusOne = c40Cost + 1
                            if (c40CostPlusOne < asciiCost && c40CostPlusOne < base256Cost
                                && c40CostPlusOne < intCosts[4] && c40CostPlusOne < intCosts[2]) {
                                val x12Cost = intCosts[3]
                                if (c40Cost < x12Cost) return 1
                                // On a tie between modes 1 and 3, the scan starts one past the
                                // next unread character and walks over Z characters: reaching
                                // '\r', '*' or '>' picks 3, while a non-Z character or the end of
                                // the input picks 1.
                                if (c40Cost == x12Cost) {
                                    var next = offset + charsProcessed + 1
                                    while (next < input.length) {
                                        val nextChar = input[next]
                                        if (nextChar == '\r' || nextChar == '*' || nextChar == '>') {
                                            return 3
                                        }
                                        if (!Z(nextChar)) break
                                        next++
                                    }
                                    return 1
                                }
                            }
                            // With no clear winner, the look-ahead reads another character and
                            // compares again.
                            continue
                        }
                    }
                    return 5
                }
            }
        }

        @JvmStatic
        fun d(purposes: ArrayList<*>): ArrayList<Any?> {
            val result = ArrayList<Any?>()
            for (item in purposes) {
                // Purpose id 1 is dropped only when the consent config sets purposeOneTreatment to
                // true; a missing config keeps every item. Each element must be a Purpose, or the
                // cast throws ClassCastException.
                val isTreatedPurposeOne = (item as Purpose).id == 1 &&
                    ConfigHolder.configuration?.consentDataConfig?.purposeOneTreatment == true
                if (!isTreatedPurposeOne) {
                    result.add(item)
                }
            }
            return result
        }

        @JvmStatic
        fun d0(collection: Collection<*>?): Boolean {
            // The inverse of U: true only for a non-null collection with at least one element.
            return !U(collection)
        }

        @JvmStatic
        fun e(purposeIds: List<*>): ArrayList<Any?> {
            val result = ArrayList<Any?>()
            for (item in purposeIds) {
                // Same filter as d, applied to plain ids; elements must be Numbers, and because
                // the comparison uses toInt, 1L and 1.0 are removed as well.
                val isTreatedPurposeOne = (item as Number).toInt() == 1 &&
                    ConfigHolder.configuration?.consentDataConfig?.purposeOneTreatment == true
                if (!isTreatedPurposeOne) {
                    result.add(item)
                }
            }
            return result
        }

        @JvmStatic
        fun e0(json: JSONObject?): UserBean? {
            // Missing keys are left to JsonHelper's defaults; the nested ttid_info fills the
            // account fields only when it is present as an object.
            json ?: return null
            val jsonUtil = JsonHelper(json)
            val userBean = UserBean()
            userBean.setFid(jsonUtil.optInteger("fid"))
            userBean.setFuid(jsonUtil.optInteger("uid"))
            userBean.setForumUserDisplayName(jsonUtil.optString("display_name"))
            userBean.setIsFollowing(jsonUtil.optBoolean("is_following"))
            userBean.setFollowingCount(jsonUtil.optInteger("following_count").toInt())
            userBean.setFollowerCount(jsonUtil.optInteger("follower_count").toInt())
            val ttidInfo: JSONObject? = jsonUtil.optJSONObject("ttid_info")
            if (ttidInfo != null) {
                val ttidJsonUtil = JsonHelper(ttidInfo)
                userBean.setAuid(ttidJsonUtil.optInteger("au_id"))
                userBean.setTapaUsername(ttidJsonUtil.optString("username"))
                userBean.setTapaAvatarUrl(ttidJsonUtil.optString("avatar"))
                // The vip value is written first and then overwritten by vip_status when that key
                // exists, so vip_status wins.
                userBean.setVipStatus(ttidJsonUtil.optInteger("vip").toInt())
                if (ttidJsonUtil.has("vip_status")) {
                    userBean.setVipStatus(ttidJsonUtil.optInteger("vip_status").toInt())
                    // tempVip is set only when vip_status exists and the bean reports VIP or
                    // VIP-plus; any status other than 1, 3 or 4 counts as temporary, so 2 gives
                    // true and 3 gives false.
                    if (userBean.isVip() || userBean.isVipPlus()) {
                        val tempVip = userBean.getVipStatus() != 1 && userBean.getVipStatus() != 3 && userBean.getVipStatus() != 4
                        userBean.setTempVip(tempVip)
                    }
                }
                userBean.setVipPlus(ttidJsonUtil.optBoolean("vip_plus"))
                userBean.setLightHouse(ttidJsonUtil.optBoolean("vip_lh"))
                userBean.setLedgerAuid(ttidJsonUtil.optInteger("ledger_au_id").toInt())
                userBean.setChatAble(ttidJsonUtil.optBoolean(true, "is_chatable"))
            }
            return userBean
        }

        @JvmStatic
        fun f(vendorIds: Set<Int>): ArrayList<Any> {
            // Runs are detected between neighbors in the set's iteration order, so only ascending
            // iteration produces the longest possible ranges. Example: {1, 2, 3, 5, 7, 8} yields
            // range 1–3, single 5 and range 7–8; an empty set yields an empty list.
            val ids = vendorIds.toList()
            var lastSpaceIndex = 0
            val vendorRangeIds = ArrayList<Any>()
            if (ids.isNotEmpty()) {
                for (index in 1 until ids.size) {
                    if (ids[index - 1] + 1 != ids[index]) {
                        // lastSpaceIndex marks the first id of the current run; a gap closes that
                        // run as a single id when it has one element, or as a range otherwise.
                        vendorRangeIds.add(if (ids[lastSpaceIndex] == ids[index - 1]) SingleVendorId(ids[lastSpaceIndex]) else VendorIdRange(ids[lastSpaceIndex], ids[index - 1]))
                        lastSpaceIndex = index
                    }
                }
                // The final run is closed after the loop, because no gap follows it.
                vendorRangeIds.add(if (ids[lastSpaceIndex] == ids[ids.size - 1]) SingleVendorId(ids[lastSpaceIndex]) else VendorIdRange(ids[lastSpaceIndex], ids[ids.size - 1]))
            }

            return vendorRangeIds
        }

        @JvmStatic
        fun f0(json: JSONObject?): UserBean? {
            // Unlike e0, each setter runs only when its key exists, so absent keys keep UserBean's
            // own defaults and an empty object gives a bare bean.
            if (json == null) {
                return null
            }
            val jsonUtil = JsonHelper(json)
            val bean = UserBean()
            if (jsonUtil.has("au_id")) {
                bean.setAuid(jsonUtil.optInteger("au_id"))
            }
            if (jsonUtil.has("fid")) {
                bean.setFid(jsonUtil.optInteger("fid"))
            }
            if (jsonUtil.has("uid")) {
                bean.setFuid(jsonUtil.optInteger("uid"))
            }
            if (jsonUtil.has("display_name")) {
                bean.setForumUserDisplayName(jsonUtil.optString("display_name", ""))
            }
            if (jsonUtil.has("tt_avatar")) {
                bean.setTapaAvatarUrl(jsonUtil.optString("tt_avatar", ""))
            }
            if (jsonUtil.has("tt_display_name")) {
                bean.setTapaUsername(jsonUtil.optString("tt_display_name", ""))
            }

            // vip_status takes precedence over tt_vip_status, just as username takes precedence
            // over forum_user_name further down.
            if (jsonUtil.has("vip_status")) {
                bean.setVipStatus(jsonUtil.optInteger("vip_status").toInt())
            } else if (jsonUtil.has("tt_vip_status")) {
                bean.setVipStatus(jsonUtil.optInteger("tt_vip_status").toInt())
            }
            if (jsonUtil.has("vip_plus")) {
                bean.setVipPlus(jsonUtil.optBoolean(false, "vip_plus"))
            }

            if (jsonUtil.has("vip_lh")) {
                bean.setLightHouse(jsonUtil.optBoolean(false, "vip_lh"))
            }

            if (jsonUtil.has("is_following")) {
                bean.setIsFollowing(jsonUtil.optBoolean("is_following"))
            }
            if (jsonUtil.has("forum_name")) {
                bean.setForumName(jsonUtil.optString("forum_name", ""))
            }
            if (jsonUtil.has("avatar")) {
                val forumUserAvatar = jsonUtil.optString("avatar", "")
                bean.setForumAvatarUrl(forumUserAvatar)
            }
            if (jsonUtil.has("forum_profile_enable")) {
                bean.setForumProfileEnable(jsonUtil.optBoolean(true, "forum_profile_enable"))
            }

            if (jsonUtil.has("username")) {
                bean.setForumUsername(jsonUtil.optString("username", ""))
            } else if (jsonUtil.has("forum_user_name")) {
                bean.setForumUsername(jsonUtil.optString("forum_user_name", ""))
            }

            if (jsonUtil.has("ledger_au_id")) {
                bean.setLedgerAuid(jsonUtil.optInt("ledger_au_id", 0).toInt())
            }
            return bean
        }

        // Reads a 12-bit entry count, then per entry a range flag and one or two 16-bit ids.
        @JvmStatic
        fun g(offset: Int, bits: BitStreamReader): LinkedHashSet<Int> {
            // Each entry takes 17 bits for a single id or 33 bits for a range. Example at offset 0
            // with a count of 2: a single id is read from bits 13–28, the next flag sits at bit
            // 29, and a range reads bits 30–45 and 46–61, leaving position at 62.
            val entryCount = bits.readBits(offset, 12)
            val ids = LinkedHashSet<Int>()
            var position = offset + 12
            // A count of 0 reads nothing more; a range whose start exceeds its end adds no ids;
            // and the LinkedHashSet drops repeats while keeping first-seen order.
            for (entry in 1..entryCount) {
                var next = position + 1
                val isRange = bits.readBit(position)
                val start = bits.readBits(next, 16)
                if (isRange) {
                    next += 16
                    val end = bits.readBits(next, 16)
                    for (id in start..end) {
                        ids.add(id)
                    }
                } else {
                    ids.add(start)
                }
                position = next + 16
            }
            return ids
        }

        @JvmStatic
        fun g0(forum: ForumStatus, map: HashMap<*, *>): UserBean {
            // Username, user id and avatar come from the map through MapReader, while the forum id
            // and name are read from forum.melvodexForum.
            val userBean = UserBean()
            val reader = MapReader(map)
            userBean.setForumUsername(reader.getString("username"))
            userBean.setFuid(reader.getInteger("userid"))
            userBean.setForumAvatarUrl(reader.getString("avatar"))
            userBean.setFid(forum.melvodexForum.id)
            userBean.setForumName(forum.melvodexForum.name)
            return userBean
        }

        @JvmStatic
        fun h(drawable: Drawable?, tv: TextView, color: String?) {
            // Keeps the existing start drawable, sets the end drawable and clears top and bottom;
            // a null drawable removes the end icon, and the method then returns before any
            // tinting.
            tv.setCompoundDrawablesWithIntrinsicBounds(tv.compoundDrawables[0], null, drawable, null)
            if (tv.compoundDrawables.isNotEmpty()) {
                val icon = tv.compoundDrawables[2] ?: return
                // Tinting goes through DrawableCompat.wrap; a null, blank or unparseable color
                // leaves the icon untinted, and parse failures are reported to m_2.v.
                if (!(color == null || color.isBlank())) {
                    try {
                        DrawableCompat.wrap(icon).setTint(Color.parseColor(color))
                    } catch (e: Exception) {
                        m_2.v(tv, "Error occurred during setting color for icon.")
                    }
                }
            }
        }

        @JvmStatic
        fun h0(mode: Int): Int {
            // Maps modes 0 to 4 onto 256 to 260 (the mode plus 256), so 3 gives 259; any other
            // value gives -1.
            return when (mode) {
                1 -> 257
                2 -> 258
                3 -> 259
                0 -> 256
                4 -> 260
                else -> -1
            }
        }

        @JvmStatic
        fun i(gradientDrawable: GradientDrawable, color: String?) {
            // Same rules as G, applied to a shape's fill: null or blank leaves it unchanged, and
            // failures go to m_2.d or m_2.i depending on the exception type.
            try {
                if (color != null && !color.isBlank()) {
                    gradientDrawable.setColor(Color.parseColor(color))
                }
            } catch (e: IllegalArgumentException) {
                m_2.d(gradientDrawable, "Shape color error: $e")
            } catch (e: Exception) {
                m_2.i(gradientDrawable, "Error occurred during setting shape background color.")
            }
        }

        @JvmStatic
        fun i0(json: JSONObject?): NotificationData? {
            // Returns null for a null object, for a type outside NOTIFICATION_TYPE_WHITE_LIST, for
            // an award whose subtype is not whitelisted, on any JSONException, and when
            // isSupportByo() is false; otherwise it returns the filled NotificationData.
            if (json == null) return null
            val notificationData: NotificationData
            val supportByo: Boolean
            try {
                val jsonUtil = JsonHelper(json)
                notificationData = NotificationData()
                notificationData.setTitle(HtmlDecoder.decode(jsonUtil.optString("title")))
                notificationData.setTime(jsonUtil.optInteger("dateline"))
                notificationData.setUnread(jsonUtil.optBoolean("unread"))
                notificationData.setNotificationType(jsonUtil.optString("type"))

                // The type check runs before the remaining fields are read, so a rejected type
                // stops after only four lookups.
                if (!NotificationData.NOTIFICATION_TYPE_WHITE_LIST.contains(notificationData.getNotificationType())) {
                    return null
                }

                notificationData.setForumName(jsonUtil.optString("name"))
                notificationData.setForumIconUrl(jsonUtil.optString("flogo"))
                notificationData.setSytaRiaName(jsonUtil.optString("sub_forum_name"))
                notificationData.setForumId(jsonUtil.optString("fid"))
                notificationData.setFeedId(jsonUtil.optString("feed_id"))

                notificationData.setSytaRiaId(jsonUtil.optString("subfid"))
                // group and author_count default to 1, not 0, when their keys are absent.
                notificationData.setGroup(jsonUtil.optInt("group", 1))
                notificationData.setContent(jsonUtil.optString("content"))
                notificationData.setId(jsonUtil.optString("id"))
                notificationData.setPostId(jsonUtil.optString("subid"))
                notificationData.setNotificationImageUrl(jsonUtil.optString("topic_image"))
                notificationData.setLastAuthorAvtar(jsonUtil.optString("last_author_avatar"))
                notificationData.setLastAuthorName(jsonUtil.optString("last_author"))
                notificationData.setLastAuthorId(jsonUtil.optString("last_author_id"))
                notificationData.setAuthorCount(jsonUtil.optInt("author_count", 1))
                notificationData.setMsg(jsonUtil.optString("msg"))
                notificationData.setDisplayAuthorName(jsonUtil.optString("lastest_author_name"))
                notificationData.setUserName(jsonUtil.optString("username"))
                notificationData.setFuid(jsonUtil.optString("uid"))

                if (notificationData.isUnread()) {
                    notificationData.setShowBadgeNumber(true)
                } else {
                    notificationData.setShowBadgeNumber(false)
                }

                // The forum is attached only when ForumManager knows the id; otherwise the field
                // keeps its default.
                val forum = ForumManager.Holder.INSTANCE.getForum(notificationData.getForumId())
                if (forum != null) {
                    notificationData.setMelvodexForum(forum)
                }

                if (json.has("authors")) {
                    val userList = json.getJSONArray("authors")
                    val length = userList.length()
                    for (index in 0 until length) {
                        val authorJson = userList.getJSONObject(index)
                        val jUtil = JsonHelper(authorJson)
                        val userInfo = UserInfo()
                        // Each author's name, avatar and auid prefer the author_ keys and fall
                        // back to the tt_ or au_ keys; author_id has no fallback.
                        if (jUtil.has("author_name")) {
                            userInfo.setUsername(jUtil.optString("author_name"))
                        } else if (jUtil.has("tt_username")) {
                            userInfo.setUsername(jUtil.optString("tt_username"))
                        }
                        if (jUtil.has("author_avatar")) {
                            userInfo.setUserAvatarUrl(jUtil.optString("author_avatar"))
                        } else if (jUtil.has("tt_avatar")) {
                            userInfo.setUserAvatarUrl(jUtil.optString("tt_avatar"))
                        }
                        userInfo.setUserid(jUtil.optString("author_id"))
                        if (jUtil.has("author_auid")) {
                            userInfo.setUserAuid(jUtil.optInt("author_auid", 0))
                        } else if (jUtil.has("au_id")) {
                            userInfo.setUserAuid(jUtil.optInt("au_id", 0))
                        }
                        notificationData.getUserList().add(userInfo)
                    }
                    // The authors list is reversed after parsing, so the last JSON entry comes
                    // first.
                    Collections.reverse(notificationData.getUserList())
                }

                notificationData.setIsNewItem(false)

                if (json.has("display_items")) {
                    val displayItems = jsonUtil.optJSONArray("display_items")
                    for (index in 0 until displayItems.length()) {
                        val itemUtil = JsonHelper(displayItems.getJSONObject(index))
                        val sytariaDisplayItemBean = SytariaDisplayItemBean()
                        sytariaDisplayItemBean.setTimeStamp(itemUtil.optInteger("dateline"))
                        sytariaDisplayItemBean.setTopicId(itemUtil.optString("topic_id"))
                        sytariaDisplayItemBean.setTopicTitle(HtmlDecoder.decode(itemUtil.optString("topic_title")))
                        sytariaDisplayItemBean.setTopicUrl(itemUtil.optString("topic_url"))
                        sytariaDisplayItemBean.setAuthorId(itemUtil.optString("author_id"))
                        sytariaDisplayItemBean.setAuthorName(itemUtil.optString("author_name"))
                        sytariaDisplayItemBean.setAuthorAvatar(itemUtil.optString("author_avatar"))
                        notificationData.getDisplayItemList().add(sytariaDisplayItemBean)
                    }
                }

                notificationData.setMuteStatus(jsonUtil.optBoolean("mute"))
                notificationData.setTaskId(jsonUtil.optString("task_id", ""))
                notificationData.setTaskName(jsonUtil.optString("task_name", ""))
                notificationData.setTokenType(jsonUtil.optString("token_type", ""))
                notificationData.setTokenCount(jsonUtil.optInt("token_count", 0))
                notificationData.setSubType(jsonUtil.optString("subtype"))
                notificationData.setAirDropCount(jsonUtil.optInt("award_gp", 0))

                // An "award" type, matched without regard to case, must also carry a whitelisted
                // subtype; award notifications with any other subtype are dropped.
                val isFailAward = ("award".equals(notificationData.getNotificationType(), ignoreCase = true)
                        && !NotificationData.AWARD_SUBTYPE_WHITELIST.contains(notificationData.getSubType()))
                if (isFailAward) return null

                // For newtopic and blog notifications with exactly one display item, the id is
                // replaced by that item's topic id; this type comparison is case-sensitive.
                if (("newtopic" == notificationData.getNotificationType() || "blog" == notificationData.getNotificationType())
                    && notificationData.getDisplayItemList().size == 1) {
                    val displayItem = notificationData.getDisplayItemList()[0] as SytariaDisplayItemBean
                    notificationData.setId(displayItem.getTopicId())
                }

                supportByo = notificationData.isSupportByo()
            } catch (e: JSONException) {
                return null
            }
            // isSupportByo is read inside the try but checked after it, so a JSONException has
            // already returned null before this test runs.
            if (!supportByo) {
                return null
            }
            return notificationData
        }

        @JvmStatic
        fun j(view: View, rippleColor: String?) {
            // Null is treated like an empty string, and both leave the ripple unchanged; below API
            // 23 the method does nothing, because View.foreground is only available from that
            // level.
            val colorString = rippleColor ?: ""
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && colorString.isNotEmpty()) {
                // The view's foreground must already be a RippleDrawable, or the cast throws
                // ClassCastException; an unparseable color makes parseColor throw
                // IllegalArgumentException, which is not caught here.
                val ripple = view.foreground as RippleDrawable
                val colorStateList =
                    ColorStateList(
                        arrayOf(intArrayOf(android.R.attr.state_enabled)), intArrayOf(Color.parseColor(colorString))
                    )
                // An alpha of 60 out of 255 is applied to the whole ripple before the new color
                // list is set.
                ripple.alpha = 60
                ripple.setColor(colorStateList)
                view.foreground = ripple
            }
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun j0(obj: Any?, toNode: LockFreeLinkedListNode): Any {
            // Builds a list of nodes lazily: null becomes the node itself, a single value becomes
            // a new list holding both, and an existing ArrayList gets the node appended and is
            // returned. Example: null becomes A, A becomes [A, B], and [A, B] becomes [A, B, C] in
            // the same list object.
            if (obj == null) {
                return toNode
            }
            if (obj !is ArrayList<*>) {
                return ArrayList<Any?>(4).apply {
                    add(obj)
                    add(toNode)
                }
            }

            (obj as ArrayList<Any?>).add(toNode)
            return obj
        }

        @JvmStatic
        fun k(tv: TextView, start: Int, end: Int) {
            // The arguments are drawable resource ids for the start and end positions; 0 means no
            // drawable, and top and bottom are cleared.
            tv.setCompoundDrawablesWithIntrinsicBounds(start, 0, end, 0)
        }

        @JvmStatic
        fun k0(array: Array<Any?>, fromIndex: Int, toIndex: Int) {
            // Clears the half-open range [fromIndex, toIndex); an empty range does nothing, and
            // indexes outside the array throw.
            for (index in fromIndex until toIndex) array[index] = null
        }

        @JvmStatic
        fun l(textView: TextView, color: String?) {
            // Like G, but installs the pressed-state list from c, so pressed text shows at alpha
            // 90 of 255.
            if (color != null) {
                try {
                    if (!color.isBlank()) {
                        val colorStateList: ColorStateList = c(Color.parseColor(color))
                        textView.setTextColor(colorStateList)
                    }
                } catch (e: IllegalArgumentException) {
                    m_2.v(textView, "Text color error: $e")
                } catch (e: Exception) {
                    m_2.v(textView, "Error occurred during setting color.")
                }
            }
        }

        @JvmStatic
        fun l0(list: ArrayList<*>?, other: ArrayList<*>?): Boolean {
            // Two nulls are equal and one null is not; otherwise the lists must have the same size
            // and match position by position with equals, so [null, "a"] equals [null, "a"] but
            // not ["a", null].
            if (list == null && other == null) return true
            if (list == null) return false
            if (other == null) return false
            if (list.size != other.size) return false
            for (index in 0 until list.size) {
                if (list[index] != null || other[index] != null) {
                    if (list[index] == null) return false
                    if (other[index] == null) return false
                    if (list[index] != other[index]) return false
                }
            }
            return true
        }

        @JvmStatic
        fun m(switch: SwitchCompat, isDarkMode: Boolean, context: Context) {
            // Dark mode picks the dark track; the thumb is the same in both modes.
            val switchTrackDrawable =
                if (isDarkMode) R.drawable.lr_privacy_manager_switch_track_dark_green
                else R.drawable.lr_privacy_manager_switch_track_light_green
            val switchThumbDrawable = R.drawable.lr_privacy_manager_switch_thumb_green

            if (switchTrackDrawable != 0 && switchThumbDrawable != 0) {
                switch.trackDrawable = ContextCompat.getDrawable(context, switchTrackDrawable)
                switch.thumbDrawable = ContextCompat.getDrawable(context, switchThumbDrawable)
            }
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun m0(module: SerializersModule, type: KType, failOnMissing: Boolean): KSerializer<Any?>? {
            // Plain classes are looked up directly; generic types first resolve each type argument
            // and then pick a serializer by their root class. A null result means no serializer
            // was found.
            val rootClass = KTypeUtils.kclass(type)
            val isNullable = type.isMarkedNullable
            // A star projection has a null type and is rejected at once, before any lookup.
            val typeArguments: List<KType> = type.arguments.map { projection ->
                projection.type
                    ?: throw IllegalArgumentException("Star projections in type arguments are not allowed, but had $type")
            }

            val serializer: KSerializer<*>? = if (typeArguments.isEmpty()) {
                // Without type arguments, three sources are tried in order: m_2.q, the built-in
                // serializer for the class, and the module's contextual serializer; failOnMissing
                // has no effect in this branch.
                m_2.q(rootClass) ?: rootClass.builtinSerializerOrNull() ?: module.getContextual(rootClass, emptyList())
            } else {
                val serializers: List<KSerializer<Any?>> = if (!failOnMissing) {
                    // The return inside map exits m0 entirely, so one unresolvable argument makes
                    // the whole call return null; with failOnMissing set, the arguments go through
                    // q_2.H instead.
                    typeArguments.map { m0(module, it, false) ?: return null }
                } else {
                    typeArguments.map { kotlin.reflect.q_2.H(module, it) as KSerializer<Any?> }
                }
                when (rootClass) {
                    // Interface types map to concrete serializers: List-like types to
                    // ArrayListSerializer, Set and LinkedHashSet to LinkedHashSetSerializer, Map
                    // and LinkedHashMap to LinkedHashMapSerializer; only HashSet and HashMap get
                    // the hash-based variants. The index reads assume each class's argument count,
                    // such as two for Pair and three for Triple.
                    Collection::class, List::class, MutableList::class, ArrayList::class ->
                        ArrayListSerializer(serializers[0])
                    HashSet::class -> HashSetSerializer(serializers[0])
                    Set::class, MutableSet::class, LinkedHashSet::class -> LinkedHashSetSerializer(serializers[0])
                    HashMap::class -> HashMapSerializer(serializers[0], serializers[1])
                    Map::class, MutableMap::class, LinkedHashMap::class ->
                        LinkedHashMapSerializer(serializers[0], serializers[1])
                    Map.Entry::class -> MapEntrySerializer(serializers[0], serializers[1])
                    Pair::class -> PairSerializer(serializers[0], serializers[1])
                    Triple::class -> TripleSerializer(serializers[0], serializers[1], serializers[2])
                    else -> {
                        // Arrays take their element class from the first type argument's
                        // classifier, so the element type must be a class.
                        if (rootClass.java.isArray) {
                            val elementClass = typeArguments[0].classifier as KClass<Any>
                            ReferenceArraySerializer(elementClass, serializers[0])
                        } else {
                            m_2.q(rootClass, *serializers.toTypedArray())
                                ?: kotlin.reflect.q_2.E(module, rootClass, serializers)
                        }
                    }
                }
            }

            if (serializer == null) return null
            // The outer type's nullability is applied last, through m_2.F; each type argument's
            // own nullability was already handled by its own lookup.
            return (if (isNullable) m_2.F(serializer) else serializer) as KSerializer<Any?>
        }

        @JvmStatic
        fun n(tv: AutoFitTextView, needToApply: Boolean) {
            // Elevation is set only when asked; false leaves the current elevation unchanged
            // rather than resetting it.
            if (needToApply) tv.elevation = 8f
        }

        @JvmStatic
        fun n0(v: View, elevation: Float) {
            val background = v.background
            // Backgrounds of any other type are left alone.
            if (background is MaterialShapeDrawable) background.elevation = elevation
        }

        @JvmStatic
        fun o(from: Any, message: String?) {
            // The logger is named after the simple class name of the caller object, and null
            // becomes an empty message; FINE is below the default INFO level of java.util.logging,
            // so it is filtered out unless the level is lowered.
            Logger.getLogger(from::class.java.simpleName).log(Level.FINE, message ?: "")
        }

        @JvmStatic
        fun o0(v: View) {
            // Acts only on MaterialShapeDrawable backgrounds and then hands the work to p0.
            val background = v.background
            if (background is MaterialShapeDrawable) {
                p0(v, background)
            }
        }

        @JvmStatic
        fun p(context: Context): Boolean {
            // Only UI_MODE_NIGHT_YES counts as dark; undefined and any other value count as light.
            val currentNightMode = context.resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK
            return when (currentNightMode) {
                android.content.res.Configuration.UI_MODE_NIGHT_NO -> false
                android.content.res.Configuration.UI_MODE_NIGHT_YES -> true
                android.content.res.Configuration.UI_MODE_NIGHT_UNDEFINED -> false
                else -> false
            }
        }

        // Sums the elevations of all parent views and passes it to the drawable.
        @JvmStatic
        fun p0(view: View, drawable: MaterialShapeDrawable) {
            // Does nothing unless the drawable's elevation overlay is enabled. The walk continues
            // while the parent is a View and stops at the first parent that is not, and the view's
            // own elevation is not included.
            if (drawable.isElevationOverlayEnabled) {
                var elevation = 0f
                var parent: ViewParent? = view.parent
                while (parent is View) {
                    elevation += ViewCompat.getElevation(parent)
                    parent = parent.getParent()
                }
                drawable.setParentAbsoluteElevation(elevation)
            }
        }

        @JvmStatic
        fun q(tv: TextView, name: String?) {
            // Both the named icon and the "no_icon" entry must exist; if either is missing, the
            // TextView keeps its drawables. The map values are used as drawable resource ids.
            val icons = PurposeIconMapper.icons
            val icon = icons[name]
            icon?.let {
                val noIcon = icons["no_icon"]
                if (noIcon != null) {
                    tv.setCompoundDrawablesWithIntrinsicBounds(it, 0, noIcon, 0)
                }
            }
        }

        @JvmStatic
        fun q0(progression: IntProgression, step: Int): IntProgression {
            // Keeps the direction of the progression and replaces only the step size. Example: 10
            // downTo 1 with step 3 gives 10, 7, 4, 1. Because progression.last is used as the
            // bound, fromClosedRange may trim it further: 1..10 with step 2 ends at 9.
            val isPositive = step > 0
            if (!isPositive) {
                throw IllegalArgumentException("Step must be positive, was: $step.")
            }
            val newStep = if (progression.step > 0) step else -step
            return IntProgression.fromClosedRange(progression.first, progression.last, newStep)
        }

        @JvmStatic
        fun r(options: Bundle?, otherOptions: Bundle?): Boolean {
            // Two bundles match when their page and page-size extras agree, with a missing key
            // counting as -1; a null bundle matches one that has neither key, and identical
            // references, including two nulls, match at once.
            if (options === otherOptions) {
                return true
            }
            if (options == null) {
                // otherOptions cannot be null here, because the identity check above already
                // returned when both are null.
                return otherOptions!!.getInt("android.media.browse.extra.PAGE", -1) == -1
                    && otherOptions.getInt("android.media.browse.extra.PAGE_SIZE", -1) == -1
            }
            if (otherOptions == null) {
                return options.getInt("android.media.browse.extra.PAGE", -1) == -1
                    && options.getInt("android.media.browse.extra.PAGE_SIZE", -1) == -1
            }
            return options.getInt("android.media.browse.extra.PAGE", -1) ==
                otherOptions.getInt("android.media.browse.extra.PAGE", -1)
                && options.getInt("android.media.browse.extra.PAGE_SIZE", -1) ==
                otherOptions.getInt("android.media.browse.extra.PAGE_SIZE", -1)
        }

        @JvmStatic
        fun r0(defaultValue: Long, minimum: Long, maximum: Long, property: String): Long {
            // A missing property or a SecurityException gives the default, which is never
            // range-checked. A value that does not parse, or that lies outside minimum..maximum
            // inclusive, throws IllegalStateException; for example, "12" with range 1..10 throws,
            // while "7" returns 7.
            var result = defaultValue
            var value: String? = null
            try {
                value = System.getProperty(property)
            } catch (e: SecurityException) {
                // fall back to the default value
            }
            if (value != null) {
                val parsed = value.toLongOrNull()
                    ?: throw IllegalStateException("System property '$property' has unrecognized value '$value'")
                result = parsed
                if (result !in minimum..maximum) {
                    throw IllegalStateException("System property '$property' should be in range $minimum..$maximum, but is '$result'")
                }
            }
            return result
        }

        @JvmStatic
        fun s(capacity: Int): Array<Any?> {
            // require throws IllegalArgumentException for a negative capacity; 0 gives an empty
            // array.
            require(capacity >= 0) { "capacity must be non-negative." }
            return arrayOfNulls(capacity)
        }

        // Bit 4 and bit 8 of flags select the default minimum and maximum.
        @JvmStatic
        fun s0(property: String, defaultValue: Int, minimum: Int, maximum: Int, flags: Int): Int {
            // With flags 12, both given bounds are ignored and any value from 1 to Int.MAX_VALUE
            // passes; toInt cannot truncate, because the default and every bound fit in Int.
            return r0(
                defaultValue.toLong(),
                (if ((flags and 4) != 0) 1 else minimum).toLong(),
                (if ((flags and 8) != 0) Int.MAX_VALUE else maximum).toLong(),
                property
            ).toInt()
        }

        @JvmStatic
        fun t(v: View, color: String?) {
            // Same error handling as G, applied to the view background through setBackgroundColor.
            if (color != null) {
                try {
                    if (!color.isBlank()) {
                        v.setBackgroundColor(Color.parseColor(color))
                    }
                } catch (e: IllegalArgumentException) {
                    m_2.v(v, "Background color error: $e")
                } catch (e: Exception) {
                    m_2.v(v, "Error occurred during setting background color.")
                }
            }
        }

        @JvmStatic
        fun t0(from: Int, to: Int): IntRange {
            // Returns the half-open range from `from` up to `to`, so t0(2, 5) is 2..4. For to =
            // Int.MIN_VALUE, to - 1 would wrap around to Int.MAX_VALUE, so an empty range is
            // returned instead.
            if (to <= Int.MIN_VALUE) {
                return IntRange.EMPTY
            }
            return IntRange(from, to - 1)
        }

        @JvmStatic
        fun u(textView: TextView, fontFileName: String?) {
            val uiConfig = ConfigHolder.uiConfig
            // A font is applied only when the configuration explicitly enables custom fonts and a
            // file name is given. Loading failures are reported to m_2.v, and the current typeface
            // remains.
            if (ConfigHolder.configuration?.uiConfig?.globalUiConfig?.androidCustomFont?.useCustomProvidedFont == true) {
                if (!fontFileName.isNullOrEmpty()) {
                    try {
                        textView.typeface = Typeface.createFromAsset(textView.context.assets, fontFileName)
                    } catch (e: RuntimeException) {
                        m_2.v(textView, e.toString())
                    } catch (e: FileNotFoundException) {
                        m_2.v(textView, "Falling back to default font. $e")
                    } catch (e: Exception) {
                        m_2.v(textView, "Error occurred during applying custom font. $e")
                    }
                }
            }
        }

        @JvmStatic
        fun u0(): Float {
            // Evaluates ((50 + 16) / 116)^3 × 100 ≈ 18.42, the same Y that S computes for an input
            // of 50 once it is scaled by the white point's middle component of 100.
            return Math.pow((50.0f + 16.0) / 116.0, 3.0).toFloat() * 100.0f
        }

        @JvmStatic
        fun v(from: Any, message: String?) {
            // Like o, but logs at SEVERE, which the default java.util.logging settings print.
            Logger.getLogger(from::class.java.simpleName).log(Level.SEVERE, message ?: "")
        }

        @JvmStatic
        fun w(color: String?): Boolean {
            // Null or blank counts as not light; an invalid string makes parseColor throw
            // IllegalArgumentException.
            if (color == null || color.isBlank()) return false

            val parsed = Color.parseColor(color)

            val r = Color.red(parsed)
            val g = Color.green(parsed)
            val b = Color.blue(parsed)

            // Computes the weighted sum 0.299 R + 0.587 G + 0.114 B in integer arithmetic,
            // ignoring alpha, and treats 128 or more as light: "#808080" gives 128 and returns
            // true, while "#7F7F7F" gives 127 and returns false.
            val brightness = (b * 114 + (g * 587 + r * 299)) / 1000
            return brightness >= 128
        }

        @JvmStatic
        fun x(url: String): String {
            var result = url
            if (result.length > 0 && !result.startsWith("https://", false) && !result.startsWith("http://", false)) {
                result = "https://" + result
            } else if (result.startsWith("http://", false)) {
                result = result.replace("http://", "https://")
            }
            return result
        }

        @JvmStatic
        fun y(linkTextView: CustomLinkActionTextView, hexColor: String?) {
            try {
                // A null color throws NullPointerException from the non-null assertion; the
                // generic catch reports it to m_2.v like any other failure, so nothing escapes the
                // method.
                if (!hexColor!!.isBlank()) {
                    linkTextView.setLinkTextColor(Color.parseColor(hexColor))
                }
            } catch (e: IllegalArgumentException) {
                m_2.v(linkTextView, "Text color error: $e")
            } catch (e: Exception) {
                m_2.v(linkTextView, "Error occurred during setting text color.")
            }
        }

        @JvmStatic
        fun z(value: Boolean, message: String?) {
            // Throws IllegalArgumentException with the given message, which may be null, when the
            // condition is false.
            if (!value) {
                throw IllegalArgumentException(message)
            }
        }
    }
}
