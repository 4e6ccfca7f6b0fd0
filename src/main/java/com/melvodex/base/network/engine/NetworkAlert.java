/*
 * Shows a short network-error toast from any thread: show posts the work to the main looper, so
 * callers on worker threads may use it.
 */
package com.melvodex.base.network.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.melvodex.base.R;

/**
 * Tells the user the server could not be reached.
 */
public final class NetworkAlert {
    public final Context context;

    public NetworkAlert(Context context) {
        this.context = context;
    }

    public void show() {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show());
    }
}
