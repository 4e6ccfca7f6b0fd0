/*
 * A single mutable holder, null until options are stored.
 */
package preferencelink

/**
 * The options the Preference Link SDK was initialized with.
 */
object SdkState {
    @JvmField
    var options: Any? = null
}
