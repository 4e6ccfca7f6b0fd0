// Stand-in for the Smaato ad SDK's video ad view factory; makes no view.
package com.smaato.sdk.video.ad;

import com.smaato.sdk.core.util.Either;
import com.smaato.sdk.video.vast.model.VastScenario;

public class VideoAdViewFactory {
    public interface VideoPlayerListener {
    }

    public static void a(VideoAdViewFactory factory, VideoPlayerListener listener, VastScenario scenario, Either<?, ?> result) {
    }
}
