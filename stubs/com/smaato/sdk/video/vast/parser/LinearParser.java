// Stand-in for the Smaato ad SDK's VAST linear parser; parses nothing.
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.video.vast.model.Linear;

import java.util.List;

public class LinearParser {
    public static void a(Linear.Builder builder, List<?> errors, ParseResult<?> result) {
    }

    public static void b(Linear.Builder builder, List<?> errors, ParseResult<?> result) {
    }

    public static void c(Linear.Builder builder, List<?> errors, ParseResult<?> result) {
    }
}
