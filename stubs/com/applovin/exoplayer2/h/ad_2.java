// Stand-in for AppLovin's bundled ExoPlayer track group array.
package com.applovin.exoplayer2.h;

public class ad_2 {
}
