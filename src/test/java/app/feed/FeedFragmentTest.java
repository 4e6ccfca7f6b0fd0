package app.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.ads.MaxAdView;
import com.google.gson.JsonObject;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.network.action.StandIn;
import com.melvodex.postlib.model.Topic;
import com.socialknowledge.airforums.R;
import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.syledor.tapatalkpro.activity.forum.profile.ProfilesActivity;
import com.syledor.tapatalkpro.bean.FeedRecommendDataModel;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivityTest;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import start.HostRunner;

import java.util.ArrayList;

import ads.ForumAdController;
import app.forumfeed.ForumFeedItem;
import app.thread.ThreadActivity;
import app.thread.ThreadFragment;
import forums.ForumManager;
import model.ForumSection;
import session.UserSession;

@RunWith(HostRunner.class)
public class FeedFragmentTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @After
    public void closeDatabase() {
        MaxAdView.fill = true;
        // The session outlives the test's application: the next test starts as a guest.
        UserSession.getInstance().preferences.edit().clear().commit();
        // The feed lists share one pool of rows: none of this test's rows go to the next one.
        feedcard.SharedViewPool.Holder.INSTANCE.pool.clear();
        TkForumDaoCore.close();
    }

    static long topics(FeedFragment feed) {
        return feed.feedAdapter == null ? 0 : feed.feedAdapter.getItems().stream().filter(o -> o instanceof Topic).count();
    }

    /** The launcher of a user past onboarding. */
    public static AccountEntryActivity launch() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("is_onboarding_user", true).apply();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(AccountEntryActivity.class, launch).setup().get();
    }

    /** The screen the view link that a tap on the card's view starts resolves to. */
    static String opened(AccountEntryActivity activity, View view) {
        view.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return activity.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }

    public static int indexOf(FeedFragment feed, Class<?> kind) {
        ArrayList<Object> items = feed.feedAdapter.getItems();
        return items.indexOf(items.stream().filter(kind::isInstance).findFirst().orElse(null));
    }

    /** Signed in: the sync brings forum 101 (its gallery card) and the feed's ad config; the feed is pulled to refresh. */
    public static FeedFragment signedIn() throws Exception {
        UserSession.getInstance().saveUserInfo(new JSONObject("{\"au_id\":1001,\"token\":\"tk-1001\"}"), true);
        FeedFragment feed = launch().feedFragment;
        StandIn.until(() -> TkForumDaoCore.getTkForumAdDao().count() == 3 && ForumManager.Holder.INSTANCE.getForum(101) != null && !feed.loading);
        feed.onRefresh();
        StandIn.until(() -> indexOf(feed, FeedRecommendDataModel.class) > 0 && !feed.loading);
        return feed;
    }

    /** The card's holder, scrolled into view. */
    public static <T> T holder(FeedFragment feed, int position) {
        feed.recyclerView.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return (T) feed.recyclerView.findViewHolderForAdapterPosition(position);
    }

    /** The topic screen the intent opens, once its posts show: the texts it draws. */
    public static java.util.List<String> topicShown(Intent intent) throws Exception {
        ThreadActivity topic = Robolectric.buildActivity(ThreadActivity.class, intent).setup().get();
        ThreadFragment fragment = (ThreadFragment) topic.getSupportFragmentManager().getFragments().get(0);
        StandIn.until(() -> !fragment.postById.isEmpty());
        ShadowLooper.idleMainLooper();
        return SlidingMenuActivityTest.texts(fragment.recyclerView);
    }

    @Test
    public void showsPagesAndReloadsTheFeed() throws Exception {
        AccountEntryActivity activity = launch();
        FeedFragment feed = activity.feedFragment;
        StandIn.until(() -> topics(feed) == 2);
        // The first page's count of new cards shows on the tab.
        assertEquals("6", activity.feedBadge.getText().toString());
        // Its tip shows on the feed only, and again on coming back to it.
        assertEquals(View.VISIBLE, activity.jumpToLastView.getVisibility());
        activity.tabLayout.getTabAt(2).view.performClick();
        assertEquals(View.GONE, activity.jumpToLastView.getVisibility());
        activity.tabLayout.getTabAt(0).view.performClick();
        assertEquals(View.VISIBLE, activity.jumpToLastView.getVisibility());
        feed.recyclerView.scrollBy(0, 5000);
        StandIn.until(() -> topics(feed) == 4 && feed.hasMore);
        feed.onRefresh();
        StandIn.until(() -> topics(feed) == 2 && !feed.loading);
    }

    /** The groups card lists the forums followed: one opens its forum, View all shows the Forums tab. */
    @Test
    public void theGroupsCardOpensAFollowedForumAndViewsAll() throws Exception {
        FeedFragment feed = signedIn();
        ViewGroup card = ((RecyclerView.ViewHolder) holder(feed, indexOf(feed, ForumSection.FavoriteCard.class))).itemView
                .findViewById(R.id.groups_card_forums);
        TextView forum = (TextView) card.getChildAt(0);
        assertEquals("Air Pilots", forum.getText().toString());
        assertEquals(SlidingMenuActivity.class.getName(), opened(feed.activity, forum));
        ((View) card.getParent()).findViewById(R.id.groups_card_view_all).performClick();
        assertEquals(1, feed.activity.tabLayout.getSelectedTabPosition());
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
        // The host's framework clock starts near 0: set it to the time the app's own classes read,
        // a minute behind it, as only the app's clock runs on by itself.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis() - 60_000);
        launch();
        AlertDialog welcome = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(welcome.isShowing());
        welcome.dismiss();
        ShadowLooper.idleMainLooper();
        ShadowAlertDialog.reset();
        launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aDismissedGalleryIsGoneAfterAReload() throws Exception {
        FeedFragment feed = signedIn();
        TrendingCardViewHolder gallery = holder(feed, indexOf(feed, FeedRecommendDataModel.class));
        gallery.getMoreActionIcon().performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(-1, indexOf(feed, FeedRecommendDataModel.class));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(feed.activity).contains("show_feed_gallery_card101"));
        // Scrolled to the last cards, the next page may be on its way: a pull waits for it.
        StandIn.until(() -> !feed.loading);
        feed.onRefresh();
        StandIn.until(() -> topics(feed) == 2 && !feed.loading);
        assertEquals(-1, indexOf(feed, FeedRecommendDataModel.class));
    }

    /** A gallery card that another feed made, and left in the feeds' shared pool, answers to the feed showing it. */
    @Test
    public void aPooledGalleryCardIsDismissedFromTheFeedShowingIt() throws Exception {
        FeedFragment first = signedIn();
        TrendingCardViewHolder made = holder(first, indexOf(first, FeedRecommendDataModel.class));
        // Scrolled away from it, with no cached rows kept aside, the card goes to the pool.
        holder(first, 0);
        first.recyclerView.setItemViewCacheSize(0);
        FeedFragment feed = signedIn();
        TrendingCardViewHolder gallery = holder(feed, indexOf(feed, FeedRecommendDataModel.class));
        assertSame(made, gallery);
        gallery.getMoreActionIcon().performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(-1, indexOf(feed, FeedRecommendDataModel.class));
    }

    /** Sea Sailors followed from its card: the card shows it followed, and the groups card opens it with its subforums. */
    @Test
    public void followsARecommendedForumFromItsCardAndOpensIt() throws Exception {
        FeedFragment feed = signedIn();
        int place = indexOf(feed, ForumFeedItem.class);
        ((DiscussionCardHolder) holder(feed, place)).followButton.performClick();
        StandIn.until(() -> standIn.server.state.getAsJsonObject("account").toString().contains("\"fid\":\"102\""));
        assertEquals("Following", ((DiscussionCardHolder) holder(feed, place)).followButton.getText().toString());
        ViewGroup groups = ((RecyclerView.ViewHolder) holder(feed, indexOf(feed, ForumSection.FavoriteCard.class))).itemView
                .findViewById(R.id.groups_card_forums);
        StandIn.until(() -> SlidingMenuActivityTest.row(groups, "Sea Sailors") != null);
        shadowOf(feed.activity).clearNextStartedActivities();
        SlidingMenuActivityTest.row(groups, "Sea Sailors").performClick();
        SlidingMenuActivity forum = Robolectric.buildActivity(SlidingMenuActivity.class, shadowOf(feed.activity).getNextStartedActivity()).setup().get();
        StandIn.until(() -> SlidingMenuActivityTest.drawn(forum, "Forums", "Dinghies") != null);
    }

    /** A topic of Sea Sailors, which ann does not follow, opens from its card with its posts. */
    @Test
    public void aTopicOfAnUnfollowedForumOpensWithItsPosts() throws Exception {
        FeedFragment feed = signedIn();
        // Scrolled on to the end of the cards, whose images may still be loading: page 2 comes.
        StandIn.until(() -> {
            feed.recyclerView.scrollBy(0, 5000);
            return topics(feed) == 4 && !feed.loading;
        });
        ArrayList<Object> items = feed.feedAdapter.getItems();
        int card = items.indexOf(items.stream().filter(o -> o instanceof Topic && "211".equals(((Topic) o).getId())).findFirst().get());
        shadowOf(feed.activity).clearNextStartedActivities();
        ((DiscussionCardHolder) holder(feed, card)).itemView.performClick();
        assertTrue(topicShown(shadowOf(feed.activity).getNextStartedActivity()).contains("Practice it blindfolded."));
    }

    /** The sync's feed ad config (frequency 4): a slot after the fourth card, filled by the AppLovin stand-in's banner; its impression and a click reach the ad server. */
    @Test
    public void theFeedShowsItsBannerAfterTheFourthCard() throws Exception {
        FeedFragment feed = signedIn();
        int place = indexOf(feed, ForumAdController.class);
        assertEquals(indexOf(feed, FeedRecommendDataModel.class) + 1, place);
        ForumAdController slot = (ForumAdController) feed.feedAdapter.getItems().get(place);
        holder(feed, place);
        JsonObject ads = standIn.server.state.getAsJsonObject("ads");
        StandIn.until(() -> ads.getAsJsonArray("impressions").size() == 1);
        holder(feed, place);
        StandIn.until(() -> slot.adView.getParent() != null && slot.adView.getChildAt(0).getHeight() > 0);
        slot.adView.getChildAt(0).performClick();
        StandIn.until(() -> ads.getAsJsonArray("clicks").size() == 1);
        assertEquals("31", ads.getAsJsonArray("clicks").get(0).getAsJsonObject().get("cid").getAsString());
    }

    /** Signed in, with no ad for the slot: the slot leaves, page 2 loads without another scroll, and a pull reloads page 1 with the account's token. */
    @Test
    public void aSlotWithNoAdLeavesSoPage2LoadsThenAPullReloads() throws Exception {
        MaxAdView.fill = false;
        FeedFragment feed = signedIn();
        feed.recyclerView.scrollBy(0, 5000);
        StandIn.until(() -> indexOf(feed, ForumAdController.class) == -1);
        StandIn.until(() -> topics(feed) == 4 && feed.hasMore);
        feed.onRefresh();
        StandIn.until(() -> topics(feed) == 2 && !feed.loading);
    }
}