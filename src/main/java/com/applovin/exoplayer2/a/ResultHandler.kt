/*
 * Groups unrelated callbacks behind one constructor of type, target and argument. Type picks the
 * branch in invoke and accept, while every other entry point ignores it and casts target and
 * argument to one fixed pair of classes. call turns an image path into a cached, rotated JPEG
 * file. onAcknowledgePurchaseResponse turns a billing answer into a success or an error on the
 * manager's listener, and onLoginResult either opens a sytaria or shows an error. The remaining
 * methods only cast their values and hand them on.
 */
package com.applovin.exoplayer2.a

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import iap.billing.BillingManager
import iap.billing.IapPurchase
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.applovin.exoplayer2.am
import com.mobilefuse.sdk.AdController
import com.mobilefuse.sdk.fullscreen.BaseContentController
import com.syledor.tapatalkpro.directory.topic.GroupSearchSytariaToComposeTopicActivity
import com.smaato.sdk.video.fi.NonNullConsumer
import com.smaato.sdk.video.fi.NonNullConsumerUtils
import com.smaato.sdk.video.vast.model.Companion
import com.smaato.sdk.video.vast.model.Extension
import com.smaato.sdk.video.vast.model.Linear
import com.smaato.sdk.video.vast.parser.CompanionParser
import com.smaato.sdk.video.vast.parser.ExtensionParser
import com.smaato.sdk.video.vast.parser.LinearParser
import com.smaato.sdk.video.vast.parser.ParseResult
import com.melvodex.base.cache.dao.entity.Sytaria
import com.melvodex.base.forum.ForumStatus
import com.melvodex.iap.IAPError
import com.melvodex.iap.IAPException
import com.melvodex.iap.SkuId
import app.AppContext
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import login.ForumLoginHelper
import net.pubnative.lite.sdk.interstitial.activity.HyBidInterstitialActivity
import net.pubnative.lite.sdk.utils.URLValidator
import net.pubnative.lite.sdk.vpaid.CloseButtonListener
import net.pubnative.lite.sdk.vpaid.vast.ViewControllerVast
import rx.functions.Func1
import sharing.ShareImageOptions
import storage.AccountStore
import app.forum.core.DebugLog
import app.forum.core.ImageRotationUtil
import app.forum.core.StringUtils
import app.forum.core.ToastUtils

/**
 * Shared callback object; [type] selects what [target] and [argument] are and what each callback does with them.
 */
class ResultHandler(val type: Int, val target: Any?, val argument: Any?) : com.applovin.exoplayer2.l.p_2.a_2<Any?>, AdController.FullscreenAdBridge,
    ForumLoginHelper.LoginCallback, NonNullConsumer<Any?>, Func1<Any?, Any?>, AcknowledgePurchaseResponseListener,
    URLValidator.URLValidatorListener, CloseButtonListener {

    // Returns a resized, orientation-corrected JPEG copy of the image at the given path, cached by size.
    override fun call(value: Any?): Any? {
        // Returns null when the path resolves to no existing file, when decoding fails or when an
        // IOException occurs; otherwise it returns the cached file, which is reused if it already
        // exists.
        val activity = target as Activity
        val resizeSpec = argument as ShareImageOptions
        val path = value as String
        var outputFile: File? = null
        try {
            val cacheDir = AccountStore.getCacheDirPath(activity)
            val originalFile = ImageRotationUtil.getFileFromPath(activity, path)
            if (originalFile != null && originalFile.exists()) {
                // The cache name joins a build-dependent prefix, the path's hashCode and the
                // requested size: an 800x600 spec ends in _800x600.jpeg, so one path has one file
                // per size.
                val outputPath = StringBuilder().append(cacheDir).append(File.separator)
                    .append(if (AppContext.instance.isBrandedBuild) "Sample Community" else "sample_").append(path.hashCode()).append("_")
                    .append(resizeSpec.width).append("x").append(resizeSpec.height).append(".jpeg").toString()
                val resizedFile = File(outputPath)
                // An existing file is returned as it is, without decoding or rotating again.
                if (!resizedFile.exists()) {
                    val exifInfo = ImageRotationUtil.readRotation(originalFile)
                    val matrix = Matrix()
                    // Rotation is added only when non-zero, so an upright, unmirrored image keeps
                    // an identity matrix.
                    val rotation = exifInfo.degrees
                    if (rotation != 0) {
                        matrix.postRotate(rotation.toFloat())
                    }
                    // A mirrored image is flipped across the vertical axis after the EXIF rotation.
                    if (exifInfo.mirrored) {
                        matrix.postScale(-1.0f, 1.0f)
                    }
                    val options = BitmapFactory.Options()
                    // inSampleSize shrinks the decoded bitmap (2 halves each side) before the crop
                    // limits are taken from it.
                    options.inSampleSize = resizeSpec.sampleSize
                    val source = FileInputStream(originalFile).use { BitmapFactory.decodeStream(it, null, options) }
                    if (source == null) {
                        return outputFile
                    }
                    // The crop size comes from the spec, kept within the decoded and sampled
                    // bitmap, past which createBitmap throws.
                    val bitmap = Bitmap.createBitmap(source, 0, 0, minOf(resizeSpec.width, source.width), minOf(resizeSpec.height, source.height), matrix, true)
                    // Writes at JPEG quality 100; use closes the stream even if compress throws.
                    FileOutputStream(resizedFile).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
                    source.recycle()
                    bitmap.recycle()
                    // Only a newly written file is passed to scanFile.
                    ImageRotationUtil.scanFile(activity, outputPath)
                }
                outputFile = resizedFile
            }
        } catch (e: IOException) {
            DebugLog.logException(e)
        }
        return outputFile
    }

    override fun invoke(value: Any?) {
        when (type) {
            // Type 0 forwards to a_2.o with argument as an Exception; every other type goes to
            // a_2.k with argument cast to am.
            0 -> { a_2.o(target as b_2.a_2?, argument as Exception?, value as b_2?) }
            else -> { a_2.k(target as b_2.a_2?, argument as am?, value as b_2?) }
        }
    }

    override fun accept(value: Any?) {
        // Types 4 to 6 pick their consumer or parser helper; any other type goes to
        // LinearParser.b, so target and argument must fit that branch's casts.
        when (type) {
            4 -> { NonNullConsumerUtils.a(target as NonNullConsumer<Any?>?, argument as NonNullConsumer<Any?>?, value) }
            5 -> { CompanionParser.e(target as Companion.Builder?, argument as List<*>?, value as ParseResult<*>?) }
            6 -> { ExtensionParser.c(target as Extension.Builder?, argument as List<*>?, value as ParseResult<*>?) }
            else -> { LinearParser.b(target as Linear.Builder?, argument as List<*>?, value as ParseResult<*>?) }
        }
    }

    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        val billingManager = target as BillingManager
        val purchase = argument as Purchase
        // Response code 0 is BillingClient.BillingResponseCode.OK; with no purchaseListener set,
        // both success and failure are dropped.
        if (billingResult.responseCode == 0) {
            val purchaseListener = billingManager.purchaseListener
            if (purchaseListener != null) {
                // Only the first SKU of the purchase is reported; an empty SKU list throws here.
                val sku = purchase.skus[0]
                val skuId = SkuId.fromValue(sku)
                val purchaseToken = purchase.purchaseToken
                val developerPayload = purchase.developerPayload
                purchaseListener.onPurchaseSuccess(IapPurchase(skuId, purchaseToken, developerPayload, true, true))
            }
        } else {
            val purchaseListener = billingManager.purchaseListener
            if (purchaseListener != null) {
                // Every non-OK code maps to ACKNOWLEDGE_FAILED, so the listener cannot tell the
                // codes apart.
                val error = IAPError.ACKNOWLEDGE_FAILED
                purchaseListener.onPurchaseError(IAPException(error))
            }
        }
    }

    override fun onLoginResult(success: Boolean, forumStatus: ForumStatus?, errorMessage: String?, detail: String?, flag: Boolean) {
        val activity = target as GroupSearchSytariaToComposeTopicActivity
        val sytaria = argument as Sytaria
        // A successful login must come with a non-null forumStatus, since the !! assertion throws
        // otherwise.
        if (success) {
            activity.openSytaria(sytaria, forumStatus!!)
        } else {
            // A null or empty error message is replaced by the network_error string, and progress
            // is hidden before the toast.
            val message = if (StringUtils.isEmpty(errorMessage)) activity.getString(com.melvodex.iap.R.string.network_error) else errorMessage
            activity.hideProgress()
            ToastUtils.showToast(activity, message)
        }
    }

    override fun isValidURL(valid: Boolean) {
        // Like the two callbacks below, this one ignores type and only hands target, argument and
        // the event on.
        HyBidInterstitialActivity.a(target as HyBidInterstitialActivity?, argument as String?, valid)
    }

    override fun onAdClosed() {
        BaseContentController.a(target as BaseContentController?, argument as BaseContentController.ContentListener?)
    }

    override fun onCloseButtonVisible() {
        // Fires when the close button becomes visible; target and argument pass straight through.
        ViewControllerVast.c(target as ViewControllerVast?, argument as CloseButtonListener?)
    }

}
