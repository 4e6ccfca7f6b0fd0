// Stand-in for Firebase Crashlytics; no report is sent anywhere.
package com.google.firebase.crashlytics;

import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;

public class FirebaseCrashlytics {
    public final CrashlyticsCore a = new CrashlyticsCore();
}
