// Stand-in for the AppLovin MAX SDK's privacy settings; the consent is only kept here, sent nowhere.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {
    /** The consent last set; null while none was. */
    public static Boolean userConsent;

    public static void setHasUserConsent(boolean hasUserConsent, Context context) {
        userConsent = hasUserConsent;
    }
}
