package com.selmemex.mobilesdk

/**
 * A failure of the consent SDK, handed to callbacks and to Sdk.reportError.
 */
class SdkException(message: String) : Exception(message)
