// Stand-in for the MobileFuse ad SDK's video player fullscreen bridge.
package com.mobilefuse.videoplayer.controller;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface ExternalFullscreenControlBridge {
    void onFullscreenChangeStarted(boolean fullscreen, Function0<Unit> onComplete);
}
