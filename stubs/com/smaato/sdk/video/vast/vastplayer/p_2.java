// Stand-in for the Smaato ad SDK's VAST player data model.
package com.smaato.sdk.video.vast.vastplayer;

public class p_2 {
}
