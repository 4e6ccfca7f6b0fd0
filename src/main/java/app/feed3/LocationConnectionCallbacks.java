/*
 * Runs when the SearchLogReporter's GoogleApiClient connects: it asks for the last known location,
 * sends the report, then disconnects. On Android 6.0 and later the location request is made only
 * if coarse location permission is granted. On earlier versions it is made without a check.
 */
package app.feed3;

import android.Manifest.permission;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;

import androidx.core.content.ContextCompat;

public final class LocationConnectionCallbacks implements
        GoogleApiClient.ConnectionCallbacks {
    public final SearchLogReporter owner;

    public LocationConnectionCallbacks(SearchLogReporter owner) {
        this.owner = owner;
    }

    @Override
    public final void onConnected(Bundle bundle) {
        // This guards against a client that was cleared or disconnected between connect and this
        // callback; in that case nothing is reported here.
        if (null != owner.client && owner.client.isConnected()) {
            if (VERSION.SDK_INT >= VERSION_CODES.M) {
                // Without the permission, the fused provider call is skipped but the report below
                // still goes out.
                if (ContextCompat.checkSelfPermission(owner.context,
                        permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                    LocationServices.getFusedLocationProviderClient(owner.context)
                            .getLastLocation()
                            .addOnSuccessListener(new OnSuccessListener() {
                                @Override
                                public final void onSuccess(Object param) {
                                    if (null != ((Location) param)) {
                                        owner.getClass();
                                    }
                                }
                            });
            } else {
                // The pre-6.0 path has no runtime permission check, since those versions grant
                // permissions at install.
                LocationServices.getFusedLocationProviderClient(owner.context).getLastLocation()
                        .addOnSuccessListener(new OnSuccessListener() {
                            @Override
                            public final void onSuccess(Object param) {
                                if (null != ((Location) param)) {
                                    owner.getClass();
                                }
                            }
                        });
            }
            // report runs straight after the location request is issued and does not wait for a
            // location.
            owner.report();
            // Disconnecting here ends the connection that AdvertisingIdTask opened.
            if (null != owner.client && owner.client.isConnected())
                owner.client.disconnect();
        }
    }

    @Override
    public final void onConnectionSuspended(int i) {

    }
}
