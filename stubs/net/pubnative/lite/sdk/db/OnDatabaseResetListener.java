// Stand-in for the PubNative HyBid ad SDK's database reset listener.
package net.pubnative.lite.sdk.db;

public interface OnDatabaseResetListener {
    void onDatabaseReset();
}
