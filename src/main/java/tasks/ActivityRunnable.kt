/*
 * Runs a step chosen by kind against target. Only kind 9 does anything: it hides target's progress
 * view, so target must then be an Activity.
 */
package tasks

import android.app.Activity
import android.view.View
import com.syledor.tapatalkpro.activity.R

/**
 * A step run on a screen's main thread; [kind] picks the screen and the step.
 */
class ActivityRunnable(val target: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // 9: the avatar preview's image has loaded, so its loading indicator goes.
            9 -> (target as Activity).findViewById<View>(R.id.progress)?.visibility = View.GONE
        }
    }
}
