// Stand-in for AppLovin's bundled ExoPlayer progressive media extractor and its factory.
package com.applovin.exoplayer2.h;

public interface ProgressiveMediaExtractor {
    interface Factory {
        ProgressiveMediaExtractor createProgressiveMediaExtractor();
    }
}
