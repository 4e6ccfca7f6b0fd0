/*
 * Hands a loaded list and the stored flag to PostReactPresenter.onAwardsLoaded, while invoke
 * passes target, flag and value on to a_2.A.
 */
package com.applovin.exoplayer2.a

import app.likes.PostReactPresenter
import rx.functions.Action1

class ListCallbackAction(val target: Any?, val flag: Boolean) : com.applovin.exoplayer2.l.p_2.a_2<Any?>, Action1<ArrayList<*>?> {
    override fun call(list: ArrayList<*>?) {
        (target as PostReactPresenter).onAwardsLoaded(list as List<Any?>?, flag)
    }
    override fun invoke(value: Any?) {
        a_2.A(target as b_2.a_2?, flag, value as b_2?)
    }
}
