// Stand-in for the Smaato ad SDK's VAST icon parser; parses nothing.
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.video.vast.model.Icon;

import java.util.List;

public class IconParser {
    public static void g(Icon.Builder builder, List<?> errors, ParseResult<?> result) {
    }
}
