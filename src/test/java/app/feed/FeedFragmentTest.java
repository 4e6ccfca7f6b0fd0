package app.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.network.action.StandIn;
import com.melvodex.postlib.model.Topic;
import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.syledor.tapatalkpro.activity.forum.profile.ProfilesActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import start.HostRunner;

import app.thread.ThreadActivity;

@RunWith(HostRunner.class)
public class FeedFragmentTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @After
    public void closeDatabase() {
        TkForumDaoCore.close();
    }

    static long topics(FeedFragment feed) {
        return feed.feedAdapter == null ? 0 : feed.feedAdapter.getItems().stream().filter(o -> o instanceof Topic).count();
    }

    static AccountEntryActivity launch() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(AccountEntryActivity.class, launch).setup().get();
    }

    /** The screen the view link that a tap on the card's view starts resolves to. */
    static String opened(AccountEntryActivity activity, View view) {
        view.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return activity.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }

    @Test
    public void showsPagesAndReloadsTheFeed() throws Exception {
        AccountEntryActivity activity = launch();
        FeedFragment feed = activity.feedFragment;
        StandIn.until(() -> topics(feed) == 2);
        // The first page's count of new cards shows on the tab.
        assertEquals("3", activity.feedBadge.getText().toString());
        feed.recyclerView.scrollBy(0, 5000);
        StandIn.until(() -> topics(feed) == 3 && feed.hasMore);
        feed.onRefresh();
        StandIn.until(() -> topics(feed) == 2 && !feed.loading);
    }

    @Test
    public void opensTopicsAndProfilesFromCards() throws Exception {
        AccountEntryActivity activity = launch();
        shadowOf(activity).getNextStartedActivity();
        FeedFragment feed = activity.feedFragment;
        StandIn.until(() -> topics(feed) == 2);
        int card = feed.feedAdapter.getItems().indexOf(feed.feedAdapter.getItems().stream().filter(o -> o instanceof Topic).findFirst().get());
        DiscussionCardHolder holder = (DiscussionCardHolder) feed.recyclerView.findViewHolderForAdapterPosition(card);
        assertEquals(ThreadActivity.class.getName(), opened(activity, holder.itemView));
        assertEquals(ProfilesActivity.class.getName(), opened(activity, holder.avatar));
    }

    @Test
    public void welcomeCardsShowOnceIn30Days() {
        // The host's framework clock starts near 0: set it to the time the app's own classes read.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        launch();
        AlertDialog welcome = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(welcome.isShowing());
        welcome.dismiss();
        ShadowLooper.idleMainLooper();
        ShadowAlertDialog.reset();
        launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
