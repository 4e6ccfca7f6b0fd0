/*
 * Reacts to the callbacks of a feed-settings sync started for AccountEntryActivity. A sync result
 * sends an info-result event carrying a should_sync flag, plus a one-time message-tab update
 * event. A retry request shows a failure toast and passes the failure to the activity. Completion
 * refreshes the profile, may show a rate-us dialog, may open the join screen for guests, and then
 * signals profile confirmation. State is shared through fields on the activity and through the
 * default shared preferences.
 */
package app.accountentry;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;


import app.forum.FeedSettingsManager;
import app.forum.core.EventMessage;
import app.forum.core.ToastUtils;

import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.syledor.tapatalkpro.directory.profile.view.EntryProfileFragment;
import com.syledor.tapatalkpro.directory.tapatalklogin.ObJoinActivity;
import com.melvodex.base.analytics.MelvodexTracker;
import com.melvodex.base.network.engine.EngineResponse2;
import com.melvodex.iap.R;

import follow.FollowStateManager;
import model.ListItem;

import forums.ForumManager;

import java.util.ArrayList;

import kotlinx.coroutines.e0_2;

import rateus.RateUsHelper;
import rateus.RateUsLaterListener;
import rateus.RateUsNeverListener;
import rateus.RateUsYesListener;

import session.UserSession;

public final class AccountEntryLoadCallback extends FeedSettingsManager.FeedSettingsCallback {
    public final AccountEntryActivity activity;
    public final boolean shouldSync;

    public AccountEntryLoadCallback(AccountEntryActivity activity, boolean shouldSync) {
        super();
        this.activity = activity;
        this.shouldSync = shouldSync;
    }

    @Override
    public final void onSyncResult(EngineResponse2 response, ArrayList<ListItem> list) {
        AccountEntryActivity activity = this.activity;
        // Once the activity is destroyed, no events are sent for this result.
        if (activity.destroyed) {
            return;
        }
        // Only a null response together with a list that d_2.U accepts forces should_sync to
        // false; every other result sends the constructor's flag, so a non-null response always
        // sends it.
        if (response == null && androidx.navigation.fragment.d_2.U(list)) {
            EventMessage event = new EventMessage("com.syledor.tapatalkpro.activity|au_get_info_action_result");
            event.put(Boolean.FALSE, "should_sync");
            e0_2.q(event);
        } else {
            EventMessage event = new EventMessage("com.syledor.tapatalkpro.activity|au_get_info_action_result");
            event.put(shouldSync, "should_sync");
            e0_2.q(event);
        }
        // The flag is set before the event is sent, so the message-tab update goes out at most
        // once per activity instance however many sync results arrive.
        if (!activity.messageTabUpdated) {
            activity.messageTabUpdated = true;
            e0_2.q(new EventMessage("com.syledor.tapatalkpro.activity|update_msg_tab_after_auinfo"));
        }
    }

    @Override
    public final void onFailure() {}

    /**
     * Shows the retry-failure toast, lets the activity handle the login failure, and always
     * answers true.
     */
    @Override
    public final boolean allowsRetry() {
        AccountEntryActivity activity = this.activity;
        ToastUtils.showToast(activity, activity.getString(R.string.retry_tapatalkid_login_failure));
        activity.handleLoginFailure();
        return true;
    }

    @Override
    public final void onComplete() {
        AccountEntryActivity activity = this.activity;
        EntryProfileFragment profileFragment = activity.profileFragment;
        if (profileFragment != null) {
            profileFragment.refreshProfile();
        }

        // The session is re-read from the singleton, so the login check below sees the current
        // state.
        activity.userSession = UserSession.getInstance();
        FollowStateManager followState = FollowStateManager.Holder.INSTANCE;
        followState.context = activity.getApplicationContext();
        boolean showJoin = true;
        // All five conditions must hold: logged in, the key stored, its value false, the activity
        // alive, and the flag still set.
        if (activity.userSession.isLoggedIn()
                && PreferenceManager.getDefaultSharedPreferences(followState.context).contains("melvodex_has_confirmed_user_info")
                && !PreferenceManager.getDefaultSharedPreferences(followState.context).getBoolean("melvodex_has_confirmed_user_info", false)
                && !activity.destroyed && activity.showConfirmUserInfo) {
            activity.showConfirmUserInfo = false;
        }

        if (!activity.isFinishing()) {
            RateUsHelper rateUs = new RateUsHelper(activity);
            Context context = rateUs.context;
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            boolean countReached = false;
            // The counter only grows while rateus_need_show is true, which is the default, and it
            // is saved before any check. For example, a stored 29 becomes 30 and reaches the
            // threshold, while a stored 0 becomes 1.
            if (prefs.getBoolean("rateus_need_show", true)) {
                int count = prefs.getInt("rateus_usetapatalkcount", 0) + 1;
                prefs.edit().putInt("rateus_usetapatalkcount", count).apply();
                if (count >= 30) {
                    countReached = true;
                }
            }

            boolean showRateUs = false;
            // Reaching the count is not enough: the user must also be logged in and have at least
            // two forums.
            if (countReached && UserSession.getInstance().isLoggedIn()) {
                ForumManager forumManager = rateUs.forumManager;
                forumManager.getForums(context);
                if (forumManager.getForums(context).size() >= 2) {
                    showRateUs = true;
                }
            }

            if (showRateUs) {
                MelvodexTracker tracker = MelvodexTracker.getInstance();
                MelvodexTracker.TrackerType trackerType = MelvodexTracker.TrackerType.Flurry;
                tracker.trackEvent("Viewed Rate_Us");
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                String title = context.getString(R.string.rate_us_title);
                builder.setTitle(title);
                builder.setMessage(context.getString(R.string.rateus_reviewmessage));
                builder.setPositiveButton(context.getString(R.string.yes), new RateUsYesListener(rateUs));
                builder.setNegativeButton(context.getString(R.string.later), new RateUsLaterListener(rateUs));
                String neverText = context.getString(R.string.donnot_ask_me_again);
                RateUsNeverListener neverListener = new RateUsNeverListener(rateUs);
                builder.setNeutralButton(neverText, neverListener);
                Dialog dialog = builder.create();
                dialog.show();
                // After this call a tap outside does not dismiss the dialog, so it closes through
                // one of its three buttons, each handled by a listener that holds the helper.
                dialog.setCanceledOnTouchOutside(false);
            }

            // the join screen is shown at most once every 30 days
            if (UserSession.getInstance().isGuest()) {
                // Only guests can reach the join screen. When no time is stored (0L), the editor
                // and key are handed to c_2.h and the screen is skipped on this pass.
                long lastShown = PreferenceManager.getDefaultSharedPreferences(activity).getLong("register_ttid_times", 0L);
                if (lastShown == 0L) {
                    android.support.v4.media.c_2.h(PreferenceManager.getDefaultSharedPreferences(activity).edit(), "register_ttid_times");
                    showJoin = false;
                } else if (System.currentTimeMillis() - lastShown <= 2592000000L) {
                    // 2592000000 ms is 30 × 86,400,000 ms, one day each. A screen last shown 10
                    // days ago gives 864,000,000, which is below the limit, so it is skipped.
                    showJoin = false;
                }
            } else {
                showJoin = false;
            }
            // The time is saved before launch, so the next 30-day window is measured from this
            // showing.
            if (showJoin) {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                editor.putLong("register_ttid_times", System.currentTimeMillis());
                editor.apply();
                ObJoinActivity.launch(activity, "data_from_30_days", null);
            }

            // Sent on every completion that is not finishing, whether or not a dialog or the join
            // screen appeared.
            e0_2.p("com.syledor.tapatalkpro.activity|confirm_profile_info");
        }
    }
}
