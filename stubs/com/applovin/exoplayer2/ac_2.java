// Stand-in for AppLovin's bundled ExoPlayer media metadata.
package com.applovin.exoplayer2;

public class ac_2 {
}
