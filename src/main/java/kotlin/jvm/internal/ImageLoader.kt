/*
 * Static helpers start Glide loads into ImageViews. Strings are mostly wrapped in ImageUrlModel
 * with a placeholder, while URIs, resource ids and avatars take their own paths, and every load
 * helper except loadAvatar first returns if the view's Activity is finishing. awaitTask suspends a
 * coroutine until a Play Services Task finishes. An instance serves unrelated interfaces: a
 * Lifecycle that starts each listener at once, a Gson ObjectConstructor making LinkedHashMaps, a
 * converter that passes only HashMaps, and an Encoder2 that writes masked byte codewords to an
 * EncodationContext.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package kotlin.jvm.internal

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.manager.Lifecycle
import com.bumptech.glide.manager.LifecycleListener
import com.bumptech.glide.request.RequestListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.gson.internal.ObjectConstructor
import com.melvodex.base.network.engine.ResponseConverter
import com.melvodex.base.view.TKAvatarImageView
import com.melvodex.iap.R
import datamatrix.EncodationContext
import datamatrix.Encoder2
import com.bumptech.glide.RequestManager
import imageloader.AvatarDrawable
import app.imageloader.ImageLoadListener
import app.imageloader.ImageRequestListener
import imageurl.ImageUrlModel
import java.net.URI
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.internal.Symbol
import kotlinx.coroutines.suspendCancellableCoroutine
import app.forum.core.StringUtils

class ImageLoader() : Lifecycle, Encoder2, ObjectConstructor<Any>, ResponseConverter {

    /**
     * Both arguments are ignored, so the result is the same as from the no-argument constructor.
     */
    constructor(code: Int, label: String) : this()

    companion object {
        // Marker objects meant for identity comparison, not for their contents.
        @JvmField
        val RESUME_TOKEN: Any = Symbol("RESUME_TOKEN")

        @JvmField
        val REMOVE_PREPARED: Any = Symbol("REMOVE_PREPARED")

        @JvmStatic
        fun getRequestManager(context: Context): RequestManager =
            Glide.with(context)

        @JvmStatic
        fun getRequestManagerForView(view: View): RequestManager {
            return Glide.with(view)
        }

        @JvmStatic
        fun loadUrl(
            s: String?,
            view: ImageView?,
            placeholderId: Int
        ) {
            // On null or empty input, or with no view, the placeholder is shown if a view exists
            // and no request starts.
            if (StringUtils.isEmpty(s) || view == null) {
                view?.setImageResource(placeholderId)
                return
            }

            if (view.context is Activity && (view.context as Activity).isFinishing) {
                return
            }

            var url = s!!
            try {
                if (!StringUtils.isEmpty(url) && !url.startsWith("http") &&
                    (url.startsWith("//") || url.startsWith("://") ||
                        StringUtils.isEmpty(URI.create(url).scheme))) {
                    if (url.startsWith("//")) {
                        url = "http:$url"
                    } else if (url.startsWith("://")) {
                        url = "http$url"
                    }
                }
            } catch (e: Exception) {
            }

            // URLs containing one specific image host get HIGH priority, so Glide starts them
            // ahead of NORMAL loads.
            getRequestManager(view.context)
                .load(ImageUrlModel(url, 0))
                .dontAnimate()
                .placeholder(placeholderId)
                .priority(if (url.contains("forum-images.media-host.example"))
                    Priority.HIGH else Priority.NORMAL)
                .into(view)
        }

        @JvmStatic
        fun loadCircle(
            userId: String?,
            url: String?,
            imageView: ImageView?,
            placeHolderId: Int,
            authorName: String?,
            insetPadding: Float
        ) {
            if (imageView == null) {
                return
            }

            if (imageView.context is Activity && (imageView.context as Activity).isFinishing) {
                return
            }
            // Views inflated with a wrapping context hold the Activity one level down; only that
            // one level is checked.
            if (imageView.context is ContextWrapper &&
                (imageView.context as ContextWrapper).baseContext is Activity &&
                ((imageView.context as ContextWrapper).baseContext as Activity).isFinishing) {
                return
            }

            if (imageView is TKAvatarImageView) {
                imageView.setCircle(false)
            }

            // The fallback avatar is made only when userId has text after trimming; "  " or null
            // yields null.
            val drawable = userId
                ?.takeIf { StringUtils.isNotEmpty(it.trim { it <= ' ' }) }
                ?.let { AvatarDrawable(imageView.context, userId, authorName, insetPadding) }

            // The URL wins unless a user id is present and the URL contains "default". userId "42"
            // with ".../default.png" shows the AvatarDrawable, while an empty userId loads that
            // same URL.
            if (!StringUtils.isEmpty(url) && (StringUtils.isEmpty(userId) || !url!!.contains("default"))) {
                getRequestManager(imageView.context)
                    .load(ImageUrlModel(url, 0))
                    .dontAnimate()
                    .placeholder(placeHolderId).priority(
                        if (url!!.contains("forum-images.media-host.example")) Priority.HIGH else
                            Priority.NORMAL
                    )
                    .into(imageView)

            } else {
                // A null drawable here clears the view.
                imageView.setImageDrawable(drawable)
            }
        }

        @JvmStatic
        fun isEmpty(s: String?): Boolean = s?.isEmpty() ?: true

        @JvmStatic
        fun loadWithDefault(
            userId: String?,
            url: String?,
            imageView: ImageView?,
            placeHolderId: Int
        ) {
            // Passes no author name and zero inset padding.
            loadCircle(userId, url, imageView, placeHolderId, null, 0f)
        }

        @JvmStatic
        fun loadWithListener(
            s: String?,
            view: ImageView,
            listener: RequestListener<Drawable>
        ) {
            if (view.context is Activity && (view.context as Activity).isFinishing) {
                return
            }

            // No placeholder is set; the caller's listener receives Glide's success and failure
            // callbacks.
            getRequestManager(view.context)
                .load(ImageUrlModel(s, 0))
                .dontAnimate()
                .listener(listener)
                .into(view)
        }

        @JvmStatic
        fun loadPlaceholder(s: String?, view: ImageView?, placeholderId: Int) {
            if (StringUtils.isEmpty(s) || view == null) {
                view?.setImageResource(placeholderId)
                return
            }

            if (view.context is Activity && (view.context as Activity).isFinishing) {
                return
            }

            getRequestManager(view.context)
                .load(ImageUrlModel(s, 0))
                .dontAnimate()
                .placeholder(placeholderId)
                .into(view)
        }

        @JvmStatic
        fun loadUriWithContext(context: Context, uri: Uri, imageView: ImageView) {
            if (imageView.context is Activity && (imageView.context as Activity).isFinishing) {
                return
            }

            // The request follows the lifecycle of the passed context, while the finishing check
            // uses the view's own context.
            getRequestManager(context)
                .load(uri)
                .placeholder(0)
                .dontAnimate()
                .into(imageView)
        }

        @JvmStatic
        fun loadResource(context: Context, resourceId: Int, placeholderId: Int, imageView: ImageView) {
            if (imageView.context is Activity && (imageView.context as Activity).isFinishing) {
                return
            }

            getRequestManager(context).asDrawable().load(resourceId).placeholder(placeholderId).into(imageView)
        }

        @JvmStatic
        fun loadUri(uri: Uri, imageView: ImageView) {
            if (imageView.context is Activity && (imageView.context as Activity).isFinishing) {
                return
            }
            // Glide.with(view) ties the request to the Fragment or Activity that hosts the view.
            getRequestManagerForView(imageView).load(uri).into(imageView)
        }

        @JvmStatic
        fun loadWithCallback(s: String?, view: ImageView, listener: ImageLoadListener<Any>) {
            if (view.context is Activity && (view.context as Activity).isFinishing) {
                return
            }

            // Loads the raw string without ImageUrlModel, shows default_avatar while pending, and
            // reports the URL through ImageRequestListener.
            getRequestManagerForView(view)
                .asDrawable()
                .load(s)
                .placeholder(R.drawable.default_avatar)
                .listener(ImageRequestListener(listener as ImageLoadListener<Drawable>))
                .into(view)
        }

        @JvmStatic
        fun loadAvatar(activity: Activity, imageView: ImageView, imageUrl: String?) {
            // There is no finishing check here; optionalCircleCrop crops when Glide can transform
            // the decoded type and skips it otherwise.
            Glide.with(activity)
                .asDrawable()
                .load(imageUrl)
                .placeholder(R.drawable.default_avatar)
                .optionalCircleCrop()
                .into(imageView)
        }

        @JvmStatic
        suspend fun Task<Any?>.awaitTask(): Any? {
            // An already finished Task returns or throws at once without suspending. The exception
            // is checked before cancellation, and a cancelled Task surfaces as
            // CancellationException.
            if (this.isComplete) {
                val e = this.exception
                return if (e == null) {
                    if (this.isCanceled) {
                        throw CancellationException("Task $this was cancelled normally.")
                    } else {
                        result
                    }
                } else {
                    throw e
                }
            }

            // Cancelling the waiting coroutine does not cancel the Task; a later resume on the
            // cancelled continuation is ignored.
            return suspendCancellableCoroutine { cont ->
                val consumer = OnCompleteListener<Any?> { task ->
                    val exception = task.exception
                    if (exception == null) {
                        if (task.isCanceled) {
                            // Cancels the continuation, so the awaiting coroutine sees
                            // CancellationException.
                            cont.cancel()
                        } else {
                            cont.resume(task.result)
                        }
                    } else {
                        cont.resumeWithException(exception)
                    }
                }
                // The completion callback runs directly on the thread that completes the task
                addOnCompleteListener(Executor { it.run() }, consumer)
            }
        }
    }

    /**
     * Returns the object unchanged only for HashMap or a subclass such as LinkedHashMap; anything
     * else, null included, gives null.
     */
    override fun convert(o: Any?): Any? = if (o !is HashMap<*, *>) null else o

    override fun removeListener(listener: LifecycleListener) {}

    /**
     * Maps built here keep their keys in insertion order.
     */
    override fun construct(): Any = LinkedHashMap<Any?, Any?>()

    /**
     * The listener is started at once and not stored, so it never gets onStop or onDestroy, and
     * removeListener has nothing to drop.
     */
    override fun addListener(listener: LifecycleListener) {
        listener.onStart()
    }

    // Writes the remaining characters as byte codewords behind a length prefix, each masked by its position
    override fun encode(context: EncodationContext) {
        val builder = StringBuilder()
        // This is the slot for the length prefix; it stays char 0 unless more characters follow or
        // the symbol needs padding.
        builder.append('\u0000')
        // Copies characters and advances pos until input ends or c0, called with msg, the new pos
        // and 5, returns something other than 5; then newEncoding becomes 0 and the loop stops.
        while (context.hasMoreCharacters()) {
            builder.append(context.currentChar)
            val pos = ++context.pos
            if (androidx.navigation.fragment.d_2.c0(context.msg, pos, 5) != 5) {
                context.newEncoding = 0
                break
            }
        }
        // Counts only the copied characters, not the prefix slot.
        val dataCount = builder.length - 1
        // One extra codeword is reserved for the prefix.
        val currentSize = context.codewordCount + dataCount + 1
        context.updateSymbolInfo(currentSize)
        // True when the chosen symbol still has unused data capacity after these codewords.
        val mustPad = context.symbolInfo.dataCapacity - currentSize > 0
        if (context.hasMoreCharacters() || mustPad) {
            // Up to 249 fits in one prefix char; above that, two are used. For 300 the first is
            // 300/250 + 249 = 250 and the second is 300 % 250 = 50. The limit of 1555 keeps the
            // first at most 1555/250 + 249 = 255.
            if (dataCount <= 249) {
                builder.setCharAt(0, dataCount.toChar())
            } else {
                if (dataCount > 1555) {
                    throw IllegalStateException("Message length not in valid ranges: " + dataCount)
                }
                builder.setCharAt(0, (dataCount / 250 + 249).toChar())
                builder.insert(1, (dataCount % 250).toChar())
            }
        }
        for (i in 0 until builder.length) {
            val charAt = builder[i]
            // Adds a position-based offset to each char and wraps past 255. With codewordCount 0
            // and 'A' (65), 149 % 255 + 1 + 65 = 215. With codewordCount 1 and char 250, 298 % 255
            // + 1 + 250 = 294, and minus 256 gives 38.
            var codeword = (context.codewordCount + 1) * 149 % 255 + 1 + charAt.code
            if (codeword > 255) {
                codeword -= 256
            }
            context.writeCodeword(codeword.toChar())
        }
    }
}
