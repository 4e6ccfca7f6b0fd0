// Stand-in for the Smaato ad SDK's VAST ad parser; parses nothing.
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.video.vast.model.Ad;

import java.util.List;

public class AdParser {
    public static void d(Ad.Builder builder, List<?> errors, ParseResult<?> result) {
    }

    public static void e(Ad.Builder builder, List<?> errors, ParseResult<?> result) {
    }
}
