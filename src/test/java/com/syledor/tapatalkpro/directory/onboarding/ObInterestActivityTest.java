package com.syledor.tapatalkpro.directory.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.network.action.StandIn;
import com.socialknowledge.airforums.R;
import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivityTest;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import app.onboarding2.OnboardingLoginFragment;
import forums.ForumManager;
import login.ForumLoginHelperTest;
import session.UserSession;
import standin.StandInServer;
import start.HostRunner;

@RunWith(HostRunner.class)
public class ObInterestActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @After
    public void closeDatabase() {
        TkForumDaoCore.close();
    }

    /** Onboarding, opened by the launcher on a first start: its interests' forums page. */
    public static ObInterestActivity forumsOfAviation() throws Exception {
        AccountEntryActivity launcher = Robolectric.buildActivity(AccountEntryActivity.class).setup().get();
        shadowOf(launcher).getNextStartedActivity(); // the consent manager, over onboarding
        Intent onboarding = shadowOf(launcher).getNextStartedActivity();
        assertEquals(ObEntryActivity.class.getName(), onboarding.getComponent().getClassName());
        ObEntryActivity entry = Robolectric.buildActivity(ObEntryActivity.class, onboarding).setup().get();
        entry.findViewById(R.id.ob_entry_get_started).performClick();
        ObInterestActivity ob = Robolectric.buildActivity(ObInterestActivity.class, shadowOf(entry).getNextStartedActivity()).setup().get();
        StandIn.until(() -> ob.interests.size() == 2);
        ob.listView.setItemChecked(0, true);
        ob.nextView.performClick();
        StandIn.until(() -> ob.forums.size() == 1);
        assertEquals("Air Pilots", ob.forums.get(0).getName());
        return ob;
    }

    /** A start whose interests failed to load keeps no empty list: the next onboarding lists them. */
    @Test
    public void interestsThatFailedToLoadAreAskedForAgain() throws Exception {
        standIn.server.stop();
        ObInterestActivity offline = Robolectric.buildActivity(ObInterestActivity.class).setup().get();
        StandIn.until(() -> offline.listView.getAdapter() != null);
        assertEquals(0, offline.interests.size());
        standIn.server = StandInServer.start();
        forumsOfAviation();
    }

    @Test
    public void firstStartOnboardsAndSkipsIntoASilentAccount() throws Exception {
        // A group made in the app (it has no category) is on the server beside the seeded forums.
        standIn.server.state.getAsJsonArray("forums").add(JsonParser.parseString(
                "{\"id\": 900, \"path\": \"kite-fliers\", \"name\": \"Kite Fliers\", \"description\": \"\", \"type\": \"group\"}"));
        ObInterestActivity ob = forumsOfAviation();
        ob.searchInput.setText("sea");
        ob.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandIn.until(() -> ob.forums.size() == 1 && ob.forums.get(0).getName().equals("Sea Sailors"));
        ob.listView.performItemClick(null, 0, 0);
        ob.nextView.performClick();
        OnboardingLoginFragment login = (OnboardingLoginFragment) ob.getSupportFragmentManager().findFragmentById(R.id.ob_interest_login_container);
        login.notNowView.performClick();
        StandIn.until(() -> UserSession.getInstance().isLoggedIn());
        assertTrue(UserSession.getInstance().isSilent());
        AccountEntryActivity launcher = AccountEntryActivityTest.syncedAfterSignIn(shadowOf(ob).getNextStartedActivity());
        // The picked forum is kept, by the silent account on the server too (the next start's sync lists it).
        assertEquals("Sea Sailors", ForumManager.Holder.INSTANCE.getForum(102).getName());
        JsonObject silent = StandInServer.find(standIn.server.state, "app_users", "au_id", String.valueOf(UserSession.getInstance().getAuId()));
        StandIn.until(() -> silent.has("forum_accounts"));
        assertEquals("102", silent.getAsJsonArray("forum_accounts").get(0).getAsJsonObject().get("fid").getAsString());
        // The signed-in start filed the device's push token under it.
        StandIn.until(() -> silent.has("push_tokens"));
        // Its forum login there binds the forum user to it.
        ForumLoginHelperTest.logsInAsDee(launcher, silent, standIn.server);
    }
}
