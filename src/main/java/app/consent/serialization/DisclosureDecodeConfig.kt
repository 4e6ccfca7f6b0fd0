/*
 * Makes disclosure decoding skip JSON keys that the model does not declare.
 */
package app.consent.serialization

import kotlinx.serialization.json.JsonBuilder

object DisclosureDecodeConfig {
    fun configure(builder: JsonBuilder) {
        builder.ignoreUnknownKeys = true
    }
}
