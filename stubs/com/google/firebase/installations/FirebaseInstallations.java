// Stand-in for Firebase installations: no installation id is issued here.
package com.google.firebase.installations;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;

public class FirebaseInstallations implements FirebaseInstallationsApi {
    public Task<String> getId() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        // Always fails; the real getId resolves to the installation id.
        source.setException(new IOException("Firebase installations is not available"));
        return source.getTask();
    }
}
