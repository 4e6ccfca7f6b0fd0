// Stand-in for the Smaato ad SDK's VAST static resource parser; parses nothing.
package com.smaato.sdk.video.vast.parser;

public class StaticResourceParser {
    public static Object a(String value) {
        return null;
    }
}
