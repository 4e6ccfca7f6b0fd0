// Stand-in for the Smaato ad SDK's VAST creative parser; parses nothing.
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.video.vast.model.Creative;

import java.util.List;

public class CreativeParser {
    public static void d(Creative.Builder builder, List<?> errors, ParseResult<?> result) {
    }

    public static void e(Creative.Builder builder, List<?> errors, ParseResult<?> result) {
    }
}
