// Stand-in for the Smaato ad SDK's VAST verification parser; parses nothing.
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.video.vast.model.Verification;

import java.util.List;

public class VerificationParser {
    public static void f(Verification.Builder builder, List<?> errors, ParseResult<?> result) {
    }
}
