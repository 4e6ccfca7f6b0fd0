/*
 * Makes TC string decoding skip JSON keys that the model does not declare.
 */
package app.consent.serialization

import kotlinx.serialization.json.JsonBuilder

object TcStringDecodeConfig {
    fun configure(builder: JsonBuilder) {
        builder.ignoreUnknownKeys = true
    }
}
