// Stand-in for AppLovin's bundled ExoPlayer listener set: its event callbacks.
package com.applovin.exoplayer2.l;

public final class p_2 {
    public interface a_2<T> {
        void invoke(T listener);
    }

    public interface b_2 {
        void invoke(Object listener, m_2 flags);
    }
}
