// Stand-in for the Smaato ad SDK's VAST extension parser; parses nothing.
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.video.vast.model.Extension;

import java.util.List;

public class ExtensionParser {
    public static void c(Extension.Builder builder, List<?> errors, ParseResult<?> result) {
    }
}
