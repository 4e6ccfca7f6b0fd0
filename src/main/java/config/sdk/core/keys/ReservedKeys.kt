/*
 * An empty, read-only list, so code that filters keys against it keeps every key.
 */
package config.sdk.core.keys

/** Keys a typed map (androidx.window.layout.d_2.parseTypedMap) leaves out; none are reserved. */
object ReservedKeys {
    @JvmField
    val KEYS: List<String> = listOf()
}
