// Stand-in for AppLovin's bundled ExoPlayer decoder output buffer and its owner.
package com.applovin.exoplayer2.c;

public class i_2 {
    public interface a_2<S> {
        void releaseOutputBuffer(S outputBuffer);
    }
}
