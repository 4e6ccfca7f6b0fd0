// Stand-in for AndroidX core's app-ops helpers of Android 10 (not public in the library).
package compat;

import android.app.AppOpsManager;
import android.content.Context;

public final class AppOpsCompat {
    public static AppOpsManager getAppOpsManager(Context context) {
        return context.getSystemService(AppOpsManager.class);
    }

    public static int checkOpNoThrow(AppOpsManager manager, String op, int uid, String packageName) {
        // With no manager this gives MODE_IGNORED; AndroidX's own helper gives MODE_ERRORED there.
        return manager == null ? AppOpsManager.MODE_IGNORED : manager.checkOpNoThrow(op, uid, packageName);
    }

    public static String getOpPackageName(Context context) {
        return context.getOpPackageName();
    }
}
