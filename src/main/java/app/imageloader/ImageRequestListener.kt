package app.imageloader

import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import imageurl.ImageUrlModel
import target.Target

class ImageRequestListener<R>(private val callback: ImageLoadListener<R>) : RequestListener<R> {
    override fun onLoadFailed(e: GlideException?, model: Any, target: Target<R>?) {
        // For an ImageUrlModel the url is reported; for any other model its toString() is used, so
        // callbacks always get a string.
        val url = if (model is ImageUrlModel) model.url else model.toString()
        callback.onError(url)
    }

    override fun onResourceReady(resource: R?, model: Any?, target: Target<R>?) {
        val url = if (model is ImageUrlModel) model.url else model.toString()
        callback.onLoaded(resource, url)
    }
}
