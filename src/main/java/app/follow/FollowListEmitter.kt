/*
 * Emits the follow manager's count only on the account's own following list, and only when the
 * fragment has a manager. Completion always follows, so a subscriber gets zero values or one.
 */
package app.follow

import com.syledor.tapatalkpro.directory.follow.FollowListType
import rx.Emitter
import rx.functions.Action1

/** On one's own following list, emits the following count the account keeps. */
class FollowListEmitter(private val fragment: FollowListFragment) : Action1<Emitter<Any>> {
    override fun call(emitter: Emitter<Any>) {
        val manager = fragment.followManager
        if (fragment.listType == FollowListType.AUID_PROFILE_FOLLOWING && manager != null) {
            emitter.onNext(manager.followCount)
        }
        emitter.onCompleted()
    }
}
