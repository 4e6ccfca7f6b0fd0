/*
 * Glide ModelLoader that answers every ImageUrlModel with load data fetched by ImageUrlFetcher
 * over one shared OkHttpClient. The Factory passes its client to each loader it builds and has
 * nothing to release.
 */
package app.imageloader

import imageurl.ImageUrlFetcher
import imageurl.ImageUrlModel
import java.io.InputStream
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import okhttp3.OkHttpClient
import com.bumptech.glide.signature.ObjectKey

class UrlModelLoader(private val client: OkHttpClient) : ModelLoader<ImageUrlModel, InputStream> {
    override fun handles(model: ImageUrlModel): Boolean = true

    override fun buildLoadData(model: ImageUrlModel, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream> {
        // The cache key is only the URL, so models that differ in other fields share cached
        // results.
        return ModelLoader.LoadData(ObjectKey(model.url), ImageUrlFetcher(client, model))
    }

    class Factory(private val client: OkHttpClient) : ModelLoaderFactory<ImageUrlModel, InputStream> {
        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<ImageUrlModel, InputStream> {
            return UrlModelLoader(client)
        }

        override fun teardown() {}
    }
}
