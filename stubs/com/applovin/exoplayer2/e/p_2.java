// Stand-in for AppLovin's bundled ExoPlayer seek map; time is mapped to itself.
package com.applovin.exoplayer2.e;

public class p_2 {
    public long a(long timeUs) {
        return timeUs;
    }
}
