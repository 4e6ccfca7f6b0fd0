// Stand-in for the Smaato ad SDK's VAST tracking parser; parses nothing.
package com.smaato.sdk.video.vast.parser;

public class TrackingParser {
    public static Object b(String value) {
        return null;
    }
}
