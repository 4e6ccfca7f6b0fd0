// Stand-in for Google Play services' availability check: Play services is missing here.
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {
    public static int isGooglePlayServicesAvailable(Context context) {
        // Never SUCCESS, which the real check returns when Play services is usable.
        return ConnectionResult.SERVICE_MISSING;
    }
}
