// Stand-in for AppLovin's bundled ExoPlayer metadata.
package com.applovin.exoplayer2.g;

public class a_2 {
}
