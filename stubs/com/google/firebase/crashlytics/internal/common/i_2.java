// Stand-in for Firebase Crashlytics' queued task.
package com.google.firebase.crashlytics.internal.common;

public class i_2 {
    public i_2(t_2 task) {
    }
}
