// Stand-in for Firebase Crashlytics' core; its controller records nothing.
package com.google.firebase.crashlytics.internal.common;

public class CrashlyticsCore {
    public final r_2 g = new r_2();
}
