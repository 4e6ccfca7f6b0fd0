/*
 * Mode 0 passes the result to onPageLoaded as a final first page; other modes ignore it and call
 * onAllUsersLoaded(null).
 */
package app.likes

import com.melvodex.base.model.UserBean
import rx.functions.Action1

class ListLoadHandler(val presenter: PostReactPresenter, val mode: Int): Action1<Any?> {
    override fun call(result: Any?) {
        when (mode) {
            0 -> presenter.onPageLoaded(result as List<UserBean?>, false, false)
            else -> presenter.onAllUsersLoaded(null)
        }
    }
}
