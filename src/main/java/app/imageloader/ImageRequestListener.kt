/*
 * Bridges Glide's RequestListener to ImageLoadListener. Each callback derives a URL from the
 * model, using an ImageUrlModel's url or else the model's toString, and forwards it.
 */
package app.imageloader

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import imageurl.ImageUrlModel
import com.bumptech.glide.request.target.Target

class ImageRequestListener<R>(private val callback: ImageLoadListener<R>) : RequestListener<R> {
    override fun onLoadFailed(e: GlideException?, model: Any, target: Target<R>?, isFirstResource: Boolean): Boolean {
        val url = if (model is ImageUrlModel) model.url else model.toString()
        callback.onError(url)
        // Returning false lets Glide still update the target, for example by showing an error
        // drawable.
        return false
    }

    override fun onResourceReady(resource: R?, model: Any?, target: Target<R>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        val url = if (model is ImageUrlModel) model.url else model.toString()
        callback.onLoaded(resource, url)
        return false
    }
}
