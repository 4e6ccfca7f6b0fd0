// Stand-in for the Smaato ad SDK's video player view; does nothing.
package com.smaato.sdk.video.vast.vastplayer;

import android.view.View;

public class VideoPlayerView {
    public static void j(VideoPlayerView playerView, View view) {
    }
}
