/*
 * Serves as both an analytics callback and an rx action: invoke forwards the event time d and the
 * flag c with the listener to a_2.Y, while call only completes the Emitter.
 */
package com.applovin.exoplayer2.a;

import rx.Emitter;

public final class l_2 implements com.applovin.exoplayer2.l.p_2.a_2, rx.functions.Action1 {
    public final Object d;
    public final boolean c;

    public l_2(Object eventTime, boolean flag) {
        this.d = eventTime;
        this.c = flag;
    }

    @Override
    public final void call(Object o) {
        ((Emitter)o).onCompleted();
    }

    @Override
    public final void invoke(Object o) {
        b_2.a_2 eventTime = (b_2.a_2)d;
        boolean flag = c;
        b_2 listener = (b_2) o;
        a_2.Y(eventTime, flag, listener);
    }
}
