/*
 * Reacts to the outcome of a normal sign-in. On success it loads the cached forum list and calls
 * sendOnboardingSubscription when that list is not empty. It then updates the analytics user
 * properties, calls forwardCachedForums and starts a feed-settings sync; the sync result, through
 * PostLoginCallback, completes the login. On failure it only closes the join activity's progress
 * dialog.
 */
package app.onboarding2;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.syledor.tapatalkpro.directory.tapatalklogin.ObJoinActivity;
import com.melvodex.base.analytics.MelvodexTracker;
import com.melvodex.base.network.engine.EngineResponse2;

import app.forum.FeedSettingsManager;
import forums.ForumManager;
import app.signin.SignInHelper;
import app.util4.CollectionUtils;

import java.util.ArrayList;

public final class SignInResultCallback implements SignInHelper.SignInResultListener {
    public final SignInAction fragment;

    public SignInResultCallback(SignInAction fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(boolean success, EngineResponse2 engineResponse) {
        if (success) {
            FeedSettingsManager feedSettingsManager;
            ObJoinActivity activity = this.fragment.activity;
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
            defaultSharedPreferences.edit();
            ArrayList melvodexForumList = CollectionUtils.loadCachedForums(activity);
            // For example, two cached forums trigger sendOnboardingSubscription, while an empty
            // list skips it.
            if (melvodexForumList.size() > 0) {
                androidx.window.layout.d_2.sendOnboardingSubscription(activity);
            }
            if (melvodexForumList.size() > 0) {
                MelvodexTracker.getInstance();
                MelvodexTracker.updateUserProperties(MelvodexTracker.TrackerType.ALL);
            } else {
                MelvodexTracker.getInstance();
                MelvodexTracker.updateUserProperties(MelvodexTracker.TrackerType.ALL);
            }
            androidx.window.layout.d_2.forwardCachedForums(activity);
            feedSettingsManager = new FeedSettingsManager(this.fragment.activity);
            // The syncing field is set from the forum manager's current forums before
            // syncFeedSettings is called.
            feedSettingsManager.syncing = androidx.navigation.fragment.d_2.d0(ForumManager.Holder.INSTANCE.getForums(this.fragment.activity));
            // The sync result completes the login, not this method: PostLoginCallback hides the
            // keyboard and calls handleInnerLogin.
            feedSettingsManager.syncFeedSettings(new PostLoginCallback(this.fragment), true, true, true, true);
        } else {
            ObJoinActivity activity = this.fragment.activity;
            // The dismiss is guarded by a null check and an isShowing check, and any exception it
            // throws is swallowed, so the failure path never propagates an error.
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                try {
                    activity.progressDialog.dismiss();
                } catch (Exception e) {
                }
            }
        }
    }
}
