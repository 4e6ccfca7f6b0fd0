/*
 * Checks that a forum's owner can edit the description and the welcome message from the forum
 * screen's menu. Each edit must be saved to the StandIn server's forum 101 and shown on screen.
 * The edit helper clicks a menu item, types into the dialog's EditText and confirms. ForumManager,
 * ForumStatusStore and the DAO are shared, so forum 101, the stored statuses and the DAO are
 * cleared after each test.
 */
package app.feed2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.action.StandIn;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.thread.ForumOpenIntentBuilder;
import base.ForumActivity;
import core.ForumStatusStore;
import forums.ForumManager;
import session.UserSession;
import start.HostRunner;

@RunWith(HostRunner.class)
public class FeedPresenterTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @After
    public void closeDatabase() {
        ForumManager.Holder.INSTANCE.removeForum(ForumManager.Holder.INSTANCE.getForum(101));
        TkForumDaoCore.close();
        ForumStatusStore.Holder.INSTANCE.statuses.clear();
    }

    /** Picks the owner's menu item and saves the text typed in its dialog. */
    static void edit(SlidingMenuActivity activity, int menuItem, String text) {
        shadowOf(activity).clickMenuItem(menuItem);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void theOwnerEditsTheDescriptionAndWelcomeMessage() throws Exception {
        // org.json reads unquoted keys and single-quoted strings, so this is the same session as
        // au_id 1001 with token tk-1001.
        UserSession.getInstance().saveUserInfo(new JSONObject("{au_id:1001,token:'tk-1001'}"), true);
        JsonObject forum = standIn.server.forumById("101");
        // The server's forum names au_id 1001, the signed-in account, as its owner.
        forum.addProperty("owner_au_id", 1001);
        ForumStatus status = standIn.signedIn(101, "ann", "sky-high");
        status.melvodexForum.setOwner(true);
        // The owner flag is saved in ForumManager before the forum screen opens.
        ForumManager.Holder.INSTANCE.saveForum(status.melvodexForum);
        // The host activity serves only to build the intent that opens forum 101.
        ForumActivity host = Robolectric.buildActivity(ForumActivity.class).setup().get();
        SlidingMenuActivity activity = Robolectric.buildActivity(SlidingMenuActivity.class,
                new ForumOpenIntentBuilder(host, status.melvodexForum).buildIntent()).setup().get();
        StandIn.until(() -> activity.presenter != null);
        // Menu.FIRST + 2 edits the description, which then shows as the action bar's subtitle.
        edit(activity, Menu.FIRST + 2, "Pilots and gliders.");
        StandIn.until(() -> "Pilots and gliders.".equals(String.valueOf(activity.getSupportActionBar().getSubtitle())));
        assertEquals("Pilots and gliders.", forum.get("description").getAsString());
        // Menu.FIRST + 3 edits the welcome message, which is read back from the presenter's
        // ForumStatus.
        edit(activity, Menu.FIRST + 3, "Welcome aboard!");
        StandIn.until(() -> "Welcome aboard!".equals(activity.presenter.forumStatus.melvodexForum.getWelcomeMessage()));
        assertEquals("Welcome aboard!", forum.get("welcome_message").getAsString());
    }
}
