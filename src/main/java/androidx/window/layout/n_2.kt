/*
 * a takes an activity, an executor and a listener; b takes only a DataConsumer of layouts.
 */
package androidx.window.layout

import android.app.Activity
import consumer.DataConsumer

/** Delivers an activity's window layout to registered listeners. */
interface n_2 {
    fun a(activity: Activity, executor: r_2, callback: q_2)

    fun b(callback: DataConsumer<t_2>)
}
