// Stand-in for the PubNative HyBid ad SDK's file loader; loads nothing.
package net.pubnative.lite.sdk.vpaid.helpers;

public class FileLoader {
    public static void b(FileLoader loader) {
    }
}
