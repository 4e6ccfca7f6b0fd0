/*
 * Reads the context's display metrics; index 0 is the width and index 1 the height.
 */
package util

import android.content.Context

object ScreenUtil {
    /** Width and height of the screen in pixels. */
    @JvmStatic
    fun getScreenSize(context: Context): IntArray {
        val metrics = context.resources.displayMetrics
        return intArrayOf(metrics.widthPixels, metrics.heightPixels)
    }
}
