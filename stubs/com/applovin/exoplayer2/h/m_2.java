// Stand-in for AppLovin's bundled ExoPlayer media load data.
package com.applovin.exoplayer2.h;

public class m_2 {
}
