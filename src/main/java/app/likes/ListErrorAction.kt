/*
 * Error callback that reports a failed load as a null list.
 */
package app.likes

import rx.functions.Action1

class ListErrorAction(val presenter: PostReactPresenter, val append: Boolean): Action1<Any?> {
    override fun call(error: Any?) {
        presenter.onUsersLoaded(null, append)
    }
}
