/*
 * Defers one analytics callback: invoke casts c to an event time, d to h.j_2 and e to h.m_2, and
 * passes them with the listener to a_2.r.
 */
package com.applovin.exoplayer2.a;

public final class p_2 implements com.applovin.exoplayer2.l.p_2.a_2 {
    public final Object c;
    public final Object d;
    public final Object e;

    public p_2(b_2.a_2 eventTime, Object first, Object second) {
        this.c = eventTime;
        this.d = first;
        this.e = second;
    }

    @Override
    public final void invoke(Object o) {
        a_2.r(((b_2.a_2)c), ((com.applovin.exoplayer2.h.j_2)d), ((com.applovin.exoplayer2.h.m_2)e), ((b_2)o));
    }
}
