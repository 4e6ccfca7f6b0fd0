// Stand-in for AppLovin's bundled ExoPlayer playback parameters.
package com.applovin.exoplayer2;

public class am {
}
