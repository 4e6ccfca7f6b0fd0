/*
 * Gathers unrelated helpers into one class: the instance side acts as a Gson object constructor, a
 * fixed reward item and a Data Matrix C40 encoder, while the companion holds static helpers for
 * forum parsing, permissions, ad consent, networking, dates, coroutines, durations and parcels. In
 * the encoder, encode walks the message and turns each character into one or more C40 values with
 * encodeChar. finishEncoding then packs every three values into two codewords through writeTriplet
 * and adds an unlatch where needed. The forum parsers build Sytaria objects from JSON or nested
 * maps and may write images back to a cached row. The only shared mutable state is
 * cachedBundleCheck, filled once under the class lock by readStringFromParcel.
 */
package app.util3

import android.app.AppOpsManager
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.preference.PreferenceManager
import android.text.TextUtils
import android.util.Log
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.room.m_2

import com.bumptech.glide.manager.g_2
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.internal.play_billing.zzfb
import com.google.android.gms.internal.play_billing.zzfj
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.internal.ObjectConstructor
import com.smaato.soma.internal.requests.gdprutils.SubjectToGdpr
import com.melvodex.base.cache.dao.TkForumDaoCore
import com.melvodex.base.cache.dao.entity.Sytaria
import com.melvodex.base.forum.ForumStatus

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import java.util.Objects

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.s_2
import kotlin.random.Random
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

import kotlinx.coroutines.a0_2
import kotlinx.coroutines.e0_2
import kotlinx.coroutines.z_2

import org.json.JSONObject

import datamatrix.EncodationContext
import datamatrix.Encoder2 as SymbolEncoder
import compat.AppOpsCompat
import app.forum.core.JsonHelper
import app.forum.core.MapReader
import app.forum.core.SytariaSearch
import functions.BinaryFunction
import functions.UnaryFunction
import kotlin.ranges.IntRange as IntInterval
import kotlin.ranges.LongRange as LongInterval
import timing.DurationConstants
import timing.DurationJvmConstants

class ForumUtils : g_2, RewardItem, SymbolEncoder, ObjectConstructor<Any> {
    override fun construct(): Any {
        // A new map is created on every call, so objects Gson fills never share one map.
        return LinkedTreeMap<Any, Any>()
    }


    fun logWarning(msg: String?, tr: Exception?) {
        // Log.WARN is 5, which already passes the 4 <= level test in shouldLog, so warnings are
        // always written under the fixed tag.
        if (shouldLog(Log.WARN)) {
            Log.w("FirebaseCrashlytics", msg, tr)
        }
    }

    fun shouldLog(level: Int): kotlin.Boolean {
        // Levels from 4 (Log.INFO) upward are always allowed; lower levels such as DEBUG (3) are
        // written only if Log.isLoggable enables them for this tag.
        return 4 <= level || Log.isLoggable("FirebaseCrashlytics", level)
    }

    override fun a() {}

    override fun getAmount(): Int {
        return 1
    }

    override fun getType(): String {
        return ""
    }


    /**
     * Appends the C40 values for one character to buffer and returns how many were appended. Basic
     * set characters take one value: space is 3, '0'..'9' map to 4..13 and 'A'..'Z' to 14..39, so
     * '5' gives 9 and 'A' gives 14. Other characters take a shift value plus an index into that
     * set, so the return is 2, or more for codes above 127.
     */
    fun encodeChar(buffer: StringBuilder, c: Char): Int {
        if (c == ' ') {
            buffer.append('\u0003')
            return 1
        }
        if (c <= '9' && c >= '0') {
            buffer.append((c.code - 48 + 4).toChar())
            return 1
        }
        if (c <= 'Z' && c >= 'A') {
            buffer.append((c.code - 65 + 14).toChar())
            return 1
        }
        // Control characters below space keep their own code after Shift 1, e.g. tab (9) gives 0
        // then 9.
        if (c < ' ') {
            buffer.append('\u0000') //Shift 1 Set
            buffer.append(c)
            return 2
        }
        // Punctuation '!'..'/' is indexed from 0, so '!' (33) gives 1 then 0.
        if (c <= '/') {
            buffer.append('\u0001') //Shift 2 Set
            buffer.append((c.code - 33).toChar())
            return 2
        }
        // ':'..'@' continue the Shift 2 indexes from 15, so ':' (58) gives 1 then 15.
        if (c <= '@') {
            buffer.append('\u0001') //Shift 2 Set
            buffer.append((c.code - 58 + 15).toChar())
            return 2
        }
        // '['..'_' continue from 22, so '[' (91) gives 1 then 22.
        if (c <= '_') {
            buffer.append('\u0001') //Shift 2 Set
            buffer.append((c.code - 91 + 22).toChar())
            return 2
        }
        // Shift 3 covers codes 96..127 with index c - 96, so 'a' (97) gives 2 then 1.
        if (c <= '\u007F') {
            buffer.append('\u0002') //Shift 3 Set
            buffer.append((c.code - 96).toChar())
            return 2
        }
        // Codes above 127 emit Shift 2 and Upper Shift, then recurse on c - 128; 'é' (233)
        // recurses on 105 ('i'), which adds Shift 3 and 9, for 4 values in all. The recursion
        // repeats until the reduced code drops below 128.
        buffer.append("""${'\u0001'}${'\u001E'}""") //Shift 2, Upper Shift
        val len = 2
        return len + encodeChar(buffer, (c.code - 128).toChar())
    }

    /**
     * Serves both as the mode argument and as the expected result of the d_2.c0 test in encode.
     */
    fun getTrailingLength(): Int {
        return 1
    }

    /**
     * Flushes the values still in buffer at the end of C40 mode. buffer.length / 3 * 2 counts the
     * codewords the full triplets will take, and the remainder picks a case: with 5 values curData
     * is 2 and the remainder is 2. Symbol info is updated for that total first so available
     * reflects the chosen symbol's capacity. Any other combination, such as remainder 1 with more
     * than one codeword free, throws.
     */
    fun finishEncoding(d: EncodationContext, buffer: StringBuilder) {
        val firstCodewordCount = d.codewordCount
        var curData = buffer.length / 3 * 2
        val unwrittenTriplets = buffer.length % 3
        var curCodewords = firstCodewordCount + curData

        d.updateSymbolInfo(curCodewords)

        val available = d.symbolInfo.dataCapacity - curCodewords

        if (unwrittenTriplets == 2) { //Three unwritten Data codewords: C40 value + 1 Trail
            // A trailing pair is completed with a Shift 1 value (0) so it packs as a full triplet;
            // 5 values become 6 and two triplets are written.
            buffer.append('\u0000') //Shift 1
            while (buffer.length >= 3) {
                writeTriplet(d, buffer)
            }
            // The unlatch is written only if input remains, since otherwise the symbol ends right
            // after the data.
            if (d.hasMoreCharacters()) {
                d.writeCodeword('\u00fe') //Unlatch
            }
        } else if (available == 1 && unwrittenTriplets == 1) { //One Data codeword left, only one C40 value
            // With exactly one codeword of room and a single leftover value, that value is left
            // out of the C40 output and d.pos is moved back below so its character is not marked
            // as consumed.
            while (buffer.length >= 3) {
                writeTriplet(d, buffer)
            }
            if (d.hasMoreCharacters()) {
                d.writeCodeword('\u00fe') //Unlatch
            }
            d.pos--
        } else if (unwrittenTriplets == 0) { //No unwritten Data codewords
            // With whole triplets only, the unlatch is still written if the symbol has free space
            // or more input follows.
            while (buffer.length >= 3) {
                writeTriplet(d, buffer)
            }
            if (available > 0 || d.hasMoreCharacters()) {
                d.writeCodeword('\u00fe') //Unlatch
            }
        } else {
            throw IllegalStateException("Unexpected case. Please report!")
        }
        // Every branch that does not throw ends with newEncoding at 0, the same value encode sets
        // when it stops early.
        d.newEncoding = 0
    }

    companion object{
        /**
         * Result of the one-time Bundle layout probe in readStringFromParcel; null until the first
         * call, and read or written only inside synchronized(ForumUtils::class.java).
         */
        var cachedBundleCheck: kotlin.Boolean? = null

        /**
         * One shared ForumUtils created when the companion is initialised.
         */
        val instance = ForumUtils()

        /**
         * Writes out a single triplet of encoded values (while at least three
         * encoded values remain in the buffer) using C40 encoding
         */
        fun writeTriplet(d: EncodationContext, buffer: StringBuilder) {
            val c1 = buffer[0].code
            val c2 = buffer[1].code
            val c3 = buffer[2].code
            // Three values v1, v2, v3 in 0..39 give 1600*v1 + 40*v2 + v3 + 1, at most 64000, split
            // into high and low bytes; 'A','B','C' (14, 15, 16) give 23017, written as 89 and 233.
            // The three values are then removed from the front of buffer.
            val value = c1 * (40 * 40) + c2 * 40 + c3 + 1
            val upper = (value / 256).toChar()
            val lower = (value % 256).toChar()
            val string = String(charArrayOf(upper, lower))
            d.codewords.append(string)
            buffer.delete(0, 3)
        }

        fun buildLineItem(
            quantity: Int,
            offerIndex: Int,
            pd: com.android.billingclient.api.g_2
        ): zzfb {
            // Builds a zzfj value from pd.a, pd.b and quantity, nests it in a zzfb builder with
            // offerIndex, and returns the built result cast to zzfb.
            val result = zzfb.zzv()
            val pricingDetails = zzfj.zzv()
            pricingDetails.zzj(pd.a)
            pricingDetails.zzi(pd.b)
            pricingDetails.zzk(quantity)
            result.zzi(pricingDetails)
            result.zzj(offerIndex)
            return result.zzc() as zzfb
        }

        /**
         * For from 5 and until 5 this yields "Random range is empty: [5, 5).", with until shown as
         * exclusive.
         */
        fun randomRangeMessage(from: Number, until: Number): String =
            "Random range is empty: [$from, $until)."

        /**
         * Returns PERMISSION_DENIED (-1) when the runtime permission is not held,
         * PERMISSION_GRANTED (0) when it is held and has no app op or its op mode is MODE_ALLOWED,
         * and -2 for any other op mode. The runtime check runs first, so app-op lookups happen
         * only for held permissions.
         */
        fun checkAppPermission(context: Context, permission: String): Int {
            val myPid = android.os.Process.myPid()
            val myUid = android.os.Process.myUid()
            var packageName: String? = context.packageName
            val permissionCheck = context.checkPermission(permission, myPid, myUid)
            //-1：无权限，0:有权限
            if (permissionCheck == PackageManager.PERMISSION_DENIED) {
                return PackageManager.PERMISSION_DENIED
            }
            var op: String? = null
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                op = AppOpsManager.permissionToOp(permission)
            }

            // A permission with no app op, or any permission below API 23 where no lookup runs, is
            // decided by the runtime check alone.
            if (op == null) {
                return PackageManager.PERMISSION_GRANTED
            }
            if (packageName == null) {
                val packagesForUid = context.packageManager.getPackagesForUid(myUid)
                if (packagesForUid != null && packagesForUid.size > 0) {
                    packageName = packagesForUid[0]
                } else {
                    return PackageManager.PERMISSION_DENIED
                }
            }

            var mode: Int

            if (android.os.Process.myUid() == myUid && Objects.equals(context.packageName, packageName)) {
                // On API 29 and up the op is checked for Binder.getCallingUid(), and only if that
                // is allowed is it checked again for this app's uid and op package name, so both
                // must pass.
                mode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val aoManager = AppOpsCompat.getAppOpsManager(context)
                    var op2: Int =
                        AppOpsCompat.checkOpNoThrow(aoManager, op, Binder.getCallingUid(), packageName)
                    // the calling package was allowed, now check this app's own package too
                    if (op2 == AppOpsManager.MODE_ALLOWED) {
                        op2 = AppOpsCompat.checkOpNoThrow(
                            aoManager,
                            op,
                            myUid,
                            AppOpsCompat.getOpPackageName(context)
                        )
                    }
                    op2
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // On API 23 to 28 noteProxyOpNoThrow both checks and records the op for
                    // packageName.
                    val appOpsManager = androidx.appcompat.widget.o_2.c(context) as AppOpsManager
                    appOpsManager.noteProxyOpNoThrow(op, packageName)
                } else {
                    1
                }
            } else {
                mode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val appOpsManager = androidx.appcompat.widget.o_2.c(context) as AppOpsManager
                    appOpsManager.noteProxyOpNoThrow(op, packageName)
                } else {
                    1
                }
            }
            // Any mode other than MODE_ALLOWED becomes -2, kept apart from the runtime denial
            // value -1.
            return if (mode == AppOpsManager.MODE_ALLOWED) {
                PackageManager.PERMISSION_GRANTED
            } else {
                -2
            }
        }

        /**
         * The failure is delivered to c first and the same throwable is then rethrown, so the
         * caller sees it both through the continuation and as an exception; the Nothing return
         * type reflects that it never returns normally.
         */
        fun resumeWithException(e: Throwable, c: Continuation<Any?>): Nothing {
            val result = Result.failure<Any?>(e)
            c.resumeWith(result)
            throw e
        }

        // encodes a milliseconds value as a raw duration with the low bit set
        fun durationOfMillis(l: Long): Long {
            DurationConstants.marker
            DurationJvmConstants.marker
            // The value is doubled and 1 added, so 5 ms becomes 11; the odd low bit sets these raw
            // values apart from the even ones durationOfInt and durationOfLong produce.
            return (l shl 1) + 1L
        }

        fun parseSytaria(sytariaJSON: JSONObject?): Sytaria? {
            if (sytariaJSON == null) {
                return null
            }

            // Each key is read through JsonHelper; id and name prefer sfid and name and fall back
            // to forum_id and forum_name only when the first key is absent, not when its value is
            // empty.
            val currentSytaria = Sytaria()
            val reader = JsonHelper(sytariaJSON)

            //id
            if (reader.has("sfid")) {
                currentSytaria.setSytariaId(reader.getString("sfid"))
            } else {
                currentSytaria.setSytariaId(reader.getString("forum_id"))
            }

            //name
            if (reader.has("name")) {
                currentSytaria.setName(reader.getString("name"))
            } else {
                currentSytaria.setName(reader.getString("forum_name"))
            }

            //subOnly
            currentSytaria.setIsSubOnly(reader.optBoolean("sub_only"))

            //isSubscribe
            currentSytaria.setSubscribe(reader.optBoolean("is_subscribed"))

            //description
            currentSytaria.setDescription(reader.getString("description", ""))

            //parent
            currentSytaria.setParentForumName(reader.getString("parent_name"))
            currentSytaria.setParentForumId(reader.getString("parent_id"))

            //can_subscribe
            currentSytaria.setCanSubscribe(reader.optBoolean("can_subscribe"))

            //url
            currentSytaria.setUrl(reader.getString("url"))

            //is_protected
            currentSytaria.setIsProtected(reader.optBoolean("is_protected"))

            //fid
            currentSytaria.setMelvodexForumId(reader.getString("fid"))

            //flogo_url
            currentSytaria.setMelvodexForumLogo(reader.getString("flogo_url"))

            //fname
            currentSytaria.setMelvodexForumName(reader.getString("fname"))

            //images
            val images = reader.optJSONArray("images")
            // A non-empty images array is kept as its JSON text and also copied onto the cached
            // row for the same forum, so parsing has a database side effect; the returned object
            // is the new one, not the cached row.
            if (images != null && images.length() > 0) {
                currentSytaria.setImagesJSONArrayString(images.toString())

                // A missing or non-numeric fid, such as "abc", leaves the lookup id at 0 instead
                // of failing the parse.
                var melvodexForumId = 0
                try {
                    melvodexForumId = Integer.parseInt(currentSytaria.getMelvodexForumId())
                } catch (nfe: NumberFormatException) {
                }
                val forum_id = currentSytaria.getSytariaId()
                val cacheSytaria = TkForumDaoCore.getSytariaDao().fetchSytaria(
                    melvodexForumId,
                    forum_id
                )
                // Only an existing cached row is updated; when none matches nothing is inserted.
                if (cacheSytaria != null) {
                    cacheSytaria.setImagesJSONArrayString(currentSytaria.getImagesJSONArrayString())
                    TkForumDaoCore.getSytariaDao().insertOrReplaceInTx(cacheSytaria)
                }
            }

            //can_create_poll
            currentSytaria.setCanCreatePoll(reader.optBoolean("can_create_poll"))
            return currentSytaria
        }

        /**
         * Only direct children of the toolbar are searched, and the first TextView whose text
         * equals text wins; nested views are not reached and no match gives null.
         */
        fun findTextViewByText(toolbar: Toolbar, text: CharSequence?): TextView? {
            for (i in 0 until toolbar.childCount) {
                val child = toolbar.getChildAt(i)
                if (child is TextView) {
                    val subTux = child as TextView
                    if (TextUtils.equals(subTux.getText(), text)) return subTux
                }
            }
            return null
        }

        /**
         * Joins a date part and a time part with a space in a US-locale pattern; MEDIUM and SHORT
         * give "MMM d, yyyy h:mm a". FULL and LONG share the same time part, and any other style
         * value throws IllegalArgumentException.
         */
        fun createDateFormat(dateStyle: Int, timeStyle: Int): SimpleDateFormat {
            val pattern: String
            pattern = when (dateStyle) {
                DateFormat.FULL -> "EEEE, MMMM d, yyyy"
                DateFormat.LONG -> "MMMM d, yyyy"
                DateFormat.MEDIUM -> "MMM d, yyyy"
                DateFormat.SHORT -> "M/d/yy"
                else -> throw IllegalArgumentException("Unknown DateFormat style: $dateStyle")
            }
            val timePattern: String
            timePattern = when (timeStyle) {
                DateFormat.FULL -> "h:mm:ss a z"
                DateFormat.LONG -> "h:mm:ss a z"
                DateFormat.MEDIUM -> "h:mm:ss a"
                DateFormat.SHORT -> "h:mm a"
                else -> throw IllegalArgumentException("Unknown DateFormat style: $timeStyle")
            }
            return SimpleDateFormat("$pattern $timePattern", Locale.US)
        }

        fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
            // If the context holds an element under key z_2.a_2.c, its H is called with the
            // context and exception and the method returns. If H throws some other throwable, that
            // is wrapped in a RuntimeException and passed with the original to m_2.g; the result,
            // or the original exception when no element exists or H rethrew it, goes to a0_2.a.
            var reported = exception
            // Invoke an exception handler from the context if present
            try {
                if (context[z_2.a_2.c]?.apply { H(context, exception) } != null) return
            } catch (t: Throwable) {
                // When the handler rethrows the very same exception, reported stays the original
                // instead of wrapping it in itself.
                if (exception !== t) {
                    reported = RuntimeException(
                        "Exception while trying to handle coroutine exception",
                        t
                    )
                    m_2.g(reported, exception)
                }
            }
            a0_2.a(context, reported)
        }

        /**
         * True when GDPR is judged not applicable. Otherwise an empty IABConsent_ConsentString
         * gives false. With a non-empty string and m_2.h(context) false the answer is true; with
         * m_2.h true, m_2.I(context, 1) must pass and IABConsent_ParsedVendorConsents must hold
         * '1' at index 81.
         */
        fun hasBasicConsent(context: Context): kotlin.Boolean {
            if (isGdprNotApplicable(context)) return true
            val IABConsentData =
                PreferenceManager.getDefaultSharedPreferences(context).getString(
                    "IABConsent_ConsentString",
                    ""
                )
            if (IABConsentData!!.length != 0) {
                if (m_2.h(context)) {
                    if (m_2.I(context, 1)) {
                        val purposeConsent =
                            PreferenceManager.getDefaultSharedPreferences(context)
                                .getString(
                                    "IABConsent_ParsedVendorConsents",
                                    ""
                                )
                        // The length test guards the index, so a vendor string of 81 characters or
                        // fewer returns false instead of throwing.
                        if (purposeConsent!!.length >= 82 && purposeConsent[81] == '1') {
                            return true
                        }
                    }
                    return false
                }

                return true
            }
            return false // No consent data available
        }

        /**
         * Same flow as hasBasicConsent except that both m_2.I(context, 1) and m_2.I(context, 3)
         * must pass before the vendor character is read, so with the same stored values full
         * consent implies basic consent.
         */
        fun hasFullConsent(context: Context): kotlin.Boolean {
            if (isGdprNotApplicable(context)) return true
            val IABConsentData =
                PreferenceManager.getDefaultSharedPreferences(context).getString(
                    "IABConsent_ConsentString",
                    ""
                )
            if (IABConsentData!!.length != 0) {
                if (m_2.h(context)) {
                    if (m_2.I(context, 1)
                        && m_2.I(context, 3)
                    ) {
                        val purposeConsent =
                            PreferenceManager.getDefaultSharedPreferences(context)
                                .getString(
                                    "IABConsent_ParsedVendorConsents",
                                    ""
                                )
                        if (purposeConsent!!.length >= 82 && purposeConsent[81] == '1') {
                            return true
                        }
                    }
                    return false
                }

                return true
            }
            return false // No consent data available
        }

        fun isNetworkConnected(context: Context): kotlin.Boolean {
            // False when no ConnectivityManager is available; otherwise true if the Wi-Fi or
            // mobile network reports connected or connecting, with a missing NetworkInfo counted
            // as not connected. Other transports are not checked.
            val mgrConn = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                ?: return false
            val mWifi = mgrConn!!.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            val wifiConn = mWifi?.isConnectedOrConnecting ?: false
            val mMobile = mgrConn!!.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
            val mobileConn = mMobile?.isConnectedOrConnecting ?: false
            return wifiConn || mobileConn
        }

        fun isGdprNotApplicable(context: Context): kotlin.Boolean {
            // True when m_2.L(context) equals the value of CMPGDPRDisabled or of CMPGDPRUnknown;
            // m_2.L is called again for the second comparison.
            return (SubjectToGdpr.CMPGDPRDisabled.getValue() == m_2.L(
                context
            )
                    || SubjectToGdpr.CMPGDPRUnknown.getValue() == m_2.L(
                context
            ))
        }

        fun nextIntInRange(d: Random.Default, range: IntInterval): Int {
            // The range is inclusive at both ends while nextInt's upper bound is exclusive, so
            // 1..10 becomes nextInt(1, 11). When last is Int.MAX_VALUE, last + 1 would overflow,
            // so the interval is shifted down one and the result shifted back up; only the full
            // Int range falls through to plain nextInt().
            if (range.isEmpty()) throw IllegalArgumentException("Cannot get random in empty range: $range")

            return when {
                range.last < kotlin.Int.MAX_VALUE -> d.nextInt(range.first, range.last + 1)
                range.first > kotlin.Int.MIN_VALUE -> d.nextInt(range.first - 1, range.last) + 1
                else -> d.nextInt()
            }
        }

        fun parseSytariaTree(
            melvodexForumId: java.util.HashMap<String, Any?>?,
            forumStatus: ForumStatus?,
            currentLevel: Int,
            catId: String?,
            subforums: ArrayList<Sytaria>?
        ): Sytaria? {
            // Builds a Sytaria from one node of a nested map tree and recurses into its child
            // array; a null map, a null forum_name or a null forumStatus gives null. Called with
            // currentLevel 0 a node becomes level 1 and a category whose categoryForumId is its
            // own forum_id, and its children get level 2 and inherit that id. Each node is added
            // to subforums after its children, so a category C with one child F yields [F, C].
            if (melvodexForumId == null || melvodexForumId["forum_name"] == null || forumStatus == null) {
                return null
            }

            val reader = MapReader(melvodexForumId)
            val currentSytaria = Sytaria()
            val abstractLevel = currentLevel + 1
            val isCategory = abstractLevel == 1
            currentSytaria.setIsCategory(isCategory)
            currentSytaria.setMelvodexForumLogo(forumStatus.melvodexForum.getIconUrl())
            if (isCategory) {
                currentSytaria.setCategoryForumId(reader.getString("forum_id"))
            } else {
                currentSytaria.setCategoryForumId(catId)
            }
            currentSytaria.setLevel(abstractLevel)

            //id
            currentSytaria.setSytariaId(reader.getString("forum_id"))

            //fid
            currentSytaria.setMelvodexForumId(forumStatus.getForumId())

            //new_post
            if (reader.getBoolean("new_post")) {
                // A new post is registered only once per sytaria id.
                if (!forumStatus.checkNewPost(currentSytaria.getSytariaId())) {
                    forumStatus.addNewPostForForum(currentSytaria.getSytariaId())
                }
            }

            //name
            currentSytaria.setName(reader.getString("forum_name"))

            //logo_url
            currentSytaria.setLogoUrl(reader.getString("logo_url"))

            // The key's presence, not its value, picks the branch, so a present false value is
            // always applied.
            if (melvodexForumId.containsKey("can_subscribe")) {
                currentSytaria.setCanSubscribe(reader.getBoolean("can_subscribe"))
            } else {
                // From API level 4 on, a missing can_subscribe means false. Below that, the
                // Sytaria default is kept.
                if (forumStatus.getApiLevel() >= 4) {
                    currentSytaria.setCanSubscribe(false)
                }
            }

            //url
            currentSytaria.setUrl(
                melvodexForumId.get("url") as String?
            )
            //sub_only
            currentSytaria.setIsSubOnly(
                reader.getBoolean("sub_only")
            )
            //is_protected
            currentSytaria.setIsProtected(
                reader.getBoolean("is_protected")
            )
            //description
            currentSytaria.setDescription(
                reader.getString("description")
            )

            //subscribe_mode
            if (melvodexForumId.containsKey("subscribe_mode")) {
                // Presence of subscribe_mode alone sets the flag; the mode itself is then read
                // through getInteger.
                currentSytaria.setHasNotificationMode(true)
                currentSytaria.setNotificationMode(reader.getInteger("subscribe_mode"))
            }

            //is_subscribe
            currentSytaria.setSubscribe(
                reader.getBoolean("is_subscribed")
            )
            currentSytaria.setForumData(true)

            // When the server says not subscribed, the locally stored subscriptions can still mark
            // this sytaria as subscribed.
            if (!currentSytaria.isSubscribe()) {
                val melvodexForum = forumStatus.melvodexForum
                if (melvodexForum != null) {
                    val subscribedSubforums =
                        SytariaSearch.getSubscribedSubforums(
                            melvodexForum.getId()
                        )
                    // The local list is consulted only when d_2.d0 accepts it, and contains
                    // matches through Sytaria's equals.
                    if (androidx.navigation.fragment.d_2.d0(subscribedSubforums)) {
                        currentSytaria.setSubscribe(
                            subscribedSubforums.contains(
                                currentSytaria
                            )
                        )
                    }
                }
            }
            // Each child map is parsed with the same forumStatus and subforums list plus this
            // node's level and category id, and then given this node's id and name as its parent;
            // each child's own parse empties its map as the walk proceeds.
            val child = melvodexForumId.get("child") as Array<Any?>?
            if (child != null && child.size > 0) {
                currentSytaria.setHasChild(true)
                for (j in child.indices) {
                    val mhm: java.util.HashMap<String, Any?>? = child[j] as java.util.HashMap<String, Any?>?
                    val sytaria: Sytaria? =
                        parseSytariaTree(
                            mhm,
                            forumStatus,
                            currentSytaria.getLevel(),
                            currentSytaria.getCategoryForumId(),
                            subforums
                        )
                    sytaria!!.setParentForumId(currentSytaria.getSytariaId())
                    sytaria.setParentForumName(currentSytaria.getName())
                }
            }
            // The input map is emptied once parsed, so callers must not reuse it; subforums is
            // optional and appended to only when given.
            melvodexForumId.clear()
            subforums?.add(currentSytaria)
            return currentSytaria
        }

        /**
         * Reads a string from parcel in one of two layouts, chosen once and cached in
         * cachedBundleCheck by writing a Bundle holding "key" -> "value" to a fresh parcel and
         * reading it back. If the header reads as expected and the first string is "key", strings
         * are read directly; otherwise readValue is used and anything but a String yields null
         * with a warning.
         */
        fun readStringFromParcel(parcel: Parcel): String? {
            val hasBundle: kotlin.Boolean
            synchronized(ForumUtils::class.java) {
                if (cachedBundleCheck == null) {
                    val bundle: Bundle = Bundle()
                    bundle.putString("key", "value")
                    val parcel: Parcel = Parcel.obtain()
                    bundle.writeToParcel(parcel, 0)
                    parcel.setDataPosition(0)

                    // probe the layout of a written bundle: length, magic, entry count, then the key
                    try {
                        // Any header mismatch throws IllegalStateException, which the catch below
                        // turns into false, so an unexpected layout selects the readValue path
                        // instead of failing.
                        val len: Int = parcel.readInt()
                        if (len <= 0) {
                            throw IllegalStateException()
                        }
                        val magic: Int = parcel.readInt()
                        if (magic != 1279544898) {
                            throw IllegalStateException()
                        }
                        val numItems: Int = parcel.readInt()
                        if (numItems != 1) {
                            throw IllegalStateException()
                        }
                        cachedBundleCheck = "key" == parcel.readString()
                    } catch (e: RuntimeException) {
                        cachedBundleCheck = false
                    } finally {
                        // The probe parcel is recycled in every outcome; only the caller's parcel
                        // is read afterwards.
                        parcel.recycle()
                    }
                }

                // Copying the cached flag inside the lock lets the reads below run without holding
                // it.
                hasBundle = cachedBundleCheck!!
            }
            if (hasBundle) {
                return parcel.readString()
            }
            // readValue gets a null class loader; a non-String result, null included, ends with
            // the warning and a null return.
            val obj: kotlin.Any? = parcel.readValue(null /* userClassLoader */)
            if (obj is String) {
                return obj
            }
            Log.w("FJD.GooglePlayReceiver", "Bad callback received, terminating")
            return null
        }

        fun startCoroutine(block: UnaryFunction, c: Continuation<Any?>) {
            // Builds the coroutine from block and c through s_2.h and s_2.n and starts it through
            // m_2.e0 with a success result; any throwable on the way is resumed into c as a
            // failure and rethrown by resumeWithException.
            try {
                val intercepted = s_2.n(s_2.h(block, c))
                m_2.e0(null, Result.success(kotlin.m_2.a), intercepted)
            } catch (e: kotlin.Throwable) {
                resumeWithException(e, c)
            }
        }

        fun startCoroutineWithReceiver(
            block: BinaryFunction, receiver: Any?, c: Continuation<Any?>,
            valueClosure: UnaryFunction?
        ) {
            // Like startCoroutine, but block also takes receiver and valueClosure is cast to a
            // (Throwable) -> Unit callback for m_2.e0; a failed cast is caught here and reaches c
            // like any other failure.
            try {
                val intercepted = s_2.n(s_2.i(block, receiver, c))
                m_2.e0(valueClosure as ((Throwable) -> Unit)?, Result.success(kotlin.m_2.a), intercepted)
            } catch (e: kotlin.Throwable) {
                resumeWithException(e, c)
            }
        }

        fun startCoroutineSimple(block: BinaryFunction, receiver: Any?, c: Continuation<Any?>) {
            // Starts with no value callback by passing null for valueClosure.
            startCoroutineWithReceiver(block, receiver, c, null)
        }

        fun durationOfInt(i: Int, unit: DurationUnit): Long =
            if (unit.compareTo(DurationUnit.SECONDS) <= 0) { // up to seconds: no overflow is possible
                // The value goes through e0_2.h from unit to NANOSECONDS and is shifted left,
                // leaving the low bit 0.
                val rawValue = e0_2.h(i.toLong(), unit, DurationUnit.NANOSECONDS) shl 1
                DurationConstants.marker
                DurationJvmConstants.marker
                rawValue
            } else {
                durationOfLong(i.toLong(), unit)
            }

        fun durationOfLong(l : Long, unit : DurationUnit): Long {
            // maxInUnit is the constant passed through e0_2.h from NANOSECONDS into unit; values
            // within it keep the even nanosecond form. Larger ones are converted to milliseconds
            // with TimeUnit.convert, which clamps to Long.MIN_VALUE or Long.MAX_VALUE on overflow,
            // passed through d_2.C and stored in the odd millisecond form.
            val maxInUnit = e0_2.h(4611686018426999999L, DurationUnit.NANOSECONDS, unit)
            // LongInterval is inclusive, so -maxInUnit and maxInUnit themselves take the
            // nanosecond branch.
            return if (LongInterval(-maxInUnit, maxInUnit).contains(l)) {
                val rawValue = e0_2.h(l, unit, DurationUnit.NANOSECONDS) shl 1
                DurationConstants.marker
                DurationJvmConstants.marker
                rawValue
            } else {
                val valueInMillis = DurationUnit.MILLISECONDS.toTimeUnit().convert(l, unit.toTimeUnit())
                durationOfMillis(androidx.navigation.fragment.d_2.C(valueInMillis))
            }
        }
    }

    /*** {@inheritDoc}  */
    override fun encode(d: EncodationContext) {
        // For each character the position advances first, its values go into buffer, and symbol
        // info is updated for the codewords the full triplets so far would need. The loop leaves
        // C40 at the end of input or, on a triplet boundary, when d_2.c0 for the message at the
        // current position differs from getTrailingLength(), which sets newEncoding to 0;
        // finishEncoding always flushes afterwards.
        val buffer = StringBuilder()
        while (d.hasMoreCharacters()) {
            val c = d.currentChar
            d.pos++
            var lastCharSize = encodeChar(buffer, c)
            val unwritten = buffer.length / 3 * 2
            val curCodewordCount = d.codewordCount + unwritten
            d.updateSymbolInfo(curCodewordCount)
            val available = d.symbolInfo.dataCapacity - curCodewordCount
            if (!d.hasMoreCharacters()) {
                // at the end of the message, step back over characters that leave an incomplete triplet
                val removed = StringBuilder()
                // At the end a dangling pair is kept only when exactly two codewords remain;
                // otherwise the last character's values are removed and the position moved back
                // over it. Encoding the now current character into removed only measures its size
                // for the next step, e.g. a preceding '!' gives 2.
                if (buffer.length % 3 == 2 && (available < 2 || available > 2)) {
                    val length = buffer.length
                    buffer.delete(length - lastCharSize, length)
                    d.pos--
                    lastCharSize = encodeChar(removed, d.currentChar)
                    d.resetSymbolInfo()
                }
                // A single leftover value is backed out one character at a time, except when the
                // last character took at most 3 values and exactly one codeword is free, the case
                // finishEncoding handles with its available == 1 branch; a character of more than
                // 3 values is always removed.
                while (buffer.length % 3 == 1 && (lastCharSize <= 3 && available != 1 || lastCharSize > 3)) {
                    val length = buffer.length
                    buffer.delete(length - lastCharSize, length)
                    d.pos--
                    lastCharSize = encodeChar(removed, d.currentChar)
                    d.resetSymbolInfo()
                }
                break
            }
            // Mid-triplet positions skip the test below, so leaving C40 happens only on a whole
            // triplet.
            if (buffer.length % 3 != 0) {
                continue
            }
            val position = d.pos
            val mode = getTrailingLength()
            if (androidx.navigation.fragment.d_2.c0(d.msg, position, mode) != getTrailingLength()) {
                d.newEncoding = 0
                break
            }
        }
        finishEncoding(d, buffer)
    }
}
