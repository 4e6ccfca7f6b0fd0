/*
 * Wraps an OkHttp response body so that each read reports a download percentage to the listeners
 * registered under this body's tag in ProgressInterceptor.listeners. source() builds one buffered
 * ProgressSource on first use and returns that same instance afterwards, so the running byte count
 * lives in a single source. Listeners are called on the reading thread, and each receives its own
 * id.
 */
package app.imageloader

import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.buffer

class ProgressResponseBody(
    private val tag: String,
    private val responseBody: ResponseBody
) : ResponseBody() {
    private var bufferedSource: BufferedSource? = null

    override fun contentLength(): Long = responseBody.contentLength()

    override fun contentType() = responseBody.contentType()

    override fun source(): BufferedSource {
        if (bufferedSource == null) {
            bufferedSource = ProgressSource(responseBody.source()).buffer()
        }
        return bufferedSource!!
    }

    inner class ProgressSource(source: BufferedSource) : ForwardingSource(source) {
        private var bytesRead = 0L

        override fun read(sink: Buffer, byteCount: Long): Long {
            val bytesReadNow = super.read(sink, byteCount)
            val contentLength = contentLength()
            
            if (bytesReadNow == -1L) {
                // End of stream pins the count to the full length, so the last report is 100.
                bytesRead = contentLength
            } else {
                bytesRead += bytesReadNow
            }

            // For example, 512 of 2048 bytes gives 512 * 100 / 2048 = 25.
            val progress = (bytesRead * 100.0f / contentLength).toInt()
            
            ProgressInterceptor.listeners[tag]?.let { tags ->
                // Held while iterating, so a removal on another thread waits for the loop.
                synchronized(tags) {
                    for (i in 0 until tags.size()) {
                        val key = tags.keyAt(i)
                        tags.get(key).onProgress(key, progress)
                    }
                }
            }

            return bytesReadNow
        }
    }
}
