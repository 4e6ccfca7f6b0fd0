/*
 * Success callback that casts the result to a user list and passes it, with append, to
 * onUsersLoaded.
 */
package app.likes

import com.melvodex.base.model.UserBean
import rx.functions.Action1

class ListResultAction(val presenter: PostReactPresenter, val append: Boolean): Action1<Any?> {
    override fun call(users: Any?) {
        presenter.onUsersLoaded(users as List<UserBean?>, append)
    }
}
