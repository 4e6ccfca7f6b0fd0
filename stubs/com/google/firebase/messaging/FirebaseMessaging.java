// Stand-in for Firebase Cloud Messaging: the push token is made on the device (no service behind it) and kept for the process.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;

import java.util.UUID;
import java.util.concurrent.Executor;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    public static a_2 n;
    private final String token = "device-" + UUID.randomUUID();

    /** Instance id: every token request gets the device's token. */
    public final FirebaseInstanceIdInternal b = () -> {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        source.setResult(token);
        return source.getTask();
    };
    public final Executor h = Runnable::run;

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public static FirebaseMessaging getInstance(FirebaseApp app) {
        // Ignores the app, so every app shares one instance, unlike Firebase, which gives each app
        // its own.
        return INSTANCE;
    }

    public String blockingGetToken() {
        return token;
    }

    public void b() {
    }
}
