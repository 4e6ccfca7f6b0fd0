package com.syledor.tapatalkpro.ics.slidingMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.EditText;

import android.app.AlertDialog;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.action.StandIn;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import start.HostRunner;

import java.util.List;
import java.util.TreeSet;

import app.home.ForumHomeData;
import com.syledor.tapatalkpro.activity.R;
import com.syledor.tapatalkpro.activity.forum.home.forumlist.SytaRiaActivity;
import com.syledor.tapatalkpro.directory.feed.CardActionName;
import app.thread.ForumOpenIntentBuilder;
import base.ForumActivity;
import core.ForumStatusStore;
import forums.ForumManager;

@RunWith(HostRunner.class)
public class SlidingMenuActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @After
    public void closeDatabase() {
        ForumManager.Holder.INSTANCE.removeForum(ForumManager.Holder.INSTANCE.getForum(101));
        TkForumDaoCore.close();
        ForumStatusStore.Holder.INSTANCE.statuses.clear();
    }

    /** The forum's screen as the feed and the forum list open it, signed in to forum 101. */
    SlidingMenuActivity open(String user, String password) {
        ForumStatus status = standIn.signedIn(101, user, password);
        ForumManager.Holder.INSTANCE.saveForum(status.melvodexForum);
        ForumStatusStore.Holder.INSTANCE.put(status);
        ForumActivity host = Robolectric.buildActivity(ForumActivity.class).setup().get();
        return Robolectric.buildActivity(SlidingMenuActivity.class,
                new ForumOpenIntentBuilder(host, status.melvodexForum).buildIntent()).setup().get();
    }

    static String types(SlidingMenuActivity activity) {
        TreeSet<Integer> types = new TreeSet<>();
        for (Object item : activity.presenter.items) types.add(((ForumHomeData<?>) item).type);
        return types.toString();
    }

    @Test
    public void showsTheForumsHomeSections() throws Exception {
        SlidingMenuActivity activity = open("ann", "sky-high");
        // Subforums, followed subforums, unread, subscribed, recent, announcements and stickies, messages, notifications, who is online.
        StandIn.until(() -> types(activity).equals("[4, 6, 7, 8, 9, 11, 12, 13, 16]"));
    }

    /** Taps the forum's first subforum on its home. */
    static void tap(SlidingMenuActivity activity) {
        for (Object item : activity.presenter.items) {
            if (((ForumHomeData<?>) item).type == 4) activity.presenter.onCardAction(CardActionName.TrendingCard_ForumFeed_SytaRia_NestedItem_Click,
                    ((List<?>) ((ForumHomeData<?>) item).items).get(0), 0);
        }
    }

    /** Enters the password the subforum asks for. */
    static void enter(String password) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0)).getChildAt(0)).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void opensAProtectedSubforumWithItsPassword() throws Exception {
        standIn.server.forumById("101").getAsJsonArray("subforums").get(0).getAsJsonObject().addProperty("password", "lift");
        SlidingMenuActivity activity = open("ann", "sky-high");
        StandIn.until(() -> types(activity).contains("4"));
        tap(activity);
        enter("wrong");
        StandIn.until(() -> activity.getString(R.string.login_forum_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        tap(activity);
        enter("lift");
        StandIn.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(SytaRiaActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Kept for 30 minutes: the next tap opens it without asking.
        Dialog asked = ShadowDialog.getLatestDialog();
        tap(activity);
        assertEquals(asked, ShadowDialog.getLatestDialog());
        assertEquals(SytaRiaActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
