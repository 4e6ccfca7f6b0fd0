// Stand-in for the AppLovin MAX SDK's privacy settings; nothing is sent anywhere.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {
    public static void setHasUserConsent(boolean hasUserConsent, Context context) {
    }
}
