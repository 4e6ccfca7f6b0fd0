// Stand-in for the Facebook SDK's app settings fetcher; nothing is fetched.
package com.facebook.internal;

public class FetchedAppSettingsManager {
    public interface FetchedAppSettingsCallback {
    }

    public static void b(FetchedAppSettingsCallback callback) {
    }
}
