// Stand-in for the Smaato ad SDK's VAST video player model.
package com.smaato.sdk.video.vast.vastplayer;

public class VastVideoPlayerModel {
}
