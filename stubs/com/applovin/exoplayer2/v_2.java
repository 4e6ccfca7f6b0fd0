// Stand-in for AppLovin's bundled ExoPlayer format.
package com.applovin.exoplayer2;

public class v_2 {
}
