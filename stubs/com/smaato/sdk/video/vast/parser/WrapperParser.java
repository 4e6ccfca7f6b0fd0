// Stand-in for the Smaato ad SDK's VAST wrapper parser; parses nothing.
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.video.vast.model.Wrapper;

import java.util.List;

public class WrapperParser {
    public static void b(Wrapper.Builder builder, List<?> errors, ParseResult<?> result) {
    }
}
