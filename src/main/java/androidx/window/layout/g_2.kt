/*
 * Wraps a layout report's display features in t_2; the activity argument is not read.
 */
package androidx.window.layout

import android.app.Activity
import androidx.window.extensions.layout.WindowLayoutInfo

object g_2 {
    /** The app's form of the layout the device reports for [activity]. */
    @JvmStatic
    fun b(activity: Activity, info: WindowLayoutInfo): t_2 = t_2(info.displayFeatures)
}
