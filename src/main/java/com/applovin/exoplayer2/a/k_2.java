/*
 * Defers one analytics callback: invoke passes the event time d, the payload e and the listener to
 * a_2.R when c is 0, and to a_2.j0 for any other c.
 */
package com.applovin.exoplayer2.a;

public final class k_2 implements com.applovin.exoplayer2.l.p_2.a_2 {
    public final int c;
    public final b_2.a_2 d;
    public final com.applovin.exoplayer2.c.e_2 e;

    public k_2(b_2.a_2 eventTime, int kind, com.applovin.exoplayer2.c.e_2 payload) {
        this.c = kind;
        this.d = eventTime;
        this.e = payload;
    }

    @Override
    public final void invoke(Object o) {
        switch (c) {
            case 0: {
                a_2.R(d, e, ((b_2)o));
                return;
            }
        }
        a_2.j0(d, e, ((b_2)o));
    }
}
