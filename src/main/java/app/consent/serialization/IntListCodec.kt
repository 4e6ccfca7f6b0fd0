/*
 * Converts integer lists to and from JSON arrays, so listOf(1, 2) becomes [1,2] and then back
 * again.
 */
package app.consent.serialization

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

object IntListCodec {

    /**
     * A null list encodes to the text null, not to a null result.
     */
    @JvmStatic
    fun encodeIntList(intList: List<Int>?): String =
        Json {
            IntListEncodeConfig.configure(this)
        }.encodeToString(intList)

    @JvmStatic
    fun decodeIntList(intListString: String?): List<Int>? =
        intListString?.let {
            Json {
                IntListDecodeConfig.configure(this)
            }.decodeFromString(it)
        }
}
