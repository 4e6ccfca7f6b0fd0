package retrofit2

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * A [Callback] which forwards the response or the failure to a low-level [CancellableContinuation], used in [awaitResponse]
 */
class l_2(
    val continuation: CancellableContinuation<Any?>
) : Callback<Any?> {
    /**
     * Every response resumes normally, non-2xx included. Callers read the status themselves.
     */
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        continuation.resume(response)
    }

    override fun onFailure(call: Call<Any?>, t: Throwable) {
        continuation.resumeWithException(t)
    }
}
