/*
 * Handles the register button of the onboarding login screen when the interest-selection activity
 * hosts it. It stamps each forum the user selected with the current time and a higher visit count,
 * passes each one to the forum manager's save, and then hands the converted list to
 * ForumSync.save. It then records completion and sets is_onboarding_user in the default shared
 * preferences. A logged-in user gets a session refresh; anyone else is sent to the join screen in
 * email sign-up mode.
 */
package app.onboarding2;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import com.syledor.tapatalkpro.directory.onboarding.ObInterestActivity;
import com.syledor.tapatalkpro.directory.tapatalklogin.ObJoinActivity;
import com.melvodex.base.analytics.MelvodexTracker;
import com.melvodex.base.model.MelvodexForum;

import logging.EventLogger;
import forums.ForumManager;
import manager.ForumSync;
import session.SessionManager;
import session.UserSession;

import java.util.ArrayList;

public final class OnFinishClickListener implements View.OnClickListener {
    public final OnboardingLoginFragment fragment;

    public OnFinishClickListener(OnboardingLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        OnboardingLoginFragment fragment = this.fragment;
        Activity activity = fragment.hostActivity;
        // With any other host activity the click does nothing.
        if (activity instanceof ObInterestActivity) {
            ArrayList<MelvodexForum> forums = ((ObInterestActivity) activity).selectedForums;
            if (!androidx.navigation.fragment.d_2.U(forums)) {
                ForumManager forumManager = ForumManager.Holder.INSTANCE;
                for (MelvodexForum forum : forums) {
                    // Last-visit time and list order both take the current clock, so the forum
                    // sorts as most recently used; a visit count of 3 becomes 4.
                    forum.setLastVisitTimestamp(System.currentTimeMillis());
                    forum.setVisitCounts(Integer.valueOf(forum.getVisitCounts() + 1));
                    forum.setListOrder(System.currentTimeMillis());
                    forumManager.saveForum(forum);
                }
                ForumSync.save(EventLogger.convertForums(forums));
            }
            MelvodexTracker.getInstance().trackEvent("ob_finish");
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("is_onboarding_user", true).apply();
            if (UserSession.getInstance().isLoggedIn()) {
                SessionManager.getInstance().refresh();
                kotlinx.coroutines.e0_2.y();
            } else {
                Intent intent = new Intent(activity, ObJoinActivity.class);
                intent.putExtra("function", "email_sign_up");
                activity.startActivity(intent);
            }
            // The result-click event fires only for the two end-of-onboarding sources, after
            // navigation has already started.
            if ("type_for_end_ob".equals(fragment.dataFrom) || "type_end_ob_search".equals(fragment.dataFrom)) {
                MelvodexTracker.getInstance().trackEventWithProperty("ob_result_click", "Type", "Email");
            }
        }
    }
}
