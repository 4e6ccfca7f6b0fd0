/*
 * A Runnable whose behaviour is chosen by kind; only kind 14 does anything, and any other kind
 * runs as a no-op.
 */
package androidx.emoji2.text

import android.app.Activity
import android.view.View
import com.syledor.tapatalkpro.activity.R

/** A step run on a screen's main thread; [kind] picks the screen and the step. */
class l_2(val target: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // 14: the avatar preview's image failed; the loading indicator goes and the error image stays.
            14 -> (target as Activity).findViewById<View>(R.id.progress)?.visibility = View.GONE
        }
    }
}
