// Stand-in for AppLovin's bundled ExoPlayer player control view; there is no view to update.
package com.applovin.exoplayer2.ui;

public class f_2 {
    public static void u(f_2 view) {
    }
}
