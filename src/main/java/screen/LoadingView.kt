/*
 * Implementers show their failed-load state when onLoadFailed is called.
 */
package screen

/** A view that shows when its content could not be loaded. */
interface LoadingView {
    fun onLoadFailed()
}
