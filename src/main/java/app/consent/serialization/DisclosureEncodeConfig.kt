/*
 * Sets ignoreUnknownKeys on the builder used to encode disclosure lists.
 */
package app.consent.serialization

import kotlinx.serialization.json.JsonBuilder

object DisclosureEncodeConfig {
    fun configure(builder: JsonBuilder) {
        builder.ignoreUnknownKeys = true
    }
}
