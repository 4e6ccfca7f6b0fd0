/*
 * Tests creating a group from the launcher and what its owner, or another account, sees
 * afterwards. ownGroup saves an app session for au_id 1001, launches the app, fills
 * NewGroupSettingsActivity's name and handle, submits, and waits until the Forums tab lists the
 * group. started relaunches the app and waits until the sync reports the group with the expected
 * ownership. openGroup opens the group from that tab and waits for its sign-in. menu collects the
 * home's options menu by title. ManageGroupActivityTest reuses ownGroup and openGroup, and the
 * @After hook closes the database and clears kept statuses.
 */
package com.syledor.tapatalkpro.forum.createforum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;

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
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.feed.FeedFragmentTest;
import core.ForumStatusStore;
import forums.ForumManager;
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
        ForumStatusStore.Holder.INSTANCE.statuses.clear();
    }

    /** Ann makes Kite Fliers from the launcher: its Forums tab lists it, and at the next start the sync keeps it there. */
    public static AccountEntryActivity ownGroup(StandIn standIn) throws Exception {
        UserSession.getInstance().saveUserInfo(new JSONObject("{\"au_id\":1001,\"token\":\"tk-1001\"}"), true);
        AccountEntryActivity entry = FeedFragmentTest.launch();
        // Creation starts only after the launcher's first sync has put forum 101 in ForumManager,
        // so that sync cannot overlap the new group.
        StandIn.until(() -> ForumManager.Holder.INSTANCE.getForum(101) != null);
        NewGroupSettingsActivity create = Robolectric.buildActivity(NewGroupSettingsActivity.class,
                AccountEntryActivityTest.shortcut(entry, com.socialknowledge.airforums.R.id.global_shortcut_group)).setup().get();
        create.nameInput.setText("Kite Fliers");
        create.handleInput.setText("kite-fliers");
        ((ViewGroup) create.nameInput.getParent()).getChildAt(4).performClick();
        // An activity being started shows that the server accepted the group and the screen moved
        // on.
        StandIn.until(() -> shadowOf(create).peekNextStartedActivity() != null);
        entry.tabLayout.getTabAt(1).select();
        StandIn.until(() -> SlidingMenuActivityTest.row(entry.homeFragment.recyclerView, "Kite Fliers") != null);
        // The caller gets the relaunched launcher from started, not entry, so later steps see the
        // state after a fresh sync.
        return started(standIn, true);
    }

    /** The launcher started again, its sync done: the Forums tab shown. */
    static AccountEntryActivity started(StandIn standIn, boolean owner) throws Exception {
        // The group's id is the one the server assigned, looked up by its path.
        int id = StandInServer.find(standIn.server.state, "forums", "path", "kite-fliers").get("id").getAsInt();
        AccountEntryActivity next = FeedFragmentTest.launch();
        // Both conditions must hold: the group is present and its isOwner matches owner. This way
        // the test with owner false waits for the changed owner to arrive through the sync.
        StandIn.until(() -> ForumManager.Holder.INSTANCE.getForum(id) != null && ForumManager.Holder.INSTANCE.getForum(id).isOwner() == owner);
        next.tabLayout.getTabAt(1).select();
        StandIn.until(() -> SlidingMenuActivityTest.row(next.homeFragment.recyclerView, "Kite Fliers") != null);
        return next;
    }

    /** Kite Fliers opened from the Forums tab: Ann is signed in to it by single sign-on (her forum user, no password on the device). */
    public static SlidingMenuActivity openGroup(AccountEntryActivity launcher, StandIn standIn) throws Exception {
        SlidingMenuActivityTest.row(launcher.homeFragment.recyclerView, "Kite Fliers").performClick();
        SlidingMenuActivity group = Robolectric.buildActivity(SlidingMenuActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        StandIn.until(() -> group.getForumStatus() != null && group.getForumStatus().isLogin());
        // The server must hold a session whose value is the group's id followed by ":1".
        assertTrue(standIn.server.sessions.containsValue(group.getForumStatus().getId() + ":1"));
        return group;
    }

    /** The menu's items by title. */
    static Map<String, MenuItem> menu(SlidingMenuActivity activity) {
        // RoboMenu collects whatever onCreateOptionsMenu adds. The LinkedHashMap keeps menu order,
        // and an item with a repeated title replaces the earlier one.
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        Map<String, MenuItem> items = new LinkedHashMap<>();
        for (int i = 0; i < menu.size(); i++) items.put(menu.getItem(i).getTitle().toString(), menu.getItem(i));
        return items;
    }

    /** Its owner's menu edits the group's description and welcome message, saved on the server: Manage group and the next start show them. */
    @Test
    public void theOwnersMenuEditsTheGroupsTexts() throws Exception {
        SlidingMenuActivity group = openGroup(ownGroup(standIn), standIn);
        assertTrue(menu(group).keySet().containsAll(List.of("Edit description", "Edit welcome message", "Manage group")));
        JsonObject forum = StandInServer.find(standIn.server.state, "forums", "path", "kite-fliers");
        String[][] edits = {{"Edit description", "description", "Kites on the hill"}, {"Edit welcome message", "welcome_message", "Hello, flier"}};
        for (String[] edit : edits) {
            // The menu is rebuilt on each pass, so the items reflect the screen's current state.
            group.onOptionsItemSelected(menu(group).get(edit[0]));
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText(edit[2]);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            StandIn.until(() -> forum.has(edit[1]) && edit[2].equals(forum.get(edit[1]).getAsString()));
        }
        // Manage group's rows show what the server keeps (here as the owner's other device saved it).
        forum.addProperty("description", "Kites and strings");
        group.onOptionsItemSelected(menu(group).get("Manage group"));
        ManageGroupActivity manage = Robolectric.buildActivity(ManageGroupActivity.class, shadowOf(group).getNextStartedActivity()).setup().get();
        // Row 1 of the management screen is the description, and it must show the server's value
        // rather than the one typed earlier.
        StandIn.until(() -> "Kites and strings".contentEquals(manage.options.get(1).description.getText()));
        // At the next start (a new process holds no forum's status) the group's home shows the welcome message.
        ForumStatusStore.Holder.INSTANCE.statuses.clear();
        // Ownership is still expected after the restart, so the owner items and welcome message
        // come from a freshly synced status.
        SlidingMenuActivity again = openGroup(started(standIn, true), standIn);
        StandIn.until(() -> SlidingMenuActivityTest.drawn(again, "Welcome message", "Hello, flier") != null);
    }

    /** Made by another account (the server's owner changed), the group offers Ann no owner items though she is signed in. */
    @Test
    public void anotherAccountsGroupOffersNoOwnerItems() throws Exception {
        ownGroup(standIn);
        // The owner changes on the server after creation, and started with false waits until the
        // sync hands that change to the device.
        StandInServer.find(standIn.server.state, "forums", "path", "kite-fliers").addProperty("owner_au_id", "1002");
        Map<String, MenuItem> menu = menu(openGroup(started(standIn, false), standIn));
        // "Mark all read" shows the menu is a signed-in one, so the missing owner items come from
        // ownership, not from a guest state.
        assertTrue(menu.containsKey("Mark all read"));
        assertFalse(menu.containsKey("Edit description") || menu.containsKey("Edit welcome message") || menu.containsKey("Manage group"));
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
        // The server already holds the handle "pilots", so the first submit only shows a toast.
        // String.valueOf turns a missing toast into "null" instead of failing the comparison.
        StandIn.until(() -> "The handle pilots is taken.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        activity.handleInput.setText("gliders");
        // The same submit is tapped again with a free handle, and this time the group is created
        // and a screen is started.
        layout.getChildAt(4).performClick();
        StandIn.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertNotNull(StandInServer.find(standIn.server.state, "forums", "path", "gliders"));
        Intent forum = shadowOf(activity).getNextStartedActivity();
        // The started forum intent carries the "join_to_craeted_forum" extra as true.
        assertEquals(true, forum.getBooleanExtra("join_to_craeted_forum", false));
        // The new group's screen loads like any other forum's: its home shows its subforum, its creator signed in as its owner.
        SlidingMenuActivity home = Robolectric.buildActivity(SlidingMenuActivity.class, forum).setup().get();
        // The wait requires both the subforum row on the home and a signed-in status.
        StandIn.until(() -> SlidingMenuActivityTest.drawn(home, "Forums", "General") != null && home.getForumStatus().isLogin());
        assertTrue(menu(home).keySet().containsAll(List.of("Edit description", "Edit welcome message", "Manage group")));
        assertTrue(standIn.server.sessions.containsValue(home.getForumStatus().getId() + ":1"));
    }
}
