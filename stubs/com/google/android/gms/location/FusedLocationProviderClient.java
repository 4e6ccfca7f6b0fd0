// Stand-in for Google Play services' fused location client: the last location is always unknown.
package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class FusedLocationProviderClient {
    public Task<Location> getLastLocation() {
        TaskCompletionSource<Location> source = new TaskCompletionSource<>();
        // Null at once; the real client may give a cached location fix.
        source.setResult(null);
        return source.getTask();
    }
}
