/*
 * Wraps one SharedPreferences file for the consent SDK. auditId creates and saves a random UUID on
 * its first call and returns that same UUID afterwards. save writes the encoded TC string with
 * both flags, and load rebuilds a ConsentData from them. Every write uses apply, which updates the
 * in-memory values at once and writes to disk later.
 */
package config

import android.content.SharedPreferences
import app.consent.serialization.TcStringCodec
import com.selmemex.mobilesdk.model.ConsentData
import com.selmemex.mobilesdk.model.TCStringDataRequest
import consent.ConsentSettings
import java.util.UUID

/**
 * The user's saved consent decision and audit id, in the consent SDK's own preferences.
 */
class ConsentStore(private val prefs: SharedPreferences) {

    /** The id this install's decisions are logged under, made on first use. */
    fun auditId(): String =
        prefs.getString(KEY_AUDIT_ID, null)
            ?: UUID.randomUUID().toString().also { prefs.edit().putString(KEY_AUDIT_ID, it).apply() }

    /** Replaces the audit id with a new one and returns it. */
    fun resetAuditId(): String {
        // Removing the key makes the next auditId call find no id and create a fresh UUID. apply
        // updates memory at once, so the removal is already visible to that call.
        prefs.edit().remove(KEY_AUDIT_ID).apply()
        return auditId()
    }

    /** The day (yyyy-MM-dd) the daily-user log was last sent. */
    var dauDate: String?
        get() = prefs.getString(KEY_DAU_DATE, null)
        set(value) = prefs.edit().putString(KEY_DAU_DATE, value).apply()

    /**
     * The id sets go in as one encoded TC string, and the flags are stored beside it as plain
     * booleans.
     */
    fun save(tcData: TCStringDataRequest, settings: ConsentSettings) {
        prefs.edit()
            .putString(KEY_TC_DATA, TcStringCodec.encodeTcString(tcData))
            .putBoolean(KEY_CONSENT_FLAG, settings.consentFlag)
            .putBoolean(KEY_CONSENT_SUB_FLAG, settings.consentSubFlag)
            .apply()
    }

    /** The saved decision, or null when none was saved. */
    fun load(): ConsentData? {
        // When parseTcString returns null, load returns null without reading the flags. A flag
        // that was never saved reads as false.
        val tcData = TcStringCodec.parseTcString(prefs.getString(KEY_TC_DATA, null)) ?: return null
        return ConsentData(
            tcData.purposesConsent.toMutableSet(),
            tcData.purposesLITransparency.toMutableSet(),
            tcData.specialFeatureOptIns.toMutableSet(),
            tcData.vendorConsents.toMutableSet(),
            tcData.vendorLegitimateInterests.toMutableSet(),
            ConsentSettings(prefs.getBoolean(KEY_CONSENT_FLAG, false), prefs.getBoolean(KEY_CONSENT_SUB_FLAG, false))
        )
    }

    companion object {
        private const val KEY_AUDIT_ID = "audit_id"
        private const val KEY_DAU_DATE = "dau_date"
        private const val KEY_TC_DATA = "tc_data"
        private const val KEY_CONSENT_FLAG = "consent_flag"
        private const val KEY_CONSENT_SUB_FLAG = "consent_sub_flag"

        /** The store, once Sdk.init has run. */
        var consentData: ConsentStore? = null
    }
}
