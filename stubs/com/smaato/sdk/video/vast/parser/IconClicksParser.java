// Stand-in for the Smaato ad SDK's VAST iconclicks parser; parses nothing.
package com.smaato.sdk.video.vast.parser;

import java.util.List;

public class IconClicksParser {
    public static void b(List<?> builder, List<?> errors, ParseResult<?> result) {
    }
}
