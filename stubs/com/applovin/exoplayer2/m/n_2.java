// Stand-in for AppLovin's bundled ExoPlayer video renderer event dispatcher; dispatches nothing.
package com.applovin.exoplayer2.m;

import com.applovin.exoplayer2.v_2;
import com.applovin.exoplayer2.c.h_2;

public class n_2 {
    public static class a_2 {
        public static void c(a_2 dispatcher, v_2 format, h_2 evaluation) {
        }
    }
}
