// Stand-in for AppLovin's bundled ExoPlayer analytics collector: no player runs, so no event reaches a listener.
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.ak;
import com.applovin.exoplayer2.am;
import com.applovin.exoplayer2.an;
import com.applovin.exoplayer2.v_2;
import com.applovin.exoplayer2.c.e_2;
import com.applovin.exoplayer2.c.h_2;
import com.applovin.exoplayer2.h.ad_2;
import com.applovin.exoplayer2.h.j_2;
import com.applovin.exoplayer2.h.m_2;
import com.applovin.exoplayer2.l.p_2;

/**
 * Every body here is empty, so the listener l is never called; in the library, helpers of this
 * shape pass the event time t and the other arguments on to a callback of l.
 */
public class a_2 {
    public static void A(b_2.a_2 t, boolean b, b_2 l) {}
    public static void O(b_2.a_2 t, boolean b, b_2 l) {}
    public static void Y(b_2.a_2 t, boolean b, b_2 l) {}
    public static void i(b_2.a_2 t, boolean b, b_2 l) {}
    public static void d(b_2.a_2 t, boolean b, int i, b_2 l) {}
    public static void n(b_2.a_2 t, int i, b_2 l) {}
    public static void S(b_2.a_2 t, int i, b_2 l) {}
    public static void R(b_2.a_2 t, e_2 c, b_2 l) {}
    public static void j0(b_2.a_2 t, e_2 c, b_2 l) {}
    public static void s(b_2.a_2 t, e_2 c, b_2 l) {}
    public static void I(b_2.a_2 t, b_2 l) {}
    public static void p(b_2.a_2 t, b_2 l) {}
    public static void P(b_2.a_2 t, b_2 l) {}
    public static void c0(b_2.a_2 t, b_2 l) {}
    public static void r(b_2.a_2 t, j_2 e, m_2 d, b_2 l) {}
    public static void L(b_2.a_2 t, j_2 e, m_2 d, b_2 l) {}
    public static void J(b_2.a_2 t, j_2 e, m_2 d, b_2 l) {}
    public static void d0(b_2.a_2 t, com.applovin.exoplayer2.g.a_2 m, b_2 l) {}
    public static void E(b_2.a_2 t, String s, b_2 l) {}
    public static void c(b_2.a_2 t, String s, b_2 l) {}
    public static void x(b_2.a_2 t, Exception e, b_2 l) {}
    public static void o(b_2.a_2 t, Exception e, b_2 l) {}
    public static void T(b_2.a_2 t, Exception e, b_2 l) {}
    public static void u(b_2.a_2 t, an.a_2 c, b_2 l) {}
    public static void l(b_2.a_2 t, v_2 f, h_2 e, b_2 l) {}
    public static void F(b_2.a_2 t, v_2 f, h_2 e, b_2 l) {}
    public static void N(b_2.a_2 t, ad_2 g, com.applovin.exoplayer2.j.h_2 s, b_2 l) {}
    public static void g0(b_2.a_2 t, ak e, b_2 l) {}
    public static void k(b_2.a_2 t, am p, b_2 l) {}
    public static void v(b_2.a_2 t, com.applovin.exoplayer2.m.o_2 s, b_2 l) {}
    public static void i0(b_2 l, com.applovin.exoplayer2.l.m_2 f) {}
    public static void M(a_2 c, an p, b_2 l, com.applovin.exoplayer2.l.m_2 f) {}
    public static void b0(a_2 c) {}
}
