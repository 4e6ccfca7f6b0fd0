// Stand-in for AppLovin's bundled ExoPlayer playback exception.
package com.applovin.exoplayer2;

public class ak {
}
