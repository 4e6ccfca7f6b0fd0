package app.notification;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * Whether the user lets the app show notifications at all (Android's app-level switch).
 */
public final class NotificationStatusChecker {
    public final Context context;

    public NotificationStatusChecker(Context context) {
        this.context = context;
    }

    public boolean areNotificationsEnabled() {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
