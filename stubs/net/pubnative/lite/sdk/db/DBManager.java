// Stand-in for the PubNative HyBid ad SDK's database; holds nothing.
package net.pubnative.lite.sdk.db;

public class DBManager {
    public void nukeTable() {
    }
}
