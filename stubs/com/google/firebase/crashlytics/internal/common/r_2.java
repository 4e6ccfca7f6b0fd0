// Stand-in for Firebase Crashlytics' controller; its worker runs nothing.
package com.google.firebase.crashlytics.internal.common;

public class r_2 {
    public final h_2 e = new h_2();
}
