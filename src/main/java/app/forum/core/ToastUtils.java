/*
 * Shows short toasts from a string or a string resource; the one-argument form uses the
 * application instance as its context.
 */
package app.forum.core;

import android.content.Context;
import android.widget.Toast;

import com.syledor.tapatalkpro.MelvodexApp;

/**
 * Short toasts.
 */
public final class ToastUtils {
    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** Shown with the application's context, for callers that have none. */
    public static void showToast(String message) {
        showToast(MelvodexApp.instance, message);
    }

    public static void showToast(Context context, int resId) {
        // The resource id is resolved through the given context's resources.
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
