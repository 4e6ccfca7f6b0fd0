// Stand-in for AppLovin's bundled ExoPlayer player, with its commands and position info.
package com.applovin.exoplayer2;

public class an {
    public static class a_2 {
    }

    public static class e_2 {
    }
}
