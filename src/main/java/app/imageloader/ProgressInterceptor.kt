package app.imageloader

import android.util.SparseArray
import java.util.Collections
import java.util.HashMap
import okhttp3.Interceptor
import okhttp3.Response

class ProgressInterceptor : Interceptor {
    interface ProgressListener {
        fun onProgress(id: Int, progress: Int)
    }

    companion object {
        /**
         * Keys are the request tag's string, then the listener id. The outer map is
         * synchronized; an inner SparseArray is changed and read while holding its own lock.
         */
        val listeners = Collections.synchronizedMap(HashMap<String, SparseArray<ProgressListener>>())
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalResponse = chain.proceed(chain.request())
        val responseBody = originalResponse.body
        
        responseBody?.let {
            val request = originalResponse.request
            // Every response with a body is rewrapped, so reading it reports progress under the
            // request tag's string.
            return originalResponse.newBuilder()
                .body(ProgressResponseBody(request.tag().toString(), it))
                .build()
        }
        
        return originalResponse
    }

    class ProgressListenerRegistry {
        companion object {
            @JvmStatic
            fun removeListener(id: Int, url: String) {
                // This removes only the id. An emptied SparseArray stays in the map under its url.
                listeners[url]?.let { synchronized(it) { it.remove(id) } }
            }
        }
    }
}
