/*
 * Checks that picking a forum to compose a topic in, while only a guest of it, first asks for a
 * sign-in and then starts GroupSearchSytariaToComposeTopicActivity. Forum 101 is fetched and saved
 * in ForumManager before the picker is built, so the picker's list has its row. The row and edits
 * helpers find the tapped row and the login dialog's fields. The @After hook removes what the test
 * stored: the forum, its cache entry and the open database.
 */
package com.syledor.tapatalkpro.directory.topic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.network.action.ForumRepository;
import com.melvodex.base.network.action.StandIn;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import start.HostRunner;

import forums.ForumManager;

@RunWith(HostRunner.class)
public class TKSelectForumToComposeTopicActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @After
    public void closeDatabase() {
        // The next test loads forum 101 from its own server.
        ForumManager.Holder.INSTANCE.removeForum(ForumManager.Holder.INSTANCE.getForum(101));
        // The cache entry is cleared along with the manager's copy, so a later test cannot read
        // forum 101 from cache instead of fetching it.
        storage.ObjectCache.getInstance(RuntimeEnvironment.getApplication()).put("forum_cache_101", null, 0);
        TkForumDaoCore.close();
    }

    /** The list's row that shows the text, once it is there (the list laid out tall where the screen puts it). */
    public static View row(Activity activity, String text) throws InterruptedException {
        ViewGroup list = activity.findViewById(com.socialknowledge.airforums.R.id.recyclerview);
        // A one-element array carries the match out of the lambda, because the lambda can only
        // capture effectively final locals.
        View[] found = new View[1];
        StandIn.until(() -> {
            // The list is measured and laid out on every attempt, so rows whose data arrived since
            // the last attempt become children; the 480 by 2000 box is tall enough for the rows to
            // be created at once.
            list.measure(0, 0);
            list.layout(list.getLeft(), list.getTop(), list.getLeft() + 480, list.getTop() + 2000);
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                // Only direct TextView children are matched, and by contains rather than equals.
                // The loop does not stop early, so if several rows match, the last one wins.
                if (child instanceof TextView && ((TextView) child).getText().toString().contains(text)) found[0] = child;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Walks the view tree depth-first and adds each EditText in layout order. The caller therefore
     * gets the login's user name field first and its password field second.
     */
    static void edits(View view, ArrayList<EditText> into) {
        if (view instanceof EditText) into.add((EditText) view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) edits(((ViewGroup) view).getChildAt(i), into);
    }

    @Test
    public void aGuestSignsInFirst() throws Exception {
        core.ForumStatusStore.Holder.INSTANCE.statuses.clear(); // a fresh start: no status kept
        // The forum must be in ForumManager before the picker is built, or the "Air Pilots" row
        // would be missing.
        ForumManager.Holder.INSTANCE.saveForum(StandIn.await(new ForumRepository(RuntimeEnvironment.getApplication()).getForum(101)));
        Activity select = Robolectric.buildActivity(TKSelectForumToComposeTopicActivity.class).setup().get();
        row(select, "Air Pilots").performClick();
        // The tap opens the login dialog asynchronously, so the test waits for it before casting
        // and reading its fields.
        StandIn.until(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog login = (AlertDialog) ShadowDialog.getLatestDialog();
        ArrayList<EditText> fields = new ArrayList<>();
        edits(login.getWindow().getDecorView(), fields);
        fields.get(0).setText("ann");
        fields.get(1).setText("sky-high");
        login.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity on the next
        // line still returns the same intent.
        StandIn.until(() -> shadowOf(select).peekNextStartedActivity() != null);
        assertEquals(GroupSearchSytariaToComposeTopicActivity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
    }
}
