// Stand-in for Google Play services' connection result.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SERVICE_MISSING = 1;

    /**
     * Keeps no error code; the library's getErrorCode returns it.
     */
    public ConnectionResult(int errorCode) {
    }
}
