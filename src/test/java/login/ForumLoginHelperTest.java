package login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.action.StandIn;
import com.socialknowledge.airforums.R;
import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.syledor.tapatalkpro.activity.forum.home.forumlist.SytaRiaActivity;
import com.syledor.tapatalkpro.directory.feed.CardActionName;
import com.syledor.tapatalkpro.directory.tapatalklogin.ObJoinActivity;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import app.follow2.ForumRecommender;
import app.onboarding2.ForumRepositoryTest;
import app.home.ForumHomeData;
import core.ForumStatusStore;
import session.UserSession;
import standin.StandInServer;
import start.HostRunner;

@RunWith(HostRunner.class)
public class ForumLoginHelperTest {
    @Rule
    public final StandIn standIn = new StandIn();

    /**
     * Both steps undo state that lives beyond one test: the DAO core is closed through a static
     * call, and ForumStatusStore is a single shared holder whose statuses would otherwise reach
     * the next test's server.
     */
    @After
    public void closeDatabase() {
        TkForumDaoCore.close();
        ForumStatusStore.Holder.INSTANCE.statuses.clear();
    }

    /**
     * Returns the first child forum of the first Sytaria in the first presenter item of type 4
     * whose items are a non-empty list. It returns null while the presenter or such an item is not
     * there yet, and callers poll on that null. A null presenter is read as an empty list, so
     * polling before the screen is set up returns null instead of throwing.
     */
    static Sytaria firstSubforum(SlidingMenuActivity forum) {
        for (Object item : forum.presenter == null ? List.of() : forum.presenter.items) {
            ForumHomeData<?> data = (ForumHomeData<?>) item;
            if (data.type == 4 && data.items instanceof List && !((List<?>) data.items).isEmpty()) {
                return ((Sytaria) ((List<?>) data.items).get(0)).getChildForumList().get(0);
            }
        }
        return null;
    }

    /** Ann follows Sea Sailors as a guest, opens it and a subforum from the launcher's forums tab, and logs in to post there. */
    @Test
    public void aForumLoginJoinsTheForumUserToTheAccount() throws Exception {
        // The app account's record; its forum_accounts array is where the binding between app
        // account and forum user shows.
        JsonObject account = standIn.server.state.getAsJsonObject("account");
        // Her Sea Sailors account has another email, so the app's sign-in does not log her in there.
        StandInServer.find(standIn.server.forumById("102"), "users", "id", "21").addProperty("email", "ann@sailors.example");
        // Signs in app account 1001. The wait that follows holds until the launcher has written
        // this id to the default preferences as melvodex_au_id, so the follow runs as this
        // account.
        UserSession.getInstance().saveUserInfo(new JSONObject("{\"au_id\":1001,\"token\":\"tk-1001\"}"), true);
        AccountEntryActivity launcher = Robolectric.buildActivity(AccountEntryActivity.class).setup().get();
        StandIn.until(() -> PreferenceManager.getDefaultSharedPreferences(launcher).getInt("melvodex_au_id", 0) == 1001);
        // The follow of a forum card.
        MelvodexForum sailors = standIn.forum(102).melvodexForum;
        sailors.setName("Sea Sailors");
        // The follow only starts on subscribe() and lands on the server later, hence the wait for
        // a forum_accounts entry for fid 102.
        new ForumRecommender(launcher).followForum(sailors).subscribe();
        StandIn.until(() -> StandInServer.find(account, "forum_accounts", "fid", "102") != null);
        // A guest follow is kept with uid "0": no forum user is bound yet.
        assertEquals("0", StandInServer.find(account, "forum_accounts", "fid", "102").get("uid").getAsString());
        AlertDialog login = seaSailorsLogin(launcher);
        // The dialog's view is read as a LinearLayout whose first child is the user-name field and
        // second the password field.
        LinearLayout fields = (LinearLayout) shadowOf(login).getView();
        ((EditText) fields.getChildAt(0)).setText("ann");
        ((EditText) fields.getChildAt(1)).setText("sea-salt");
        login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // 21 is the forum user whose email was changed above, so seeing it proves the forum login,
        // not the app sign-in, bound the user.
        StandIn.until(() -> "21".equals(StandInServer.find(account, "forum_accounts", "fid", "102").get("uid").getAsString()));
        assertEquals("ann", StandInServer.find(account, "forum_accounts", "fid", "102").get("username").getAsString());
        // The binding is kept on both sides: the forum's user record also gets au_id 1001.
        assertEquals(1001, StandInServer.find(standIn.server.forumById("102"), "users", "id", "21").get("au_id").getAsInt());
    }

    /** Sea Sailors and a subforum opened from the launcher's forums tab: a guest's new topic asks for the forum's login. */
    static AlertDialog seaSailorsLogin(AccountEntryActivity launcher) throws Exception {
        // Lists all groups on the launcher's home list, where the forum's row is then found by its
        // text.
        launcher.showAllGroups();
        // A one-element array, because the polling lambda can only capture effectively final
        // locals. The loop keeps the last child whose text matches, and it casts every child to
        // TextView.
        View[] row = new View[1];
        StandIn.until(() -> {
            for (int i = 0; i < launcher.homeFragment.recyclerView.getChildCount(); i++) {
                View child = launcher.homeFragment.recyclerView.getChildAt(i);
                if ("Sea Sailors".equals(((TextView) child).getText().toString())) row[0] = child;
            }
            return row[0] != null;
        });
        row[0].performClick();
        Intent opened = null;
        // Drains every activity the launcher started and keeps the last SlidingMenuActivity
        // intent. If none was started, opened stays null and the forum screen is built without an
        // intent.
        for (Intent next; (next = shadowOf(launcher).getNextStartedActivity()) != null; ) {
            if (next.getComponent().getClassName().equals(SlidingMenuActivity.class.getName())) opened = next;
        }
        SlidingMenuActivity forum = Robolectric.buildActivity(SlidingMenuActivity.class, opened).setup().get();
        StandIn.until(() -> firstSubforum(forum) != null);
        // Clicks the nested subforum item at position 0. The subforum screen this starts is taken
        // as the forum screen's next started activity.
        forum.presenter.onCardAction(CardActionName.TrendingCard_ForumFeed_SytaRia_NestedItem_Click, firstSubforum(forum), 0);
        SytaRiaActivity subforum = Robolectric.buildActivity(SytaRiaActivity.class, shadowOf(forum).getNextStartedActivity()).setup().get();
        // Waits until the subforum's content fragment is attached before clicking its menu item.
        StandIn.until(() -> subforum.getSupportFragmentManager().findFragmentById(R.id.sytaria_content) != null);
        // A guest's new topic asks for the forum's login first.
        shadowOf(subforum).clickMenuItem(Menu.FIRST);
        // The latest dialog shown anywhere in the test, cast to android.app.AlertDialog.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /** A new account follows Sea Sailors and logs in there: the forum user is bound to it, and its forum list has the user. */
    @Test
    public void aNewAccountsForumLoginBindsTheForumUserToIt() throws Exception {
        // Signs up a new app account through onboarding. The wait keeps the first activity the
        // join screen starts, because the || stops further reads once home[0] is set.
        ObJoinActivity join = ForumRepositoryTest.signUp("gale_rider", "gale.rider@mail.test", "gusts");
        Intent[] home = new Intent[1];
        StandIn.until(() -> home[0] != null || (home[0] = shadowOf(join).getNextStartedActivity()) != null);
        // The new account's server record, looked up by user name. logsInAsDee polls its
        // forum_accounts.
        JsonObject gale = StandInServer.find(standIn.server.state, "app_users", "username", "gale_rider");
        AccountEntryActivity launcher = Robolectric.buildActivity(AccountEntryActivity.class, home[0]).setup().get();
        MelvodexForum sailors = standIn.forum(102).melvodexForum;
        sailors.setName("Sea Sailors");
        new ForumRecommender(launcher).followForum(sailors).subscribe();
        logsInAsDee(launcher, gale, standIn.server);
    }

    /** The account, following Sea Sailors, logs in there as dee from the launcher: the forum user is bound to it. */
    public static void logsInAsDee(AccountEntryActivity launcher, JsonObject account, StandInServer server) throws Exception {
        // Waits until the follow has reached the account's record before starting the forum login.
        StandIn.until(() -> account.has("forum_accounts"));
        AlertDialog login = seaSailorsLogin(launcher);
        // Checks that the dialog is the forum login, by its title.
        assertEquals(launcher.getString(R.string.forum_login_title), shadowOf(login).getTitle().toString());
        LinearLayout fields = (LinearLayout) shadowOf(login).getView();
        ((EditText) fields.getChildAt(0)).setText("dee");
        ((EditText) fields.getChildAt(1)).setText("keel");
        login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // 22 is the forum user that "dee" logs in as.
        StandIn.until(() -> "22".equals(StandInServer.find(account, "forum_accounts", "fid", "102").get("uid").getAsString()));
        // The forum's user 22 must carry the same au_id as the app account.
        assertEquals(account.get("au_id").getAsInt(), StandInServer.find(server.forumById("102"), "users", "id", "22").get("au_id").getAsInt());
    }
}
