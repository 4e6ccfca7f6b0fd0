// Stand-in for the PubNative HyBid ad SDK's content info icon action.
package net.pubnative.lite.sdk.models;

public class ContentInfoIconAction {
}
