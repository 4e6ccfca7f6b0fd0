// Stand-in for Firebase Cloud Messaging: no push token is issued here.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;

import java.io.IOException;
import java.util.concurrent.Executor;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    public static a_2 n;

    /** Instance id: every token request fails. */
    public final FirebaseInstanceIdInternal b = () -> {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        source.setException(new IOException("SERVICE_NOT_AVAILABLE"));
        return source.getTask();
    };
    public final Executor h = Runnable::run;

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public static FirebaseMessaging getInstance(FirebaseApp app) {
        return INSTANCE;
    }

    /** No token is issued here. */
    public String blockingGetToken() throws IOException {
        throw new IOException("SERVICE_NOT_AVAILABLE");
    }

    public void b() {
    }
}
