/*
 * Callbacks that report an image's URL after a load succeeds or fails.
 */
package app.imageloader

interface ImageLoadListener<R> {
    fun onLoaded(resource: R?, url: String)
    fun onError(url: String)
}
