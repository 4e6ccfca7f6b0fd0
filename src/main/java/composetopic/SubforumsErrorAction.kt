/*
 * Handles an error from the group search: shows the error's message, or the generic network error
 * when it has none, then finishes the activity.
 */
package composetopic

import app.forum.core.ToastUtils
import com.melvodex.iap.R
import com.syledor.tapatalkpro.directory.topic.GroupSearchSytariaToComposeTopicActivity
import rx.functions.Action1

/** The group could not be opened: says so and closes the search. */
class SubforumsErrorAction(val activity: GroupSearchSytariaToComposeTopicActivity, val kind: Int) : Action1<Throwable> {
    override fun call(error: Throwable) {
        ToastUtils.showToast(activity, error.message ?: activity.getString(R.string.network_error))
        activity.finish()
    }
}
