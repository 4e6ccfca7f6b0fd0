/*
 * The process-wide entry point of the consent SDK. init must run first: it creates the
 * ConsentStore and the service client, then fetches the configuration and vendor list on an IO
 * coroutine and sets isReady. saveConsent and denyAll both go through save, which fills
 * ConfigHolder, stores a TC string and sends an audit log. Every network call goes through
 * request, which reports failures and turns them into null.
 */
package core

import android.content.Context
import app.consent.storage.ConfigurationStorage
import callback.ConsentCallback
import com.selmemex.mobilesdk.SdkException
import com.selmemex.mobilesdk.events.LREvent
import com.selmemex.mobilesdk.model.AuditLog
import com.selmemex.mobilesdk.model.ConsentData
import com.selmemex.mobilesdk.model.DauLog
import com.selmemex.mobilesdk.model.EventOrigin
import com.selmemex.mobilesdk.model.TCStringDataRequest
import com.selmemex.mobilesdk.model.VendorList
import com.selmemex.mobilesdk.model.configuration.Configuration
import config.ConfigHolder
import config.ConsentStore
import consent.ConsentSettings
import consent.network.ConsentServices
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.logging.Level
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Response

/**
 * The consent SDK: loads the configuration and vendor list from the consent service, saves the
 * user's decisions in [ConsentStore] and [ConfigHolder], and logs each one to the audit stream.
 */
object Sdk {
    private val logger: Logger = Logger.getLogger("Sdk")
    private var services: ConsentServices? = null

    /** True once the configuration and the vendor list are loaded. */
    @Volatile
    var isReady = false
        private set

    /** True while the consent manager is on screen. */
    var isForeground = false

    /**
     * Set only by init's background task; null until that task finishes, or when the item could
     * not be obtained.
     */
    var configResult: ConfigResult? = null
        private set
    var vendorListResult: VendorListResult? = null
        private set

    class ConfigResult(val configuration: Configuration)

    class VendorListResult(val vendorList: VendorList)

    /**
     * Puts the saved decision into ConfigHolder, then loads in the background the configuration
     * (the stored copy when the service fails) and the vendor list with its purposes in the device
     * language, and sends the daily-user log once a day. [baseUrl] is the consent service's.
     */
    fun init(context: Context, baseUrl: String) {
        val appContext = context.applicationContext
        val store = ConsentStore(appContext.getSharedPreferences("lr_consent", Context.MODE_PRIVATE))
        ConsentStore.consentData = store
        store.load()?.let { ConfigHolder.apply(it) }
        val consentServices = ConsentServices(baseUrl, null)
        services = consentServices
        val storage = ConfigurationStorage(appContext)
        /**
         * init returns before anything is downloaded; the results and isReady appear later.
         */
        CoroutineScope(Dispatchers.IO).launch {
            // A fetched configuration is stored for next time. A null one, from a thrown error or
            // a failed request, falls back to the stored copy, which may also be null.
            val configuration = request("configuration") { consentServices.configurationService.fetchConfiguration() }
                ?.also { storage.storeConfiguration(it) }
                ?: storage.getConfiguration()
            var vendorList = request("vendor list") { consentServices.vendorsService.fetchVendorList() }
            val translated = vendorList?.let {
                // Translations are fetched only when the vendor list came back, using the device
                // language code, for example "de".
                request("purposes") { consentServices.languageService.fetchPurposes(Locale.getDefault().language) }
            }
            // Translated purposes and special features are used only when present; a missing field
            // keeps the vendor list's own.
            if (vendorList != null && translated != null) {
                vendorList = vendorList.copy(
                    purposes = translated.purposes ?: vendorList.purposes,
                    specialFeatures = translated.specialFeatures ?: vendorList.specialFeatures
                )
            }
            configResult = configuration?.let { ConfigResult(it) }
            vendorListResult = vendorList?.let { VendorListResult(it) }
            isReady = configuration != null && vendorList != null

            // Locale.US keeps the date string the same whatever the device locale, so it compares
            // reliably with the stored dauDate.
            val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
            // The date is saved only when the post returns a body, so a failed send is tried again
            // on the next init that day.
            if (store.dauDate != today &&
                request("daily-user log") { consentServices.logsService.postDauLog(DauLog(store.auditId(), today)) } != null
            ) {
                store.dauDate = today
            }
        }
    }

    /**
     * Saves [consentData], or consent to everything in the vendor list when it is null, tells
     * [callback], then logs the decision to the audit stream.
     */
    suspend fun saveConsent(
        callback: ConsentCallback,
        consentData: ConsentData?,
        screenType: Int,
        eventOrigin: EventOrigin
    ) = save(callback, consentData ?: acceptAll(), screenType, eventOrigin)

    /** Saves the refusal of everything, as [saveConsent] does. */
    suspend fun denyAll(callback: ConsentCallback, screenType: Int, eventOrigin: EventOrigin) = save(
        callback,
        ConsentData(linkedSetOf(), linkedSetOf(), linkedSetOf(), linkedSetOf(), linkedSetOf(), ConsentSettings(false, false)),
        screenType,
        eventOrigin
    )

    /**
     * Only writes the event's name to the java.util.logging log at INFO.
     */
    fun trackEvent(event: LREvent) {
        logger.log(Level.INFO, "Event: ${event.name}")
    }

    fun reportError(error: SdkException) {
        logger.log(Level.SEVERE, error.message)
    }

    // Every purpose and special feature of the vendor list, every vendor, and legitimate interest
    // for the purposes and vendors that claim it.
    private fun acceptAll(): ConsentData {
        // With no vendor list loaded, every set is empty, but both flags are still true.
        val vendorList = vendorListResult?.vendorList
        val vendors = vendorList?.vendorsList.orEmpty()
        // For example, vendor 3 with legIntPurposes [2,7] and vendor 5 with none give
        // vendorsAllowed {3,5}, vendorsLegitimate {3} and purposesLegitimate {2,7}. Purpose and
        // feature ids come from the keys of their maps.
        return ConsentData(
            vendorList?.purposes?.keys.orEmpty().mapTo(linkedSetOf()) { it.toInt() },
            vendors.flatMapTo(linkedSetOf()) { it.legIntPurposes.orEmpty() },
            vendorList?.specialFeatures?.keys.orEmpty().mapTo(linkedSetOf()) { it.toInt() },
            vendors.mapTo(linkedSetOf()) { it.id },
            vendors.filter { !it.legIntPurposes.isNullOrEmpty() }.mapTo(linkedSetOf()) { it.id },
            ConsentSettings(true, true)
        )
    }

    private suspend fun save(callback: ConsentCallback, data: ConsentData, screenType: Int, eventOrigin: EventOrigin) {
        val store = ConsentStore.consentData
        // init has not run: nothing is stored, and the callback gets false with the error.
        if (store == null) {
            val error = SdkException("Consent can not be saved until SDK is started.")
            reportError(error)
            callback.onResult(false, error)
            return
        }
        // ConfigHolder is filled before the preferences write, so screens see the new choices at
        // once.
        ConfigHolder.apply(data)
        // The TC string gets the vendor list version (null when the list was not loaded), the
        // language code in upper case ("en" becomes "EN"), and each id set in ascending order.
        val tcData = TCStringDataRequest(
            vendorListResult?.vendorList?.vendorListVersion,
            Locale.getDefault().language.uppercase(Locale.US),
            data.purposesAllowed.sorted(),
            data.purposesLegitimate.sorted(),
            data.featuresAllowed.sorted(),
            data.vendorsAllowed.sorted(),
            data.vendorsLegitimate.sorted()
        )
        store.save(tcData, data.settings)
        // The callback reports success before the audit log is sent. A failed log only goes to
        // reportError and never reaches the caller.
        callback.onResult(true, null)

        val logsService = services?.logsService ?: return
        request("audit log") {
            logsService.postAuditLog(AuditLog(store.auditId(), System.currentTimeMillis(), screenType, eventOrigin, tcData))
        }
    }

    // The body of a successful answer; a failure is reported and gives null.
    private suspend fun <T> request(what: String, call: suspend () -> Response<T>): T? =
        try {
            val response = call()
            // A non-2xx status is reported with its code, for example "Request for vendor list
            // failed: HTTP 404.". Retrofit's body() is then null, so the caller gets null.
            if (!response.isSuccessful) reportError(SdkException("Request for $what failed: HTTP ${response.code()}."))
            response.body()
        } catch (e: Exception) {
            // A thrown error, such as a network failure, is reported with its message and also
            // yields null.
            reportError(SdkException("Request for $what failed: ${e.localizedMessage}"))
            null
        }
}
