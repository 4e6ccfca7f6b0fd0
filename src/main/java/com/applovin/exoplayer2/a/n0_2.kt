/*
 * Pairs a captured view and index, so an Rx event refreshes that item and a listener call forwards
 * both to a_2.n.
 */
package com.applovin.exoplayer2.a

import rx.functions.Action1
import ui.ContentView

class n0_2(val view: Any?, val index: Int) :
    com.applovin.exoplayer2.l.p_2.a_2<Any?>,
    Action1<Any?>{

    override fun call(event: Any?) {
        (view as ContentView).refreshItem(index)
    }

    override fun invoke(listener: Any?) {
        a_2.n(view as b_2.a_2, index, listener as b_2)
    }
}
