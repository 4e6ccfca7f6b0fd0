// Stand-in for Firebase Crashlytics' background worker; no report is written.
package com.google.firebase.crashlytics.internal.common;

public class h_2 {
    public void a(i_2 task) {
    }
}
