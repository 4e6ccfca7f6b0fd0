/*
 * Reports a failed rx load to PostReactPresenter.onPageLoaded with null data, true and the stored
 * flag; invoke passes target, flag and value on to a_2.O.
 */
package com.applovin.exoplayer2.a

import app.likes.PostReactPresenter
import rx.functions.Action1

class ThrowableHandler(val target: Any?, val flag: Boolean) : com.applovin.exoplayer2.l.p_2.a_2<Any?>, Action1<Throwable> {
    override fun call(error: Throwable?) {
        (target as PostReactPresenter).onPageLoaded(null, true, flag)
    }
    override fun invoke(value: Any?) {
        a_2.O(target as b_2.a_2?, flag, value as b_2?)
    }
}
