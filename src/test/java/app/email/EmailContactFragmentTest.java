/*
 * Follows the invite path from the launcher's feed. A ContentProvider registered under the
 * contacts authority serves two email contacts. The feed's find-friends card opens
 * EmailContactActivity, and its two fragments split the contacts into those without an account and
 * those with one. The test invites the contact without an account from that contact's row and
 * follows every account holder through the menu. It then checks the StandIn server's invites list
 * and the account's following list.
 */
package app.email;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.model.UserBean;
import com.melvodex.base.network.action.StandIn;
import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.syledor.tapatalkpro.directory.email_invate.EmailContactActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;

import session.UserSession;
import start.HostRunner;

@RunWith(HostRunner.class)
public class EmailContactFragmentTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @After
    public void closeDatabase() {
        TkForumDaoCore.close();
    }

    @Test
    public void invitesContactsAndFollowsThoseWithAccounts() throws Exception {
        // The phone's email contacts: bob has an account, zed has none.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            // The uri, selection and order are ignored. MatrixCursor.addRow needs exactly as many
            // values as columns, so each three-value row fits only a query for three columns.
            public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(columns);
                cursor.addRow(new Object[] {1, "Bob", "bob@example.com"});
                cursor.addRow(new Object[] {2, "Zed", "zed@example.com"});
                return cursor;
            }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String where, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
        });
        // The session is saved with an email before the launcher starts, so the feed opens signed
        // in.
        UserSession.getInstance().saveUserInfo(new JSONObject("{\"au_id\":1001,\"token\":\"tk-1001\",\"email\":\"ann@example.com\"}"), true);
        AccountEntryActivity entry = Robolectric.buildActivity(AccountEntryActivity.class).setup().get();
        // Clears what the launch started, so the next started activity read afterwards is the one
        // from the card's button.
        shadowOf(entry).clearNextStartedActivities();
        // The feed's find-friends card, once the first cards are there: its Get started.
        RecyclerView feed = entry.feedFragment.recyclerView;
        // The card may sit below the first screen. Each check measures (0, 0 is unspecified) and
        // lays the list out 4000 px tall, so far cards get views before the lookup.
        StandIn.until(() -> {
            feed.measure(0, 0);
            feed.layout(0, 0, 480, 4000);
            return feed.findViewById(com.socialknowledge.airforums.R.id.find_friend_card_get_started) != null;
        });
        feed.findViewById(com.socialknowledge.airforums.R.id.find_friend_card_get_started).performClick();
        EmailContactActivity activity = Robolectric.buildActivity(EmailContactActivity.class, shadowOf(entry).getNextStartedActivity()).setup().get();
        // Waits until the adapter of fragments[1] exists and each fragment lists exactly one
        // contact; fragments[0] must hold the contact without an account.
        StandIn.until(() -> activity.fragments[1].adapter != null && activity.fragments[1].adapter.users.size() == 1
                && activity.fragments[0].adapter.users.size() == 1);
        assertEquals("zed@example.com", ((UserBean) activity.fragments[0].adapter.users.get(0)).getEmail());
        // Invite zed from his row; follow every contact that has an account.
        ((UserListAdapter.PersonViewHolder) activity.fragments[0].recyclerView.findViewHolderForAdapterPosition(0)).getFollowButton().performClick();
        shadowOf(activity).clickMenuItem(1);
        JsonObject account = standIn.server.state.getAsJsonObject("account");
        // The followed ID is checked as the quoted string "1002" inside the account's following
        // array.
        StandIn.until(() -> standIn.server.state.getAsJsonObject("people").getAsJsonArray("invites").size() == 1
                && account.has("following") && account.getAsJsonArray("following").toString().contains("\"1002\""));
        assertEquals("zed@example.com", standIn.server.state.getAsJsonObject("people").getAsJsonArray("invites").get(0).getAsJsonObject().get("email").getAsString());
    }
}
