package com.syledor.tapatalkpro.activity.directory.ics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.material.tabs.TabLayout;
import com.selmemex.mobilesdk.ui.activity.ParentHomeScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import start.HostRunner;

@RunWith(HostRunner.class)
public class AccountEntryActivityTest {
    /** The launcher's global-shortcut button, then the popup's entry: the screen it starts. */
    public static Intent shortcut(AccountEntryActivity launcher, int entry) {
        shadowOf(launcher).clearNextStartedActivities();
        launcher.findViewById(com.socialknowledge.airforums.R.id.account_entry_global_shortcut).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void launcherShowsItsTabs() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        AccountEntryActivity activity = Robolectric.buildActivity(AccountEntryActivity.class, launch).setup().get();
        TabLayout tabs = activity.tabLayout;
        assertEquals(5, tabs.getTabCount());
        assertEquals("Feed", tabs.getTabAt(0).getText().toString());
        assertEquals("Me", tabs.getTabAt(4).getText().toString());
        // No consent saved yet: the privacy manager opens over the launcher.
        assertEquals(ParentHomeScreen.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
