package retrofit2

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * A [Callback] which forwards the body or the failure to a low-level [CancellableContinuation], used in [awaitNullable]
 */
class k_2(
    val continuation: CancellableContinuation<Any?>
) : Callback<Any?> {
    /**
     * A non-2xx response becomes an HttpException carrying it. A successful one resumes with its
     * body, which may be null.
     */
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        if (response.isSuccessful) {
            continuation.resume(response.body())
        } else {
            continuation.resumeWithException(HttpException(response))
        }
    }

    /**
     * Failures reported by the call resume the continuation with that same throwable.
     */
    override fun onFailure(call: Call<Any?>, t: Throwable) {
        continuation.resumeWithException(t)
    }
}
