// Stand-in for AppLovin's bundled ExoPlayer FLAC extractor: there is none.
package com.applovin.exoplayer2.e.i;

import com.applovin.exoplayer2.e.h_2;

public class a_2 {
    public static h_2[] b() {
        return new h_2[0];
    }
}
