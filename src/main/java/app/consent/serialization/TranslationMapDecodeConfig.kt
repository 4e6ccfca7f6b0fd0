/*
 * Makes translation-map decoding skip JSON keys that the model does not declare.
 */
package app.consent.serialization

import kotlinx.serialization.json.JsonBuilder

object TranslationMapDecodeConfig {
    fun configure(builder: JsonBuilder) {
        builder.ignoreUnknownKeys = true
    }
}
