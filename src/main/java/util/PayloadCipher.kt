/*
 * Encodes a string's UTF-8 bytes as URL-safe Base64 without line breaks; encrypt is static and
 * needs no init call.
 */
package util

import android.util.Base64

/** Keeps the account id sent with a purchase from going as plain text: it goes Base64 (URL safe). */
class PayloadCipher {
    /** Readies the cipher; Base64 needs nothing. */
    fun init() {}

    companion object {
        @JvmStatic
        fun encrypt(text: String): String = Base64.encodeToString(text.toByteArray(), Base64.NO_WRAP or Base64.URL_SAFE)
    }
}
