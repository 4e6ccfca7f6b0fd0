// Stand-in for the Smaato ad SDK's VAST inline parser; parses nothing.
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.video.vast.model.InLine;

import java.util.List;

public class InLineParser {
    public static void i(InLine.Builder builder, List<?> errors, ParseResult<?> result) {
    }
}
