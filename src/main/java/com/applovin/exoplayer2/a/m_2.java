/*
 * Defers one analytics callback: invoke passes the event time d and the listener to a_2.I when c
 * is 0, and otherwise to a_2.p.
 */
package com.applovin.exoplayer2.a;

public final class m_2 implements com.applovin.exoplayer2.l.p_2.a_2 {
    public final int c;
    public final b_2.a_2 d;

    public m_2(b_2.a_2 eventTime, int kind) {
        this.c = kind;
        this.d = eventTime;
    }

    @Override
    public final void invoke(Object o) {
        switch (c) {
            case 0: {
                a_2.I(d, ((b_2)o));
                return;
            }
        }
        a_2.p(d, ((b_2)o));
    }
}
