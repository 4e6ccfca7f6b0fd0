// Stand-in for Google Play services' advertising id: there is none here.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;

public class AdvertisingIdClient {
    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        // Always throws, where the real client returns an Info holding the device's ad id.
        throw new IOException("Google Play services is not available");
    }

    public static final class Info {
        public String getId() {
            return null;
        }
    }
}
