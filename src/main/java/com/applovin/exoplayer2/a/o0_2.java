package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.ab_2;
import com.applovin.exoplayer2.ac_2;
import com.applovin.exoplayer2.ak;
import com.applovin.exoplayer2.am;
import com.applovin.exoplayer2.an;
import com.applovin.exoplayer2.h.ad_2;

import java.io.IOException;

public final class o0_2 {

    /**
     * Ignores the v_2 and c.h_2 values; Q takes the same parameter types and is equally empty.
     */
    public static void A(b_2 listener, b_2.a_2 eventTime, com.applovin.exoplayer2.v_2 data, com.applovin.exoplayer2.c.h_2 extra) {
    }

    /**
     * The Exception is only received, not thrown or logged, so callers see no failure from this
     * call.
     */
    public static void B(b_2 listener, b_2.a_2 eventTime, Exception error) {
    }

    public static void C(b_2 listener, b_2.a_2 eventTime, Object output, long time) {
    }

    /**
     * Has the same parameter types as S; both discard the name.
     */
    public static void D(b_2 listener, b_2.a_2 eventTime, String name) {
    }

    /**
     * Deprecated form taking an extra long; F adds a second long and is also empty.
     */
    @Deprecated
    public static void E(b_2 listener, b_2.a_2 eventTime, String name, long time) {
    }

    public static void F(b_2 listener, b_2.a_2 eventTime, String name, long time, long duration) {
    }

    public static void G(b_2 listener, b_2.a_2 eventTime, boolean flag) {
    }

    @Deprecated
    public static void H(b_2 listener, b_2.a_2 eventTime, boolean flag, int value) {
    }

    /**
     * The only method without an event time: it takes an an instance and a b_2.b_3 value instead,
     * and ignores both.
     */
    public static void I(b_2 listener, an target, b_2.b_3 data) {
    }

    @Deprecated
    public static void J(b_2 listener, b_2.a_2 eventTime) {
    }

    public static void K(b_2 listener, b_2.a_2 eventTime, int value) {
    }

    public static void L(b_2 listener, b_2.a_2 eventTime, int value, long time, long duration) {
    }

    @Deprecated
    public static void M(b_2 listener, b_2.a_2 eventTime, int value, com.applovin.exoplayer2.c.e_2 data) {
    }

    public static void N(b_2 listener, b_2.a_2 eventTime, com.applovin.exoplayer2.c.e_2 data) {
    }

    public static void O(b_2 listener, b_2.a_2 eventTime, com.applovin.exoplayer2.h.j_2 data, com.applovin.exoplayer2.h.m_2 extra) {
    }

    /**
     * P and z share this deprecated, empty shape taking one v_2 value.
     */
    @Deprecated
    public static void P(b_2 listener, b_2.a_2 eventTime, com.applovin.exoplayer2.v_2 data) {
    }

    public static void Q(b_2 listener, b_2.a_2 eventTime, com.applovin.exoplayer2.v_2 data, com.applovin.exoplayer2.c.h_2 extra) {
    }

    public static void R(b_2 listener, b_2.a_2 eventTime, Exception error) {
    }

    public static void S(b_2 listener, b_2.a_2 eventTime, String name) {
    }

    @Deprecated
    public static void T(b_2 listener, b_2.a_2 eventTime, String name, long time) {
    }

    public static void U(b_2 listener, b_2.a_2 eventTime, String name, long time, long duration) {
    }

    public static void V(b_2 listener, b_2.a_2 eventTime, boolean flag) {
    }

    public static void W(b_2 listener, b_2.a_2 eventTime, boolean flag, int value) {
    }

    @Deprecated
    public static void X(b_2 listener, b_2.a_2 eventTime) {
    }

    public static void Y(b_2 listener, b_2.a_2 eventTime, int value) {
    }

    public static void Z(b_2 listener, b_2.a_2 eventTime, com.applovin.exoplayer2.c.e_2 data) {
    }

    /**
     * Deprecated and takes only the listener and the event time, like J and X.
     */
    @Deprecated
    public static void a(b_2 listener, b_2.a_2 eventTime) {
    }

    public static void a0(b_2 listener, b_2.a_2 eventTime, com.applovin.exoplayer2.h.j_2 data, com.applovin.exoplayer2.h.m_2 extra) {
    }

    /**
     * The float is dropped, and no range is checked.
     */
    public static void b(b_2 listener, b_2.a_2 eventTime, float value) {
    }

    /**
     * Like B, R and g0, drops the Exception it is given.
     */
    public static void b0(b_2 listener, b_2.a_2 eventTime, Exception error) {
    }

    public static void c(b_2 listener, b_2.a_2 eventTime, int value) {
    }

    public static void c0(b_2 listener, b_2.a_2 eventTime, boolean flag) {
    }

    public static void d(b_2 listener, b_2.a_2 eventTime, int first, int second) {
    }

    public static void d0(b_2 listener, b_2.a_2 eventTime) {
    }

    /**
     * Takes three ints and a float after the event time, and reads none of them.
     */
    @Deprecated
    public static void e(b_2 listener, b_2.a_2 eventTime, int first, int second, int third, float value) {
    }

    @Deprecated
    public static void e0(b_2 listener, b_2.a_2 eventTime, int value) {
    }

    public static void f(b_2 listener, b_2.a_2 eventTime, int value, long time) {
    }

    public static void f0(b_2 listener, b_2.a_2 eventTime, com.applovin.exoplayer2.c.e_2 data) {
    }

    public static void g(b_2 listener, b_2.a_2 eventTime, int value, long time, long duration) {
    }

    public static void g0(b_2 listener, b_2.a_2 eventTime, Exception error) {
    }

    @Deprecated
    public static void h(b_2 listener, b_2.a_2 eventTime, int value, com.applovin.exoplayer2.c.e_2 data) {
    }

    @Deprecated
    public static void h0(b_2 listener, b_2.a_2 eventTime, boolean flag) {
    }

    @Deprecated
    public static void i(b_2 listener, b_2.a_2 eventTime, int value, com.applovin.exoplayer2.v_2 data) {
    }

    public static void i0(b_2 listener, b_2.a_2 eventTime) {
    }

    @Deprecated
    public static void j(b_2 listener, b_2.a_2 eventTime, int value, String name, long time) {
    }

    public static void j0(b_2 listener, b_2.a_2 eventTime, int value) {
    }

    public static void k(b_2 listener, b_2.a_2 eventTime, long time) {
    }

    public static void k0(b_2 listener, b_2.a_2 eventTime, boolean flag) {
    }

    public static void l(b_2 listener, b_2.a_2 eventTime, long time, int value) {
    }

    public static void l0(b_2 listener, b_2.a_2 eventTime) {
    }

    /**
     * The ab_2 value and the int are ignored, so null passes without error since neither is used.
     */
    public static void m(b_2 listener, b_2.a_2 eventTime, ab_2 data, int value) {
    }

    public static void m0(b_2 listener, b_2.a_2 eventTime, int value) {
    }

    public static void n(b_2 listener, b_2.a_2 eventTime, ac_2 data) {
    }

    public static void n0(b_2 listener, b_2.a_2 eventTime) {
    }

    public static void o(b_2 listener, b_2.a_2 eventTime, ak data) {
    }

    public static void o0(b_2 listener, b_2.a_2 eventTime) {
    }

    public static void p(b_2 listener, b_2.a_2 eventTime, am data) {
    }

    public static void q(b_2 listener, b_2.a_2 eventTime, an.a_2 data) {
    }

    /**
     * Both an.e_2 values and the int are ignored, and no comparison between the two is made.
     */
    public static void r(b_2 listener, b_2.a_2 eventTime, an.e_2 first, an.e_2 second, int value) {
    }

    public static void s(b_2 listener, b_2.a_2 eventTime, com.applovin.exoplayer2.c.e_2 data) {
    }

    public static void t(b_2 listener, b_2.a_2 eventTime, com.applovin.exoplayer2.g.a_2 data) {
    }

    /**
     * Neither the ad_2 nor the j_2.h_2 argument is touched, so null for either is accepted.
     */
    public static void u(b_2 listener, b_2.a_2 eventTime, ad_2 data, com.applovin.exoplayer2.j.h_2 extra) {
    }

    public static void v(b_2 listener, b_2.a_2 eventTime, com.applovin.exoplayer2.h.j_2 data, com.applovin.exoplayer2.h.m_2 extra) {
    }

    /**
     * Receives an IOException with a flag, but nothing is rethrown, so the error stops here.
     */
    public static void w(b_2 listener, b_2.a_2 eventTime, com.applovin.exoplayer2.h.j_2 data, com.applovin.exoplayer2.h.m_2 extra,
            IOException error, boolean flag) {
    }

    public static void x(b_2 listener, b_2.a_2 eventTime, com.applovin.exoplayer2.h.m_2 data) {
    }

    public static void y(b_2 listener, b_2.a_2 eventTime, com.applovin.exoplayer2.m.o_2 data) {
    }

    @Deprecated
    public static void z(b_2 listener, b_2.a_2 eventTime, com.applovin.exoplayer2.v_2 data) {
    }
}
