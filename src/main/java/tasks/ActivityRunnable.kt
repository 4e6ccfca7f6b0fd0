package tasks

import android.view.View
import com.syledor.tapatalkpro.activity.forum.profile.AvatarPreviewActivity

/**
 * A step run on a screen's main thread; [kind] picks the screen and the step.
 */
class ActivityRunnable(val target: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // 9: the avatar has loaded, so its loading indicator goes.
            9 -> (target as AvatarPreviewActivity).loadingView.visibility = View.GONE
        }
    }
}
