/*
 * Static helpers over Android notification channels, each keyed by PushChannel.id(). One reads
 * whether a channel is on, two open the system settings for one channel or for all of the app's
 * channels, and one starts an asynchronous report of channel states. setupChannel creates a
 * missing channel before opening its page, so the settings screen opens on a channel that exists.
 */
package app.push.actions;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.applovin.exoplayer2.e.b.TargetedCallback;
import com.syledor.tapatalkpro.push.PushChannel;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.schedulers.Schedulers;

/**
 * The app's Android notification channels (API 26 and above), one per {@link PushChannel}.
 */
public final class PushChannelRegistry {
    public static final class PushChannelActions {
        /** A channel the app has not made yet counts as on. */
        public static boolean isChannelEnabled(Context context, NotificationManager manager, PushChannel channel) {
            NotificationChannel notificationChannel = manager.getNotificationChannel(channel.id());
            // Only IMPORTANCE_NONE, the level a channel has once the user switches it off, reads
            // as off. Every other level, low or high, reads as on.
            return notificationChannel == null || notificationChannel.getImportance() != NotificationManager.IMPORTANCE_NONE;
        }

        /** Opens Android's settings of the kind's channel, where the user turns it on or off. */
        public static void setupChannel(Activity activity, PushChannel channel) {
            NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel is created only when absent, with its id as both id and visible name and
            // at default importance. An existing channel is left as the user set it.
            if (manager.getNotificationChannel(channel.id()) == null) {
                manager.createNotificationChannel(new NotificationChannel(channel.id(), channel.id(), NotificationManager.IMPORTANCE_DEFAULT));
            }
            // EXTRA_APP_PACKAGE and EXTRA_CHANNEL_ID together select this app's page for that one
            // channel.
            activity.startActivity(new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName())
                    .putExtra(Settings.EXTRA_CHANNEL_ID, channel.id()));
        }

        /** Opens Android's notification settings of the app: every channel, its sound and vibration. */
        public static void setupAllChannels(Activity activity) {
            activity.startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName()));
        }

        /** Sends each channel's on/off state to the server as the user's push settings, off the main thread. */
        @SuppressWarnings("unchecked")
        public static void refreshChannels(NotificationManager manager) {
            // Channels exist only from API 26, so older devices have no states to send and return
            // at once.
            if (Build.VERSION.SDK_INT < 26) {
                return;
            }
            // The work is deferred until subscribe and then runs on the io scheduler. Both
            // handlers are empty, so the caller gets no result and errors end there. BUFFER queues
            // emissions rather than dropping them.
            Observable.create((Action1) new TargetedCallback(manager, 11), Emitter.BackpressureMode.BUFFER)
                    .subscribeOn(Schedulers.io()).subscribe(Actions.empty(), Actions.empty());
        }
    }
}
