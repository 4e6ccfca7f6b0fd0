// Stand-in for Firebase Crashlytics' non-fatal exception write.
package com.google.firebase.crashlytics.internal.common;

public class t_2 {
    public t_2(r_2 controller, long timeMillis, Throwable error, Thread thread) {
    }
}
