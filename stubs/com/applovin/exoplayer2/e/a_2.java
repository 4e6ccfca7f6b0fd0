// Stand-in for AppLovin's bundled ExoPlayer binary search seeker and its timestamp mapping.
package com.applovin.exoplayer2.e;

public class a_2 {
    public interface d_2 {
        long timeUsToTargetTime(long timeUs);
    }
}
