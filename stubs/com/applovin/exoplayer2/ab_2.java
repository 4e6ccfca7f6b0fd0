// Stand-in for AppLovin's bundled ExoPlayer media item; decodes nothing from a bundle.
package com.applovin.exoplayer2;

import android.os.Bundle;

public class ab_2 {
    public static class c_2 {
        public static g_2 b(Bundle bundle) {
            return null;
        }
    }
}
