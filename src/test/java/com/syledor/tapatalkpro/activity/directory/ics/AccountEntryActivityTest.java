/*
 * Tests the launcher activity AccountEntryActivity and offers two static helpers that other tests
 * call. shortcut clicks the global-shortcut button, picks an entry in the popup that appears, and
 * returns the intent that was started. syncedAfterSignIn builds the launcher a sign-in produced
 * and waits for the account sync to store the au_id. It then checks every activity started and how
 * many times the welcome card was counted. The tests here set the onboarding preference first,
 * before the activity is built.
 */
package com.syledor.tapatalkpro.activity.directory.ics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.google.android.material.tabs.TabLayout;
import com.melvodex.base.network.action.StandIn;
import com.selmemex.mobilesdk.ui.activity.ParentHomeScreen;
import com.syledor.tapatalkpro.directory.tapatalklogin.ObJoinActivity;
import com.syledor.tapatalkpro.directory.topic.TKSelectForumToComposeTopicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import session.UserSession;
import start.HostRunner;

@RunWith(HostRunner.class)
public class AccountEntryActivityTest {
    /** The launcher's global-shortcut button, then the popup's entry: the screen it starts. */
    public static Intent shortcut(AccountEntryActivity launcher, int entry) {
        // Clearing earlier starts means the intent read below is the one this click caused, not
        // one left from setup.
        shadowOf(launcher).clearNextStartedActivities();
        launcher.findViewById(com.socialknowledge.airforums.R.id.account_entry_global_shortcut).performClick();
        // The popup is taken as the application's latest popup window, so the button click above
        // must have opened it.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void launcherShowsItsTabs() {
        // Past onboarding: the launcher shows its own pages.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("is_onboarding_user", true).apply();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        AccountEntryActivity activity = Robolectric.buildActivity(AccountEntryActivity.class, launch).setup().get();
        TabLayout tabs = activity.tabLayout;
        assertEquals(5, tabs.getTabCount());
        assertEquals("Feed", tabs.getTabAt(0).getText().toString());
        assertEquals("Me", tabs.getTabAt(4).getText().toString());
        // No consent saved yet: the privacy manager opens over the launcher.
        assertEquals(ParentHomeScreen.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRecreatedLauncherStillOpensItsShortcuts() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("is_onboarding_user", true).apply();
        // A rotation: the pager gets back the pages the fragment manager kept.
        AccountEntryActivity launcher = Robolectric.buildActivity(AccountEntryActivity.class).setup().recreate().get();
        Intent next = shortcut(launcher, com.socialknowledge.airforums.R.id.global_shortcut_topic);
        assertEquals(TKSelectForumToComposeTopicActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * The launcher a sign-in opened, once the server synced the new account: it stays, with one
     * welcome dialog shown in all, and does not send the user back to sign in.
     */
    public static AccountEntryActivity syncedAfterSignIn(Intent home) throws Exception {
        // The intent that the sign-in produced must target AccountEntryActivity itself.
        assertEquals(AccountEntryActivity.class.getName(), home.getComponent().getClassName());
        AccountEntryActivity launcher = Robolectric.buildActivity(AccountEntryActivity.class, home).setup().get();
        // Polls until melvodex_au_id in the launcher's default preferences equals UserSession's
        // au_id. 0 is the default while the key is missing, so this waits for the sync to write
        // it.
        StandIn.until(() -> PreferenceManager.getDefaultSharedPreferences(launcher).getInt("melvodex_au_id", 0) == UserSession.getInstance().getAuId());
        // Drains every activity the launcher started, one at a time, so that none of them may be
        // ObJoinActivity.
        for (Intent next; (next = shadowOf(launcher).getNextStartedActivity()) != null; ) {
            assertNotEquals(ObJoinActivity.class.getName(), next.getComponent().getClassName());
        }
        // FEED_WELCOME_CARD_SHOW_TIMES in per_prefs must be exactly 1, the count for a single
        // welcome dialog.
        assertEquals(1, launcher.getSharedPreferences("per_prefs", 0).getInt("FEED_WELCOME_CARD_SHOW_TIMES", 0));
        return launcher;
    }
}
