/*
 * Parses JSON into a TCStringDataRequest and writes one back out. Each direction uses its own
 * config and a new Json instance.
 */
package app.consent.serialization

import com.selmemex.mobilesdk.model.TCStringDataRequest
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

object TcStringCodec {

    @JvmStatic
    fun parseTcString(str: String?): TCStringDataRequest? =
        str?.let {
            Json {
                TcStringDecodeConfig.configure(this)
            }.decodeFromString<TCStringDataRequest>(it)
        }

    /**
     * Unlike the list codecs, a null request gives null rather than the text null.
     */
    @JvmStatic
    fun encodeTcString(tcString: TCStringDataRequest?): String? =
        tcString?.let {
            Json {
                TcStringEncodeConfig.configure(this)
            }.encodeToString(it)
        }
}
