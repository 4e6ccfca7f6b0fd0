/*
 * Tests the group management screen as forum 101's owner and as another member. manage() writes
 * the group's owner_au_id on the server, saves an app session for au_id 1001, signs into forum
 * 101, marks the forum owned, stores it and its status, then opens the forum's home and follows
 * the menu item that starts ManageGroupActivity. Each test taps rows of manage.options by fixed
 * index and waits until the server JSON holds the new value. delete() drives the last row and its
 * confirmation. The ForumManager, ForumStatusStore and UserSession singletons are shared between
 * tests, so the @After hook clears them.
 */
package com.syledor.tapatalkpro.forum.createforum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;

import com.google.gson.JsonObject;
import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.action.StandIn;
import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivityTest;
import com.syledor.tapatalkpro.view.ForumUpdateOption;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.thread.ForumOpenIntentBuilder;
import base.ForumActivity;
import core.ForumStatusStore;
import forums.ForumManager;
import session.UserSession;
import standin.StandInServer;
import start.HostRunner;

@RunWith(HostRunner.class)
public class ManageGroupActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @After
    public void closeDatabase() {
        ForumManager.Holder.INSTANCE.removeForum(ForumManager.Holder.INSTANCE.getForum(101));
        TkForumDaoCore.close();
        ForumStatusStore.Holder.INSTANCE.statuses.clear();
    }

    private ManageGroupActivity manage(JsonObject group, String owner) throws Exception {
        // With "1001" the owner matches the au_id saved on the next line and the Delete row
        // appears; with "1002" it does not, even though the forum is marked owned locally.
        group.addProperty("owner_au_id", owner);
        UserSession.getInstance().saveUserInfo(new JSONObject("{\"au_id\":1001,\"token\":\"tk-1001\"}"), true);
        ForumStatus status = standIn.signedIn(101, "ann", "sky-high");
        status.melvodexForum.setOwner(true);
        ForumManager.Holder.INSTANCE.saveForum(status.melvodexForum);
        ForumStatusStore.Holder.INSTANCE.put(status);
        ForumActivity host = Robolectric.buildActivity(ForumActivity.class).setup().get();
        SlidingMenuActivity forum = Robolectric.buildActivity(SlidingMenuActivity.class,
                new ForumOpenIntentBuilder(host, status.melvodexForum).buildIntent()).setup().get();
        // Menu.FIRST + 4 is the item whose click starts the intent read on the next line, which
        // opens ManageGroupActivity.
        shadowOf(forum).clickMenuItem(Menu.FIRST + 4);
        return Robolectric.buildActivity(ManageGroupActivity.class, shadowOf(forum).getNextStartedActivity()).setup().get();
    }

    @Test
    public void theOwnerEditsTheGroupsTexts() throws Exception {
        JsonObject group = standIn.server.forumById("101");
        ManageGroupActivity manage = manage(group, "1001");
        // Each pair is the server field name and the text typed for it.
        String[][] edits = {{"name", "Sky Pilots"}, {"description", "Gliders and tugs"}, {"welcome_message", "Hello, pilot"}};
        for (int i = 0; i < 3; i++) {
            String[] edit = edits[i];
            // The edits map to rows by index: 0 goes to row 0 (name), 1 to row 1 (description),
            // and 2 to row 3 (welcome message). Row 2 is the colour picker, which the next test
            // uses.
            manage.options.get(i == 2 ? 3 : i).performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0)).setText(edit[1]);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Each edit waits for the server to hold its value before the next row opens a dialog,
            // so getLatestDialog always refers to the dialog just opened.
            StandIn.until(() -> group.has(edit[0]) && edit[1].equals(group.get(edit[0]).getAsString()));
        }
        // The new name reaches both the server and the forum stored in ForumManager.
        assertEquals("Sky Pilots", ForumManager.Holder.INSTANCE.getForum(101).getName());
    }

    @Test
    public void theOwnerChangesTheGroupsColourLogoAndCover() throws Exception {
        JsonObject group = standIn.server.forumById("101");
        ManageGroupActivity manage = manage(group, "1001");
        manage.options.get(2).performClick();
        // Picking the dialog's second item makes the server hold "#27AE60" as the colour.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        StandIn.until(() -> group.has("color") && "#27AE60".equals(group.get("color").getAsString()));
        // A small 60 by 40 JPEG written to the cache directory is returned through the
        // FileProvider authority, as though it had been picked.
        File photo = new File(manage.getCacheDir(), "glider.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Rows 4 and 5 upload the logo and the cover. receiveResult answers the activity the row
        // started with RESULT_OK and the photo's content URI.
        for (int i = 4; i < 6; i++) {
            manage.options.get(i).performClick();
            shadowOf(manage).receiveResult(shadowOf(manage).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().setData(FileProvider.getUriForFile(manage, "com.socialknowledge.airforums.fileProvider", photo)));
            String field = i == 4 ? "forum_logo" : "header_photo";
            ForumUpdateOption row = manage.options.get(i);
            // The wait ends only when the server field is set and matches the text the row shows
            // for it.
            StandIn.until(() -> group.has(field) && group.get(field).getAsString().equals(row.description.getText().toString()));
        }
        assertEquals("#27AE60", ForumManager.Holder.INSTANCE.getForum(101).getColor());
    }

    /** Deletes the group from the Delete row the settings offer, once confirmed; the screen closes. */
    private static void delete(ManageGroupActivity manage) throws Exception {
        // The option rows share one LinearLayout parent, so Delete is found by position among
        // them.
        LinearLayout rows = (LinearLayout) manage.options.get(0).getParent();
        // The Delete row is added after the settings load: the owner gets 8 rows with Delete last
        // at index 7, and a non-owner gets 7.
        StandIn.until(() -> rows.getChildCount() == 8);
        rows.getChildAt(7).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the dialog deletes the group and closes the screen; waiting on finish puts
        // the toast and server checks after the delete.
        StandIn.until(manage::isFinishing);
    }

    /** Kite Fliers, Ann's alone: Delete removes it on the server and from the device; back on the Forums tab it is gone. */
    @Test
    public void theOwnerDeletesAGroupMadeFromTheLauncher() throws Exception {
        // The group is made through the launcher flow of NewGroupSettingsActivityTest, so it has
        // its own server id rather than 101.
        AccountEntryActivity launcher = NewGroupSettingsActivityTest.ownGroup(standIn);
        SlidingMenuActivity forum = NewGroupSettingsActivityTest.openGroup(launcher, standIn);
        shadowOf(forum).clickMenuItem(Menu.FIRST + 4);
        ManageGroupActivity manage = Robolectric.buildActivity(ManageGroupActivity.class, shadowOf(forum).getNextStartedActivity()).setup().get();
        delete(manage);
        assertEquals("The group is deleted", ShadowToast.getTextOfLatestToast());
        // The server holds no forum with the path kite-fliers, and ForumManager no longer holds
        // its id.
        assertNull(StandInServer.find(standIn.server.state, "forums", "path", "kite-fliers"));
        assertFalse(ForumManager.Holder.INSTANCE.hasForum(forum.getForumStatus().getId()));
        // Switching to tab 0 and back to tab 1 makes the Forums tab rebind its list; idling the
        // looper runs the posted work before the row lookup.
        launcher.tabLayout.getTabAt(0).select();
        launcher.tabLayout.getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        assertNull(SlidingMenuActivityTest.row(launcher.homeFragment.recyclerView, "Kite Fliers"));
    }

    /** The server keeps forum 101 for another owner: its settings load (the welcome message shows) without Delete. */
    @Test
    public void aMemberWhoDoesNotOwnTheGroupGetsNoDelete() throws Exception {
        JsonObject group = standIn.server.forumById("101");
        group.addProperty("welcome_message", "Hello, pilot");
        ManageGroupActivity manage = manage(group, "1002");
        // Waiting for the welcome message proves the settings have loaded, so the count of 7
        // cannot be read before a Delete row would have been added.
        StandIn.until(() -> "Hello, pilot".contentEquals(manage.options.get(3).description.getText()));
        assertEquals(7, ((LinearLayout) manage.options.get(0).getParent()).getChildCount());
    }

    /** Forum 101 has other members: its removal waits for approval, and the screen says so. */
    @Test
    public void removingAGroupOthersJoinedIsPending() throws Exception {
        JsonObject group = standIn.server.forumById("101");
        ManageGroupActivity manage = manage(group, "1001");
        delete(manage);
        assertEquals("The group will be deleted once its removal is approved", ShadowToast.getTextOfLatestToast());
        // Because the group has other members, the server marks it remove_pending instead of
        // deleting it, and the device keeps forum 101.
        assertEquals(true, group.get("remove_pending").getAsBoolean());
        assertTrue(ForumManager.Holder.INSTANCE.hasForum(101));
    }
}
