// Stand-in for Firebase Crashlytics; no report is sent anywhere.
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
}
