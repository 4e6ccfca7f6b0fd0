/*
 * Purchase failure kinds, with fromCode mapping billing response codes onto them.
 */
package com.melvodex.iap

/**
 * Why a purchase step failed.
 */
enum class IAPError {
    PLAY_STORE_UNAVAILABLE,
    QUERY_SKU_FAILED,
    USER_CANCELED,
    ACKNOWLEDGE_FAILED,
    PENDING_PAYMENT,
    UNSPECIFIC_PAYMENT_STATE,
    UNKNOWN;

    companion object {
        /** The error for a Play Billing response code. */
        @JvmStatic
        fun fromCode(code: Int): IAPError = when (code) {
            // Only code 1 and codes -1, 2 and 3 have their own errors; any other code, 0 included,
            // gives UNKNOWN.
            1 -> USER_CANCELED
            -1, 2, 3 -> PLAY_STORE_UNAVAILABLE
            else -> UNKNOWN
        }
    }
}
