/*
 * Stores each emitted value, which must be an Int, as the fragment's item count and redraws the
 * title; an error leaves both unchanged.
 */
package app.follow

import rx.Subscriber

/** Shows the emitted count in the follow list's title. */
class ListSubscriber(private val fragment: FollowListFragment) : Subscriber<Any>() {
    override fun onNext(count: Any) {
        fragment.itemCount = count as Int
        fragment.updateTitle()
    }

    override fun onCompleted() {
    }

    override fun onError(e: Throwable) {
    }
}
