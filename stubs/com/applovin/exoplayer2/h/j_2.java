// Stand-in for AppLovin's bundled ExoPlayer load event info.
package com.applovin.exoplayer2.h;

public class j_2 {
}
