// Stand-in for the Smaato ad SDK's VAST video player; plays nothing.
package com.smaato.sdk.video.vast.vastplayer;

public class VastVideoPlayer {
    public void onCloseClicked() {
    }
}
