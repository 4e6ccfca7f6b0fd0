/*
 * Makes integer-list decoding ignore JSON keys that no model declares.
 */
package app.consent.serialization

import kotlinx.serialization.json.JsonBuilder

object IntListDecodeConfig {
    fun configure(builder: JsonBuilder) {
        builder.ignoreUnknownKeys = true
    }
}
