/*
 * Forwards each emitted page to the callback. An error reaches it too, as an empty list, so the
 * callback is called either way.
 */
package app.follow

import rx.Subscriber

/** Hands a page of a forum user's followers to the follow list; a failed page is empty. */
class ForumFollowersSubscriber(private val callback: FollowListHelper.Callback) : Subscriber<List<Any>>() {
    override fun onNext(list: List<Any>) {
        callback.onListLoaded(list)
    }

    override fun onCompleted() {
    }

    override fun onError(e: Throwable) {
        callback.onListLoaded(ArrayList())
    }
}
