/*
 * Tracks every live activity through lifecycle callbacks: onActivityCreated adds it,
 * onActivityDestroyed removes it, and the other callbacks do nothing. Tracking works only once
 * this single shared instance is registered with the Application. finishAll closes every tracked
 * screen. refresh closes all but the AccountEntryActivity instances, so the app goes back to that
 * screen.
 */
package session;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;

import java.util.ArrayList;

/**
 * Keeps the app's open screens, so a change of account or of the forum list can close the flow
 * that led to it.
 */
public final class SessionManager implements Application.ActivityLifecycleCallbacks {
    private static final SessionManager INSTANCE = new SessionManager();
    private final ArrayList<Activity> activities = new ArrayList<>();

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    /** Closes every open screen. */
    public void finishAll() {
        // Loops over a copy, so the loop stays valid even if closing screens changes the list
        // through onActivityDestroyed while it runs.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    /** Back to the main screen: the screens above it close. */
    public void refresh() {
        for (Activity activity : new ArrayList<>(activities)) {
            // Every AccountEntryActivity instance stays open, not just one; every other screen is
            // finished.
            if (!(activity instanceof AccountEntryActivity)) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
