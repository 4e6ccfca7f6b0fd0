package androidx.window.layout

import android.annotation.SuppressLint
import android.app.Activity
import androidx.window.extensions.layout.WindowLayoutComponent
import androidx.window.extensions.layout.WindowLayoutInfo
import consumer.DataConsumer
import java.util.concurrent.locks.ReentrantLock
import java.util.function.Consumer
import kotlin.concurrent.withLock

/**
 * Implementation of [n_2] that uses the /androidx/window/extensions implementation
 * to support window layout features on devices.
 */
class f_2(
    val component: WindowLayoutComponent
) : n_2 {
    /**
     * One lock guards both maps so they stay in step: each callback in callbackActivities maps to
     * an activity that has an entry in activityListeners.
     */
    val lock = ReentrantLock()
    val activityListeners = mutableMapOf<Activity, a_2>()
    val callbackActivities = mutableMapOf<DataConsumer<t_2>, Activity>()

    override fun a(
        activity: Activity,
        executor: r_2,
        callback: q_2
    ) {
        lock.withLock {
            // Callbacks for the same activity share one consumer, so the component gets only one
            // listener per activity.
            val activityLayoutConsumer = activityListeners[activity]
            if (activityLayoutConsumer != null) {
                activityLayoutConsumer.a(callback)
                callbackActivities[callback] = activity
            } else {
                val newConsumer = a_2(activity).also { consumer ->
                    activityListeners[activity] = consumer
                    callbackActivities[callback] = activity
                    consumer.a(callback)
                }
                // The listener is registered only the first time an activity is seen.
                component.addWindowLayoutInfoListener(activity, newConsumer)
            }
        }
    }

    /**
     * Unregisters a given [callback] that is interested in receiving updates to
     * [t_2] changes.
     * @param callback a callback registered previously with
     * [f_2.a]
     */
    override fun b(callback: DataConsumer<t_2>) {
        lock.withLock {
            val activity = callbackActivities[callback]
            // Unknown callbacks, or ones already removed, are ignored, so a repeated removal does
            // nothing.
            if (activity == null) {
                return
            }

            val consumer = activityListeners[activity] ?: return
            consumer.c(callback)
            callbackActivities.remove(callback)
            // When the last callback of an activity goes, its listener is removed. A later
            // registration then starts a new consumer with no last value.
            if (consumer.b()) {
                component.removeWindowLayoutInfoListener(consumer)
                activityListeners.remove(activity)
            }
        }
    }

    @SuppressLint("NewApi")
    class a_2(
        val activity: Activity
    ) : Consumer<WindowLayoutInfo> {
        /**
         * Guards lastInfo and callbacks, so add, remove and accept do not interleave.
         */
        val lock = ReentrantLock()
        var lastInfo: t_2? = null
        val callbacks = mutableSetOf<DataConsumer<t_2>>()

        /**
         * Adds a callback interested in updates to the [t_2] changes
         * in the current [Activity].
         * @param callback a callback interested in [t_2] changes.
         */
        fun a(callback: q_2) {
            lock.withLock {
                // Under the lock, a new callback gets the latest value first and then every later
                // one, with none missed in between.
                lastInfo?.let { lastValue ->
                    callback.accept(lastValue)
                }
                callbacks.add(callback)
            }
        }

        override fun accept(value: WindowLayoutInfo) {
            lock.withLock {
                val newInfo = g_2.b(activity, value)
                lastInfo = newInfo
                for (callback in callbacks) {
                    // Callbacks run while the lock is held, so add and remove on other threads
                    // wait until they return.
                    callback.accept(newInfo)
                }
            }
        }

        /**
         * Returns `true` when there are no callbacks interested
         * in receiving updates.
         */
        fun b(): Boolean {
            return callbacks.isEmpty()
        }

        /**
         * Removes a callback interested in receiving updates.
         * @param callback previously added via
         * [a_2.a]
         */
        fun c(callback: DataConsumer<t_2>) {
            lock.withLock {
                callbacks.remove(callback)
            }
        }
    }
}
