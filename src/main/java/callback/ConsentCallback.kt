/*
 * Reports the boolean outcome of a consent save, with an error on failure.
 */
package callback

import com.selmemex.mobilesdk.SdkException

/**
 * Told the outcome of a consent save; error is set when result is false.
 */
interface ConsentCallback {
    fun onResult(result: Boolean, error: SdkException?)
}
