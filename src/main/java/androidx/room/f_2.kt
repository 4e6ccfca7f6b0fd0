/*
 * Groups several unrelated callbacks into one class that holds two untyped values, owner and
 * payload, and casts them to whatever each callback needs. The largest path starts a purchase: it
 * takes the first queried product details, encrypts the user's AuId as the account id, validates
 * and builds purchase parameters, checks client capabilities, fills a request bundle, waits up to
 * five seconds for a response bundle and opens ProxyBillingActivity with the returned
 * PendingIntent. The other callbacks collect award purchases into an Rx emitter, run a bound SQL
 * statement, open a Sytaria after login or show a toast, emit a captured photo as an Image, and
 * forward to other handlers. Every callback casts owner, so a value of the wrong type fails with
 * ClassCastException when its cast runs.
 */
package androidx.room

import session.UserSession
import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.database.sqlite.SQLiteDatabase
import android.os.Handler
import android.text.TextUtils
import androidx.arch.core.util.Function
import com.android.billingclient.api.ProxyBillingActivity
import com.google.android.gms.internal.play_billing.zzb
import com.google.android.gms.internal.play_billing.zzu
import com.google.android.gms.internal.play_billing.zzz
import com.syledor.tapatalkpro.directory.topic.GroupSearchSytariaToComposeTopicActivity
import com.syledor.tapatalkpro.photo_selector.bean.Image
import com.smaato.sdk.video.fi.NonNullConsumer
import com.smaato.sdk.video.vast.parser.ParseResult
import com.smaato.sdk.video.vast.parser.VideoClicksParser
import com.melvodex.base.cache.dao.entity.Sytaria
import com.melvodex.base.forum.ForumStatus
import com.melvodex.iap.IAPError
import com.melvodex.iap.IAPException
import com.melvodex.iap.SkuId
import login.ForumLoginHelper
import sync.SyncGuard
import java.io.File
import java.util.ArrayList
import java.util.Arrays
import java.util.concurrent.CancellationException
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import logging.LogEvents
import org.json.JSONObject
import photo.PhotoCapture
import iap.billing.BillingManager
import iap.billing.IapPurchase
import rx.Emitter
import rx.Observer
import rx.functions.Action1
import app.forum.core.DebugLog
import app.forum.core.ImageRotationUtil
import util.PayloadCipher
import app.forum.core.StringUtils
import app.forum.core.ToastUtils

// Shared callback: the captured owner and payload are interpreted by each implemented interface.
class f_2(val owner: Any, val payload: Any) :
    Function<Any?, Any?>,
    com.applovin.exoplayer2.l.p_2.a_2<Any?>,
    SyncGuard.CriticalSection<Any?>,
    Action1<Any?>,
    ForumLoginHelper.LoginCallback,
    NonNullConsumer<Any?>,
    com.android.billingclient.api.p_2,
    com.android.billingclient.api.l_2 {

    /**
     * Starts a purchase for the first entry of list, on the Activity held in payload, using the
     * BillingManager held in owner. Every failure before the request is sent returns early. The
     * first two failures go to purchaseListener as an IAPException. Later ones are logged through
     * client.f with their own LogEvents numbers and the same error is passed to client.Q.
     */
    override fun a(billingResult: com.android.billingclient.api.g_2, list: ArrayList<com.android.billingclient.api.n_2>?) {
        val manager = owner as BillingManager
        val activity = payload as Activity

        // Only a zero a on the query result lets the purchase continue; any other value is mapped
        // to an IAPError by fromCode.
        if (billingResult.a != 0) {
            manager.purchaseListener?.onPurchaseError(IAPException(IAPError.fromCode(billingResult.a)))
            return
        }

        // Only the first details entry is used, so a null or empty list is reported as
        // QUERY_SKU_FAILED.
        val details = list?.firstOrNull()
        if (details == null) {
            manager.purchaseListener?.onPurchaseError(IAPException(IAPError.QUERY_SKU_FAILED))
            return
        }

        val skuList = ArrayList<com.android.billingclient.api.n_2?>()
        skuList.add(details)

        // The account id sent with the purchase is the user's AuId as a string, encrypted after a
        // fresh PayloadCipher init. It is stored in params.b and later copied into the bundle as
        // accountId.
        val payloadText = UserSession.getInstance().getAuId().toString()
        PayloadCipher().init()
        val encryptedPayload = PayloadCipher.encrypt(payloadText)

        // Validation and construction of the purchase flow parameters
        val hasDetails = !skuList.isEmpty()
        // skuList holds exactly the one details object added above, so the emptiness and null
        // checks pass and the size check that follows skips the multi-item rules.
        if (!hasDetails) {
            throw IllegalArgumentException("Details of the products must be provided.")
        }
        if (skuList.contains(null)) {
            throw IllegalArgumentException("SKU cannot be null.")
        }
        if (skuList.size > 1) {
            val first = skuList[0]!!
            val firstType = first.a()
            for (i in 0 until skuList.size) {
                val item = skuList[i]!!
                // The type rule exempts play_pass_subs: a pair fails only when neither side is
                // play_pass_subs and the two types differ. For example, subs and inapp fail, but
                // play_pass_subs and inapp pass.
                if (firstType != "play_pass_subs" && item.a() != "play_pass_subs" && firstType != item.a()) {
                    throw IllegalArgumentException("SKUs should have the same type.")
                }
            }
            val firstPackageName = first.b.optString("packageName")
            for (i in 0 until skuList.size) {
                val item = skuList[i]!!
                if (firstType != "play_pass_subs" && item.a() != "play_pass_subs"
                    && firstPackageName != item.b.optString("packageName")
                ) {
                    throw IllegalArgumentException("All SKUs must have the same package name.")
                }
            }
        }

        val params = com.android.billingclient.api.f_2()
        // a is true only when the first SKU's JSON has a non-empty packageName.
        params.a = hasDetails && !skuList[0]!!.b.optString("packageName").isEmpty()
        params.b = encryptedPayload
        params.c = null
        val hasOldSku = if (TextUtils.isEmpty(null) && TextUtils.isEmpty(null)) 0 else 1
        val hasExternalTransactionId = !TextUtils.isEmpty(null)
        if (hasOldSku != 0 && hasExternalTransactionId) {
            throw IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.")
        }
        val subscriptionParams = com.android.billingclient.api.f_2.b_2()
        subscriptionParams.a = null
        // Both c and d are set to zero, so no prorationMode key is added to the bundle later.
        subscriptionParams.c = 0
        subscriptionParams.d = 0
        subscriptionParams.b = null
        params.d = subscriptionParams
        params.f = ArrayList(skuList)
        params.g = false
        params.e = zzu.zzk()

        val client = manager.billingClient
        // If client.L() is false, nothing is sent and error v_2.l is logged and passed to Q.
        if (!client.L()) {
            val error = com.android.billingclient.api.v_2.l
            client.f.log(LogEvents.create(2, 2, error))
            client.Q(error)
            return
        }

        val allSkus = ArrayList<com.android.billingclient.api.n_2?>()
        allSkus.addAll(params.f)
        val productParams: List<*> = params.e
        val firstSku = zzz.zza(allSkus, null) as com.android.billingclient.api.n_2?
        val firstProduct = zzz.zza(productParams, null) as com.android.billingclient.api.f_2.a_2?
        if (firstSku == null) {
            throw NullPointerException()
        }
        val skuJson: JSONObject = firstSku.b
        val productId = skuJson.optString("productId")
        val skuType = firstSku.a()

        // Only a SKU whose type string is exactly "subs" needs client.i; other types skip this
        // check.
        if (skuType == "subs" && !client.i) {
            zzb.zzj("BillingClient", "Current client doesn't support subscriptions.")
            val error = com.android.billingclient.api.v_2.n
            client.f.log(LogEvents.create(9, 2, error))
            client.Q(error)
            return
        }

        val extraParams = params.d
        // The flag is false only when every optional field is empty or zero. A non-null encrypted
        // account id in params.b, or a package name that set params.a, is enough to make it true.
        val hasExtraParams = !(params.b == null && params.c == null && extraParams.b == null && extraParams.c == 0
                && extraParams.d == 0 && !params.a && !params.g)

        // These checks are chained with else-if, so only the first unsupported feature is
        // reported: extra params, then more than one SKU, then ProductDetails.
        if (hasExtraParams && !client.k) {
            zzb.zzj("BillingClient", "Current client doesn't support extra params for buy intent.")
            val error = com.android.billingclient.api.v_2.h
            client.f.log(LogEvents.create(18, 2, error))
            client.Q(error)
            return
        } else if (allSkus.size > 1 && !client.p) {
            zzb.zzj("BillingClient", "Current client doesn't support multi-item purchases.")
            val error = com.android.billingclient.api.v_2.p
            client.f.log(LogEvents.create(19, 2, error))
            client.Q(error)
            return
        } else if (!productParams.isEmpty() && !client.q) {
            zzb.zzj("BillingClient", "Current client doesn't support purchases with ProductDetails.")
            val error = com.android.billingclient.api.v_2.r
            client.f.log(LogEvents.create(20, 2, error))
            client.Q(error)
            return
        }

        val handler: Handler = client.c
        val future: Future<*>
        // When k is set, the full parameters go into a bundle for h0_2. Otherwise only productId
        // and skuType reach i0_2, and the bundle is never built.
        if (client.k) {
            val pendingPurchasesEnabled = client.l
            val alternativeBillingEnabled = client.s
            val bundle = Bundle()
            bundle.putString("playBillingLibraryVersion", client.b)
            val updateParams = params.d
            // A non-zero d takes precedence over c as prorationMode; with both zero the key is
            // left out.
            if (updateParams.d != 0) {
                bundle.putInt("prorationMode", updateParams.d)
            } else if (updateParams.c != 0) {
                bundle.putInt("prorationMode", updateParams.c)
            }

            // This is where the encrypted AuId from params.b reaches the request.
            if (!TextUtils.isEmpty(params.b)) {
                bundle.putString("accountId", params.b)
            }

            if (!TextUtils.isEmpty(params.c)) {
                bundle.putString("obfuscatedProfileId", params.c)
            }

            if (params.g) {
                bundle.putBoolean("isOfferPersonalizedByDeveloper", true)
            }

            if (!TextUtils.isEmpty(null)) {
                bundle.putStringArrayList("skusToReplace", ArrayList(Arrays.asList<String?>(null)))
            }

            if (!TextUtils.isEmpty(params.d.a)) {
                bundle.putString("oldSkuPurchaseToken", params.d.a)
            }

            if (!TextUtils.isEmpty(null)) {
                bundle.putString("oldSkuPurchaseId", null)
            }

            if (!TextUtils.isEmpty(params.d.b)) {
                bundle.putString("originalExternalTransactionId", params.d.b)
            }

            if (!TextUtils.isEmpty(null)) {
                bundle.putString("paymentsPurchaseParams", null)
            }

            if (pendingPurchasesEnabled) {
                bundle.putBoolean("enablePendingPurchases", true)
            }

            if (alternativeBillingEnabled) {
                bundle.putBoolean("enableAlternativeBilling", true)
            }

            if (!allSkus.isEmpty()) {
                val skuDetailsTokens = ArrayList<String>()
                val offerIdTokens = ArrayList<String>()
                val offerIds = ArrayList<String>()
                val offerTypes = ArrayList<Int>()
                val serializedDocIds = ArrayList<String>()
                var hasOfferIdToken = false
                var hasOfferId = false
                var hasOfferType = false
                var hasSerializedDocId = false
                // The offer token, offer id, offer type and doc id lists stay parallel: each SKU
                // adds one entry to each, even an empty one. Each list goes into the bundle only
                // if at least one SKU gave a non-empty value. skuDetailsTokens instead collects
                // only non-empty tokens.
                for (item in allSkus) {
                    val itemJson = item!!.b
                    if (!itemJson.optString("skuDetailsToken").isEmpty()) {
                        skuDetailsTokens.add(itemJson.optString("skuDetailsToken"))
                    }
                    // offerIdToken is read first and offer_id_token is used as a fallback. For
                    // example, {"offer_id_token":"x"} yields "x".
                    var offerIdToken = itemJson.optString("offerIdToken")
                    if (offerIdToken.isEmpty()) {
                        offerIdToken = itemJson.optString("offer_id_token")
                    }
                    val offerId = itemJson.optString("offer_id")
                    // A missing offer_type reads as 0, which alone does not set hasOfferType.
                    val offerType = itemJson.optInt("offer_type")
                    val serializedDocId = itemJson.optString("serializedDocid")
                    offerIdTokens.add(offerIdToken)
                    hasOfferIdToken = hasOfferIdToken or !TextUtils.isEmpty(offerIdToken)
                    offerIds.add(offerId)
                    hasOfferId = hasOfferId or !TextUtils.isEmpty(offerId)
                    offerTypes.add(Integer.valueOf(offerType))
                    hasOfferType = hasOfferType or (offerType != 0)
                    hasSerializedDocId = hasSerializedDocId or !TextUtils.isEmpty(serializedDocId)
                    serializedDocIds.add(serializedDocId)
                }
                if (!skuDetailsTokens.isEmpty()) {
                    bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens)
                }
                if (hasOfferIdToken) {
                    bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens)
                }
                if (hasOfferId) {
                    bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds)
                }
                if (hasOfferType) {
                    bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes)
                }
                if (hasSerializedDocId) {
                    bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds)
                }
                // The first SKU's productId goes to the request separately, so additionalSkus
                // starts at index 1. Three SKUs give two additional ids and two types, in the same
                // order.
                if (allSkus.size > 1) {
                    val additionalSkus = ArrayList<String>(allSkus.size - 1)
                    val additionalSkuTypes = ArrayList<String>(allSkus.size - 1)
                    for (i in 1 until allSkus.size) {
                        additionalSkus.add(allSkus[i]!!.b.optString("productId"))
                        additionalSkuTypes.add(allSkus[i]!!.a())
                    }
                    bundle.putStringArrayList("additionalSkus", additionalSkus)
                    bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes)
                }
            } else {
                val additionalSkus = ArrayList<String>(productParams.size - 1)
                val additionalSkuTypes = ArrayList<String>(productParams.size - 1)
                val skuDetailsTokens = ArrayList<String>()
                val offerIdTokens = ArrayList<String>()
                val serializedDocIds = ArrayList<String>()
                if (productParams.size > 0) {
                    (productParams[0] as com.android.billingclient.api.f_2.a_2).javaClass
                    throw NullPointerException()
                }
                bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens)
                if (!skuDetailsTokens.isEmpty()) {
                    bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens)
                }
                if (!serializedDocIds.isEmpty()) {
                    bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds)
                }
                if (!additionalSkus.isEmpty()) {
                    bundle.putStringArrayList("additionalSkus", additionalSkus)
                    bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes)
                }
            }

            // A bundle carrying offer id tokens is rejected unless client.n is set. This check
            // comes after the bundle is filled because it looks for the key.
            if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !client.n) {
                val error = com.android.billingclient.api.v_2.q
                client.f.log(LogEvents.create(21, 2, error))
                client.Q(error)
                return
            }

            val hasPackageName: Boolean
            // The package name comes from the first SKU's JSON. hasPackageName decides whether
            // version 15 can be chosen below.
            if (!TextUtils.isEmpty(skuJson.optString("packageName"))) {
                bundle.putString("skuPackageName", skuJson.optString("packageName"))
                hasPackageName = true
            } else {
                if (firstProduct != null) {
                    throw NullPointerException()
                }
                hasPackageName = false
            }

            if (!TextUtils.isEmpty(null)) {
                bundle.putString("accountName", null)
            }

            val intent = activity.intent
            if (intent == null) {
                zzb.zzj("BillingClient", "Activity's intent is null.")
            } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                val proxyPackage = intent.getStringExtra("PROXY_PACKAGE")
                bundle.putString("proxyPackage", proxyPackage)
                try {
                    bundle.putString(
                        "proxyPackageVersion",
                        client.e.packageManager.getPackageInfo(proxyPackage!!, 0).versionName
                    )
                } catch (e: PackageManager.NameNotFoundException) {
                    // A proxy package that is not installed still gets a version entry, the
                    // literal "package not found", so the key is always present alongside
                    // proxyPackage.
                    bundle.putString("proxyPackageVersion", "package not found")
                }
            }

            // The version is picked by the first matching rule: q with ProductDetails gives 17,
            // then o with a package name gives 15, then l gives 9, and anything else gives 6. For
            // example, q false, o true and a packageName present give 15.
            val apiVersion = if (client.q && !productParams.isEmpty()) 17
            else if (client.o && hasPackageName) 15
            else if (client.l) 9
            else 6
            // Both branches submit their task through client.T with the same 5000 and handler. The
            // result is read below with its own 5000 ms wait.
            future = client.T(
                com.android.billingclient.api.h0_2(client, apiVersion, productId, skuType, params, bundle),
                5000L, null, handler
            )
        } else {
            future = client.T(com.android.billingclient.api.i0_2(client, productId, skuType), 5000L, null, handler)
        }

        try {
            // get blocks the calling thread for up to 5000 ms. A result that is not a Bundle fails
            // the cast and is handled by the general exception branch.
            val result = future.get(5000L, TimeUnit.MILLISECONDS) as Bundle
            val responseCode = zzb.zzb(result, "BillingClient")
            val debugMessage = zzb.zzf(result, "BillingClient")
            // A non-zero response code is copied into a new g_2, with the code in a and the debug
            // message in b, so the caller sees the code that was returned.
            if (responseCode != 0) {
                zzb.zzj("BillingClient", "Unable to buy item, Error response code: $responseCode")
                val error = com.android.billingclient.api.g_2()
                error.a = responseCode
                error.b = debugMessage
                client.f.log(LogEvents.create(3, 2, error))
                client.Q(error)
                return
            }
            // The PendingIntent from the response is handed to ProxyBillingActivity through the
            // BUY_INTENT extra and started from the same activity.
            val buyIntent = Intent(activity, ProxyBillingActivity::class.java)
            buyIntent.putExtra("BUY_INTENT", result.getParcelable<PendingIntent>("BUY_INTENT"))
            activity.startActivity(buyIntent)
        } catch (e: Exception) {
            // Timeouts and cancellations are reported as v_2.m with log number 4. Every other
            // exception is reported as v_2.l with log number 5, including one thrown by
            // startActivity.
            if (e is TimeoutException || e is CancellationException) {
                zzb.zzk("BillingClient", "Time out while launching billing flow. Try to reconnect", e)
                val error = com.android.billingclient.api.v_2.m
                client.f.log(LogEvents.create(4, 2, error))
                client.Q(error)
            } else {
                zzb.zzk("BillingClient", "Exception while launching billing flow. Try to reconnect", e)
                val error = com.android.billingclient.api.v_2.l
                client.f.log(LogEvents.create(5, 2, error))
                client.Q(error)
            }
        }
    }

    /**
     * Passes the two lists from owner and payload and the parse result to VideoClicksParser.a
     * unchanged.
     */
    override fun accept(result: Any?) {
        VideoClicksParser.a(owner as List<*>, payload as List<*>, result as ParseResult<*>)
    }

    /**
     * Runs the SQL string in owner with payload as its bind arguments on the database passed in.
     * Both casts happen before execSQL, so a wrong owner or payload fails without touching the
     * database. The return value is always null.
     */
    override fun apply(i: Any?): Any? {
        val sql = owner as String
        val bindArgs = payload as Array<out Any?>
        (i as SQLiteDatabase).execSQL(sql, bindArgs)
        return null
    }

    /**
     * Converts purchases into IapPurchase entries in the list held in payload, then emits that
     * list once on the emitter held in owner. The list is emitted and completed even when d0(list)
     * is false, so the subscriber can receive an empty or partly filled list.
     */
    override fun b(billingResult: com.android.billingclient.api.g_2, list: List<com.android.billingclient.api.j_2>) {
        val emitter: Observer<Any?> = owner as Emitter<Any?>
        val results = payload as ArrayList<IapPurchase>

        if (androidx.navigation.fragment.d_2.d0(list)) {
            for (purchase in list) {
                try {
                    // Only the first SKU of each purchase is checked, and purchases whose SkuId is
                    // outside AWARD_SKU_SET are skipped.
                    val sku = purchase.c()[0]
                    val id = SkuId.fromValue(sku)
                    if (!SkuId.AWARD_SKU_SET.contains(id)) {
                        continue
                    }
                    val purchaseToken = purchase.b()
                    val purchaseJson = purchase.c
                    val developerPayload = purchaseJson.optString("developerPayload")
                    // purchased is true only when a() returns 1. A missing acknowledged key is
                    // read as true.
                    val purchased = purchase.a() == 1
                    val acknowledged = purchaseJson.optBoolean("acknowledged", true)
                    results.add(IapPurchase(id, purchaseToken, developerPayload, purchased, acknowledged))
                } catch (e: Exception) {
                    DebugLog.logException(e)
                }
            }
        }

        emitter.onNext(results)
        emitter.onCompleted()
    }

    override fun onLoginResult(
        success: Boolean, forumStatus: ForumStatus?, message: String?,
        replyTitle: String?, isForumStatusRejected: Boolean
    ) {
        // On success the Sytaria in payload is opened with the returned status, so forumStatus
        // must be non-null whenever success is true. On failure the server message is shown, or
        // the network_error string when that message is empty.
        val activity = owner as GroupSearchSytariaToComposeTopicActivity
        if (success) {
            activity.openSytaria(payload as Sytaria, forumStatus!!)
        } else {
            ToastUtils.showToast(
                activity,
                if (StringUtils.isEmpty(message)) activity.getString(com.melvodex.iap.R.string.network_error) else message
            )
        }
    }

    /**
     * Emits the file at capture.filePath as one Image and completes. A missing file throws before
     * anything is emitted. The MIME type comes from the content resolver, falling back to
     * ImageRotationUtil.getMimeType when the resolver returns null. The timestamp is the current
     * time, not the file's modification time.
     */
    override fun call(o: Any?) {
        val capture = owner as PhotoCapture
        val context: Context = payload as androidx.fragment.app.FragmentActivity
        val observer: Observer<Image> = o as Emitter<Image>
        val file = File(capture.filePath)
        if (!file.exists()) throw RuntimeException("file not found!")
        val resType = context.contentResolver.getType(Uri.fromFile(file))
        val image = Image(file.path, file.name, System.currentTimeMillis(),
            resType ?: ImageRotationUtil.getMimeType(file))
        observer.onNext(image)
        observer.onCompleted()
    }

    /**
     * Hands every item in payload to process on the uploader's i and always returns null, so
     * callers of execute get no result.
     */
    override fun execute(): Any? {
        val uploader = owner as b5.f_2
        val items = payload as Iterable<*>
        uploader.i.process(items)
        return null
    }

    /**
     * Forwards owner, the Exception held in payload and the call argument to T, in that order.
     */
    override fun invoke(o: Any?) {
        com.applovin.exoplayer2.a.a_2.T(
            owner as com.applovin.exoplayer2.a.b_2.a_2,
            payload as Exception,
            o as com.applovin.exoplayer2.a.b_2
        )
    }
}
