/*
 * Converts disclosure lists to and from JSON text. Each call builds a fresh Json instance from the
 * matching encode or decode config.
 */
package app.consent.serialization

import com.selmemex.mobilesdk.model.Disclosure
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

object DisclosureListCodec {

    @JvmStatic
    fun encodeDisclosures(disclosures: List<Disclosure>?): String =
        Json {
            DisclosureEncodeConfig.configure(this)
        }.encodeToString(disclosures)

    @JvmStatic
    fun decodeDisclosures(disclosureString: String?): List<Disclosure>? =
        disclosureString?.let {
            Json {
                DisclosureDecodeConfig.configure(this)
            }.decodeFromString(it)
        }
}
