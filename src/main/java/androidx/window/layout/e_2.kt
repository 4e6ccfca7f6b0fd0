/*
 * Declares two activity operations and a callback receiving new layouts.
 */
package androidx.window.layout

import android.app.Activity

interface e_2 {
    fun a(activity: Activity)

    fun b(activity: Activity)

    interface a_2 {
        fun a(activity: Activity, newLayout: t_2)
    }
}
