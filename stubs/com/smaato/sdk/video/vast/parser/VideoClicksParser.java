// Stand-in for the Smaato ad SDK's VAST video clicks parser; parses nothing.
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.video.vast.model.VideoClicks;

import java.util.List;

public class VideoClicksParser {
    public static void a(List<?> target, List<?> errors, ParseResult<?> result) {
    }

    public static void c(VideoClicks.Builder builder, List<?> errors, ParseResult<?> result) {
    }
}
