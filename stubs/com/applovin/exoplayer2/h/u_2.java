// Stand-in for AppLovin's bundled ExoPlayer progressive media source; makes no extractor.
package com.applovin.exoplayer2.h;

import com.applovin.exoplayer2.e.l_2;

public class u_2 {
    public static class a_2 {
        public static ProgressiveMediaExtractor b(l_2 extractorsFactory) {
            return null;
        }
    }
}
