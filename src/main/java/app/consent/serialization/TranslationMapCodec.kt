/*
 * Converts string-keyed maps of Translation objects to and from JSON objects, building a new Json
 * instance on each call.
 */
package app.consent.serialization

import com.selmemex.mobilesdk.model.Translation
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

object TranslationMapCodec {

    @JvmStatic
    fun encodeTranslationMap(translationMap: Map<String, Translation>?): String =
        Json {
            TranslationMapEncodeConfig.configure(this)
        }.encodeToString(translationMap)

    /**
     * Null text returns null without parsing, while a null map encodes as the text null.
     */
    @JvmStatic
    fun decodeTranslationMap(translationMapString: String?): Map<String, Translation>? =
        translationMapString?.let {
            Json {
                TranslationMapDecodeConfig.configure(this)
            }.decodeFromString(it)
        }
}
