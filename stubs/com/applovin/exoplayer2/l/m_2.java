// Stand-in for AppLovin's bundled ExoPlayer flag set.
package com.applovin.exoplayer2.l;

public final class m_2 {
}
