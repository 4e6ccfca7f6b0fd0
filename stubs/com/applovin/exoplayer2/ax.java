// Stand-in for AppLovin's bundled ExoPlayer timeline; decodes nothing from a bundle.
package com.applovin.exoplayer2;

import android.os.Bundle;

public class ax {
    public static g_2 c(Bundle bundle) {
        return null;
    }
}
