// Stand-in for the Smaato ad SDK's VAST companion parser; parses nothing.
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.video.vast.model.Companion;

import java.util.List;

public class CompanionParser {
    public static void c(Companion.Builder builder, List<?> errors, ParseResult<?> result) {
    }

    public static void e(Companion.Builder builder, List<?> errors, ParseResult<?> result) {
    }
}
