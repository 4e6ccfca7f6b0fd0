// Stand-in for the Smaato ad SDK's VAST video player creator; creates nothing.
package com.smaato.sdk.video.vast.vastplayer;

import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.Either;
import com.smaato.sdk.video.fi.NonNullConsumer;

public class VastVideoPlayerCreator {
    public static void a(VastVideoPlayerCreator creator, Logger logger, NonNullConsumer<?> consumer, Either<?, ?> result) {
    }
}
