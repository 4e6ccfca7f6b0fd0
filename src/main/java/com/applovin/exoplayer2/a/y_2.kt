/*
 * Bundles several small callbacks into one class. The integer c picks which branch call and accept
 * run, and d and e hold the objects each branch casts and uses. In call, branch 2 closes a
 * presenter's loading dialog and shows a toast for the outcome of removing an avatar, and branch 3
 * casts a purchase result. Any other c value reads an upload item into an input stream and hands
 * it to an RxJava emitter. For images with a nonzero resize mode, that stream comes from a
 * downscaled, rotated JPEG written to a private cache file; otherwise the source is opened
 * directly.
 */
package com.applovin.exoplayer2.a

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import com.applovin.exoplayer2.an
import com.applovin.exoplayer2.l.m_2
import com.applovin.exoplayer2.l.p_2
import com.applovin.exoplayer2.m.o_2
import com.syledor.tools.uploadservice.UploadManager
import com.smaato.sdk.video.fi.NonNullConsumer
import com.smaato.sdk.video.vast.model.Ad
import com.smaato.sdk.video.vast.model.Creative
import com.smaato.sdk.video.vast.parser.AdParser
import com.smaato.sdk.video.vast.parser.CreativeParser
import com.smaato.sdk.video.vast.parser.ParseResult
import com.melvodex.iap.R
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import app.forum.core.ImageRotationUtil
import app.forum.core.DebugLog
import app.forum.core.ToastUtils
import rx.Emitter
import rx.functions.Action1
import iap.billing.IapPurchase
import payment.PurchaseResult
import base.ForumActivity
import upload.UploadItem
import avatar.AvatarPresenter
import profile.AvatarView
import iap.billing.PurchaseListener

/**
 * c is fixed at construction, so an instance takes the same branch on every callback. d and e are
 * typed Any and each branch casts them, so a mismatched pair fails with a ClassCastException.
 */
class y_2(
    @JvmField val c: Int,
    @JvmField val d: Any,
    @JvmField val e: Any
) : Action1<Any?>, NonNullConsumer<Any>, p_2.b_2, p_2.a_2<Any?> {

    override fun call(p0: Any?) {
        when (c) {
            2 -> {
                (d as AvatarPresenter).loadingDialog?.dismiss()
                // Casting a null p0 to Boolean throws. The dialog is dismissed before the check so
                // it closes for both outcomes.
                if (p0 as Boolean) {
                    ToastUtils.showToast((e as ForumActivity)
                        .getString(R.string.remove_avatar_success))
                    // The view may be gone, so it is read as nullable and refreshed only when
                    // present.
                    val view = d.getView() as AvatarView?
                    view?.initAvatar()
                } else {
                    ToastUtils.showToast((e as ForumActivity)
                        .getString(R.string.remove_avatar_failed))
                }
            }
            3 -> {
                d as PurchaseListener
                e as IapPurchase
                if ((p0 as PurchaseResult).success) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            else -> {
                d as UploadManager
                e as UploadItem
                p0 as Emitter<Any?>
                val contentResolver = d.context.contentResolver
                var inputStream: InputStream? = null
                var bitmap: Bitmap? = null
                // Only images with a nonzero resize mode are decoded and rewritten. Anything else
                // is streamed from its URI unchanged.
                if (UploadManager.isImage(e.mimeType) && 0 != e.resizeMode) {
                    val sourceStream = UploadManager.openInputStream(e.uri, contentResolver)
                    val options = BitmapFactory.Options().apply {
                        inJustDecodeBounds = true
                    }
                    BitmapFactory.decodeStream(sourceStream, null, options)

                    // halve the bounds until both sides are below 1024, doubling the scale divisor each time
                    var width = options.outWidth
                    var height = options.outHeight
                    var scaleFactor = 1
                    // A 4000x3000 image halves to 2000x1500, then 1000x750, and stops with
                    // scaleFactor 4. A side of exactly 1024 still triggers one halving because the
                    // test is >= 1024. If the bounds decode failed, both sides are -1 and the loop
                    // does not run.
                    while (width >= 1024 || height >= 1024) {
                        width /= 2
                        height /= 2
                        scaleFactor = scaleFactor shl 1
                    }
                    // Resize mode 2 doubles the divisor again, so the 4000x3000 example ends with
                    // scaleFactor 8.
                    if (2 == e.resizeMode) {
                        scaleFactor = scaleFactor shl 1
                    }
                    options.inJustDecodeBounds = false
                    // With inSampleSize 1 the full-resolution bitmap is decoded, and all shrinking
                    // is done later by the matrix.
                    options.inSampleSize = 1

                    // the bounds pass consumed the stream, so rewind it or open it again
                    var decodeFileInputStream: InputStream? = sourceStream
                    try {
                        if (decodeFileInputStream!!.markSupported()) {
                            decodeFileInputStream.reset()
                        } else {
                            try {
                                decodeFileInputStream.close()
                            } catch (ignored: Exception) {}
                            decodeFileInputStream = UploadManager.openInputStream(e.uri, contentResolver)
                        }
                    } catch (ex: Exception) {
                        DebugLog.logException(ex)
                        try {
                            decodeFileInputStream?.close()
                        } catch (ignored: Exception) {}
                        decodeFileInputStream = UploadManager.openInputStream(e.uri, contentResolver)
                    }
                    bitmap = BitmapFactory.decodeStream(decodeFileInputStream, null, options)
                    try {
                        decodeFileInputStream?.close()
                    } catch (ignored: Exception) {}
                    // The timestamp in the name gives each call its own file in the app-private
                    // upload-cache directory.
                    val file = File(
                        d.context.getDir("upload-cache", Context.MODE_PRIVATE),
                        "upload-cache-image" + System.currentTimeMillis()
                    )
                    if (!file.exists()) {
                        try {
                            file.createNewFile()
                        } catch (ex: Exception) {
                            DebugLog.logException(ex)
                        }
                    }
                    // Cleared so that if any step below throws, the finally block passes on null
                    // and the emitter reports an error.
                    decodeFileInputStream = null
                    var fos: FileOutputStream? = null
                    try {
                        fos = FileOutputStream(file)
                        // The matrix rotates by the orientation read for the URI, then scales both
                        // axes by 1/scaleFactor. With scaleFactor 4, a 4000x3000 bitmap becomes
                        // 1000x750, or 750x1000 after a 90 degree turn.
                        val degree = ImageRotationUtil.getRotationDegree(d.context, e.uri)
                        val matrix = Matrix()
                        // A null bitmap from a failed decode throws here and lands in the catch,
                        // leaving no stream.
                        val bmWidth = bitmap!!.width
                        val bmHeight = bitmap.height
                        matrix.postRotate(degree.toFloat())
                        matrix.postScale(1.0f / scaleFactor, 1.0f / scaleFactor)
                        val bmResult = Bitmap.createBitmap(bitmap, 0, 0, bmWidth, bmHeight, matrix, true)
                        // The file is reopened for reading only after fos is closed, so the reader
                        // sees the complete JPEG.
                        bmResult.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                        try {
                            bmResult.recycle()
                        } catch (ex: Exception) {
                            DebugLog.logException(ex)
                        }
                        try {
                            fos.close()
                        } catch (ex: Exception) {
                            DebugLog.logException(ex)
                        }
                        decodeFileInputStream = FileInputStream(file)
                    } catch (ex: Exception) {
                        DebugLog.logException(ex)
                    } finally {
                        // createBitmap can return the source itself when no transform applies. In
                        // that case it was already recycled as bmResult, which is why isRecycled
                        // is checked.
                        if (null != bitmap && !bitmap.isRecycled) {
                            bitmap.recycle()
                        }
                        try {
                            fos?.close()
                        } catch (ex: Exception) {
                            DebugLog.logException(ex)
                        }
                        // Runs on both success and failure, so inputStream is either the
                        // cache-file stream or null.
                        inputStream = decodeFileInputStream
                    }
                } else {
                    inputStream = UploadManager.openInputStream(e.uri, contentResolver)
                }
                try {
                    // A stream reporting 0 available bytes is treated as unreadable, so an empty
                    // source ends in onError rather than an emitted empty stream.
                    if (null == inputStream || 0 == inputStream!!.available()) {
                        p0.onError(RuntimeException("Cannot read image"))
                    } else {
                        // The open stream is handed to the subscriber, and nothing here closes it
                        // afterwards.
                        p0.onNext(inputStream)
                        p0.onCompleted()
                    }
                } catch (ex: Exception) {
                    // Exceptions from available() or from the emit calls are sent to onError.
                    p0.onError(ex)
                }
            }
        }
    }

    /**
     * When c is 5, the parse result goes to an ad builder; for every other c it goes to a creative
     * builder. Each call also passes the list held in e.
     */
    override fun accept(p0: Any) {
        when (c) {
            5 -> {
                AdParser.e(d as Ad.Builder, e as List<*>, p0 as ParseResult<*>)
            }
            else -> {
                CreativeParser.d(d as Creative.Builder, e as List<*>, p0 as ParseResult<*>)
            }
        }
    }

    /**
     * Both invoke overloads ignore c and always forward their arguments, with d and e cast, to
     * static methods of a_2.
     */
    override fun invoke(p0: Any?, p1: m_2) {
        a_2.M(d as a_2, e as an, p0 as b_2, p1)
    }

    override fun invoke(p0: Any?) {
        a_2.v(d as b_2.a_2, e as o_2, p0 as b_2)
    }

}
