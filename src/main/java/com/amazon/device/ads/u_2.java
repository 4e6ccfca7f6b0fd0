/*
 * Runs a queued task picked by kind, with target as the object worked on and payload as its input.
 * Kind 5 fetches the messaging token into a TaskCompletionSource, so whoever holds its task gets
 * the token or the failure.
 */
package com.amazon.device.ads;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;

/** Runs one of the app's tasks on target, chosen by kind. */
public final class u_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public u_2(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        // Other kinds do nothing.
        if (kind == 5) {
            // The messaging token, fetched on the messaging executor into the completion source.
            TaskCompletionSource source = (TaskCompletionSource) payload;
            try {
                // blockingGetToken blocks until the token arrives, so this runnable must not run
                // on the main thread.
                source.setResult(((FirebaseMessaging) target).blockingGetToken());
            } catch (Exception e) {
                // The failure completes the task with the exception, so anything waiting on it is
                // not left pending.
                source.setException(e);
            }
        }
    }
}
