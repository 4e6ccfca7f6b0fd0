// Stand-in for the Play Billing library's internal logging and bundle helpers (zzb).
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.util.Log;

public class zzb {
    public static int zzb(Bundle bundle, String tag) {
        // The tag is ignored here, while the library also logs a warning for a null bundle.
        return bundle == null ? 6 : bundle.getInt("RESPONSE_CODE", 0);
    }

    public static String zzf(Bundle bundle, String tag) {
        return bundle == null ? "" : String.valueOf(bundle.getString("DEBUG_MESSAGE", ""));
    }

    public static void zzj(String tag, String message) {
        Log.w(tag, message);
    }

    public static void zzk(String tag, String message, Throwable t) {
        Log.w(tag, message, t);
    }
}
