// Stand-in for AppLovin's bundled ExoPlayer track selection array.
package com.applovin.exoplayer2.j;

public class h_2 {
}
