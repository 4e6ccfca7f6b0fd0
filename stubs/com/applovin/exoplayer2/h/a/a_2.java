// Stand-in for AppLovin's bundled ExoPlayer ad playback state; decodes nothing from a bundle.
package com.applovin.exoplayer2.h.a;

import android.os.Bundle;

import com.applovin.exoplayer2.g_2;

public class a_2 {
    public static class a_3 {
        public static g_2 b(Bundle bundle) {
            return null;
        }
    }
}
