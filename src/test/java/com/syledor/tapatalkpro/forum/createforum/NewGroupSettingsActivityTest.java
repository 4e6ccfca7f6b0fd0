package com.syledor.tapatalkpro.forum.createforum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.network.action.StandIn;
import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivityTest;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivityTest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import session.UserSession;
import standin.StandInServer;
import start.HostRunner;

@RunWith(HostRunner.class)
public class NewGroupSettingsActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @After
    public void closeDatabase() {
        TkForumDaoCore.close();
    }

    @Test
    public void createsAGroupUnderAFreeHandleOnly() throws Exception {
        UserSession.getInstance().saveUserInfo(new JSONObject("{\"au_id\":1001,\"token\":\"tk-1001\"}"), true);
        AccountEntryActivity entry = Robolectric.buildActivity(AccountEntryActivity.class).setup().get();
        NewGroupSettingsActivity activity = Robolectric.buildActivity(NewGroupSettingsActivity.class,
                AccountEntryActivityTest.shortcut(entry, com.socialknowledge.airforums.R.id.global_shortcut_group)).setup().get();
        ViewGroup layout = (ViewGroup) activity.nameInput.getParent();
        activity.nameInput.setText("Glider club");
        activity.handleInput.setText("pilots");
        layout.getChildAt(4).performClick();
        StandIn.until(() -> "The handle pilots is taken.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        activity.handleInput.setText("gliders");
        layout.getChildAt(4).performClick();
        StandIn.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertNotNull(StandInServer.find(standIn.server.state, "forums", "path", "gliders"));
        Intent forum = shadowOf(activity).getNextStartedActivity();
        assertEquals(true, forum.getBooleanExtra("join_to_craeted_forum", false));
        // The new group's screen loads like any other forum's: its home shows its subforum.
        SlidingMenuActivity home = Robolectric.buildActivity(SlidingMenuActivity.class, forum).setup().get();
        StandIn.until(() -> SlidingMenuActivityTest.drawn(home, "Forums", "General") != null);
    }
}
