/*
 * Shows the main feed tab: onCreateView finds the list, the full-screen spinner and the refresh
 * layout, and onActivityCreated wires a RecyclerView to a FeedAdapter whose card callbacks all
 * come back to this fragment, prunes stored card dismissals and may show a welcome-card dialog.
 * Feed pages are fetched on an IO thread and delivered on the main thread, with page, hasMore,
 * loading and nextPageToken carrying paging state between loadFeed, loadNextPage and reloadFeed.
 * The first load starts once the view is ready and the fragment is visible, from whichever of
 * onActivityCreated or setUserVisibleHint sees both conditions. Events from onEvent and card
 * clicks edit the adapter's item list in place, open screens or show confirmation dialogs, and
 * tracking calls record which part of a card was used.
 */
package app.feed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.syledor.tapatalkpro.activity.forum.feed.FeedGalleryActivity;
import com.syledor.tapatalkpro.activity.forum.more.SeeMorePopularActivity;
import com.syledor.tapatalkpro.bean.BlogListItem;
import com.syledor.tapatalkpro.bean.FeedRecommendDataModel;
import com.syledor.tapatalkpro.dialog.WelcomeCardClickListener;
import com.syledor.tapatalkpro.dialog.WelcomeCardHelper;
import com.syledor.tapatalkpro.dialog.WelcomeDismissListener;
import com.syledor.tapatalkpro.directory.feed.CardActionName;
import com.syledor.tapatalkpro.directory.onboarding.ObInterestActivity;
import com.syledor.tapatalkpro.directory.search.TKSearchContainerActivity;
import com.syledor.tapatalkpro.directory.topic.TKSelectForumToComposeTopicActivity;
import com.syledor.tapatalkpro.ui.HideableToolbar.MultiSwipeRefreshLayout;
import com.syledor.tapatalkpro.util.CustomizeLinearLayoutManager;
import com.melvodex.base.analytics.MelvodexTracker;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.model.UserBean;
import com.melvodex.base.network.action.ForumFetchAction;
import com.melvodex.base.util.OpenForumProfileBuilder;
import com.melvodex.iap.R;
import com.melvodex.postlib.model.Topic;
import com.melvodex.postlib.model.TopicReplyInfoBean;
import com.trello.rxlifecycle.android.FragmentEvent;

import ads.AdManager;
import app.forum.FeedPageOnSubscribe;
import app.forum.ForumFeedLoader;
import app.forum.core.EventMessage;
import app.forum.core.StringUtils;
import util.ActivityUtils;
import app.feed2.CardActionDismissListener;
import app.feed2.CardActionHandler;
import app.feed2.DismissNoOpListener;
import app.feed2.FeedRecommendLauncher;
import app.feed2.ShowLessDialog;
import app.signin.SocialSignInHelper;
import app.thread.ForumOpenIntentBuilder;
import app.follow2.ForumRecommender;
import session.UserSession;
import prefs.PreferenceHelper;
import logging.EventLogger;
import forums.ForumManager;
import feedcard.CardActionValidator;
import feedcard.CardButtonListener;
import feedcard.CardCellListener;
import feedcard.FeedRefreshListener;
import feedcard.SharedViewPool;
import feedcard.TrendingCardListener;
import app.forumfeed.ForumFeedItem;
import base.BaseFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import me.relex.circleindicator.CircleIndicator;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements the swipe-refresh callback and every card listener the adapter exposes, so one
 * instance handles all feed interaction; the host must be an AccountEntryActivity, because
 * onActivityCreated casts to it.
 */
public class FeedFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        AccountEntryActivity.TabFragment, FeedRefreshListener,
        TrendingCardListener, CardCellListener, CardButtonListener, CardActionListener2 {

    public AccountEntryActivity activity;
    public MultiSwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public CustomizeLinearLayoutManager layoutManager;
    public FeedAdapter feedAdapter;
    /**
     * Full-screen spinner; wherever the swipe spinner is turned on, it is turned on only when this
     * view is not visible, so the two are not shown together.
     */
    public View progressView = null;

    /**
     * One-based number of the page to fetch next; reset to 1 on reload and increased after each
     * non-empty response, so a value of 2 means the first page has just arrived.
     */
    public int page = 1;
    /**
     * loading keeps requests from overlapping: loadFeed sets it, a response or an error clears it,
     * and reloadFeed forces it off. hasMore takes each page's isEnd value, and while it is true
     * loadNextPage returns without fetching.
     */
    public boolean hasMore = false, loading = false;
    /**
     * Token from the last delivered page, sent with the page number on the next fetch.
     */
    public String nextPageToken;
    public ForumFeedLoader feedLoader;
    public SocialSignInHelper socialSignInHelper;

    /**
     * Stays null if constructing the listener throws in onActivityCreated.
     */
    public VipAdsScrollListener scrollListener;

    /**
     * Shared singleton; it is initialised only on a fresh start, not when the fragment is restored
     * from saved state.
     */
    public final ForumManager helper = ForumManager.Holder.INSTANCE;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (AccountEntryActivity) getActivity();
        // A saved state means the fragment is being restored, and the forum manager is not
        // initialised again.
        if (savedInstanceState != null) {
            savedInstanceState.getStringArrayList("ids");
        } else {
            helper.init(activity);
        }
        feedLoader = new ForumFeedLoader(activity);

        // From here on, setUserVisibleHint may start the first load; the flag is set before the
        // visibility check below, so one of the two paths always gets to start it.
        viewReady = true;
        refreshLayout.setOnRefreshListener(this);
        // The full-screen spinner covers the empty list until the first page arrives.
        progressView.setVisibility(View.VISIBLE);

        AccountEntryActivity activity = this.activity;
        // drop dismissed forum card entries ("id-timestamp") older than 30 days
        if (PreferenceManager.getDefaultSharedPreferences(activity).contains("main_feed_dimiss_fids")) {
            Set<String> set = PreferenceManager.getDefaultSharedPreferences(activity)
                    .getStringSet("main_feed_dimiss_fids", new HashSet<>());
            Iterator<String> iterator = set.iterator();
            while (iterator.hasNext()) {
                String entry = iterator.next();
                // An entry is examined only when "-" splits it into exactly two parts, so ids with
                // no dash or with extra dashes are kept. A timestamp that fails to parse leaves
                // time at 0, which always counts as older than 30 days (30 × 24 × 60 × 60 × 1000 =
                // 2,592,000,000 ms), so such an entry is removed.
                String[] split = entry.split("-");
                if (split.length == 2) {
                    long time = 0;
                    try {
                        time = Long.parseLong(split[1]);
                    } catch (Exception ignored) {
                    }
                    if (System.currentTimeMillis() - time >= 30L * 24 * 60 * 60 * 1000) {
                        iterator.remove();
                    }
                }
            }
            // The pruned set is written back every time the key exists, even when nothing was
            // removed.
            PreferenceManager.getDefaultSharedPreferences(activity).edit()
                    .putStringSet("main_feed_dimiss_fids", set).apply();
        }

        layoutManager = new CustomizeLinearLayoutManager();
        // Makes the list hand its child views back to the recycler when it is detached, so they
        // can return to the pool.
        layoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(layoutManager);
        feedAdapter = new FeedAdapter(activity, null);

        feedAdapter.trendingCardListener = this;
        feedAdapter.cardCellListener = this;
        feedAdapter.cardButtonListener = this;
        feedAdapter.cardActionListener = this;
        feedAdapter.feedRefreshListener = this;

        // Singleton pool shared through SharedViewPool; the caps below set how many detached views
        // of each type it may hold, and they apply to every list that uses this pool.
        SharedViewPool viewPool = SharedViewPool.Holder.INSTANCE;
        RecyclerView.RecycledViewPool pool = viewPool.pool;
        pool.setMaxRecycledViews(16777479, 2);
        pool.setMaxRecycledViews(16777475, 2);
        pool.setMaxRecycledViews(FeedAdapter.TYPE_TOPIC, 5);
        pool.setMaxRecycledViews(FeedAdapter.TYPE_FORUM, 5);
        pool.setMaxRecycledViews(FeedAdapter.TYPE_GALLERY, 5);
        pool.setMaxRecycledViews(FeedAdapter.TYPE_NOTIFICATIONS, 5);
        pool.setMaxRecycledViews(FeedAdapter.TYPE_FIND_FRIEND, 5);
        pool.setMaxRecycledViews(FeedAdapter.TYPE_PEOPLE, 5);
        pool.setMaxRecycledViews(16781314, 5);
        pool.setMaxRecycledViews(FeedAdapter.TYPE_GROUPS, 5);
        // The shared pool is attached before the adapter, so the first views created here can come
        // from holders recycled elsewhere.
        recyclerView.setRecycledViewPool(viewPool.pool);

        recyclerView.setAdapter(feedAdapter);

        // If the scroll listener cannot be built, the exception is swallowed and the list works
        // without it.
        try {
            scrollListener = new VipAdsScrollListener(this, layoutManager);
            recyclerView.addOnScrollListener(scrollListener);
        } catch (Exception e) {
        }

        if (refreshLayout != null) {
            // The swipe spinner's resting offset comes from a dimension resource, and the colours
            // come from the shared refresh palette.
            refreshLayout.setProgressViewEndTarget(false, activity.getResources()
                    .getDimensionPixelOffset(com.socialknowledge.airforums.R.dimen.feed_swipe_height));
            refreshLayout.setColorSchemeResources(ActivityUtils.getRefreshColors());
            // The checker decides when a pull may start a refresh; it holds the fragment weakly.
            refreshLayout.setCanChildScrollUp(new CanScrollUpChecker(this));
        }

        if (getUserVisibleHint() && !initialLoadStarted) {
            initialLoadStarted = true;
            // progressView was made visible above, so on this path false is passed and only the
            // full-screen spinner shows.
            refreshLayout.setRefreshing(progressView.getVisibility() != View.VISIBLE);
            loadFeed(true);
        }

        AccountEntryActivity activity1 = this.activity;
        // A close time of 0 means the welcome card was never closed.
        final long closeTime = activity1.getSharedPreferences("per_prefs", Context.MODE_PRIVATE)
                .getLong("feed_welcomecard_close_time", 0L);
        // The card may show when it was never closed, when more than 2,592,000,000 ms (30 days)
        // have passed since closing, or when the stored close time lies in the future. For
        // example, closed 10 days ago means not shown, while closed 31 days ago means shown.
        boolean mayShow = closeTime == 0 || System.currentTimeMillis() - closeTime > 2592000000L
                || System.currentTimeMillis() < closeTime;
        final int showCount = activity1.getSharedPreferences("per_prefs", Context.MODE_PRIVATE)
                .getInt("FEED_WELCOME_CARD_SHOW_TIMES", 0);
        // Limits the card to five showings: with a stored count of 4 it is shown and 5 is written
        // back, after which it never appears again.
        if (mayShow && showCount < 5) {
            RelativeLayout dialogView = (RelativeLayout) LayoutInflater.from(activity1)
                    .inflate(com.socialknowledge.airforums.R.layout.welcomecard_dialog_view, null);

            ViewPager viewPager = dialogView.findViewById(com.socialknowledge.airforums.R.id.feed_welcomecard_viewpager);
            CircleIndicator indicator = dialogView.findViewById(com.socialknowledge.airforums.R.id.pager_indicator);
            View closeView = dialogView.findViewById(com.smaato.sdk.R.id.close);

            WelcomeCardHelper welcomeCardHelper = new WelcomeCardHelper(activity1, viewPager, indicator);
            // Pages 0 to 3 are built and stored on the helper, and the pager adapter is created as
            // an inner instance of that same helper.
            welcomeCardHelper.firstPage = welcomeCardHelper.createPage(0);
            welcomeCardHelper.secondPage = welcomeCardHelper.createPage(1);
            welcomeCardHelper.thirdPage = welcomeCardHelper.createPage(2);
            welcomeCardHelper.fourthPage = welcomeCardHelper.createPage(3);

            // Keeps one page built on each side of the current page.
            viewPager.setOffscreenPageLimit(1);
            viewPager.setAdapter(welcomeCardHelper.pagerAdapter = welcomeCardHelper.new WelcomeCardPagerAdapter());

            indicator.setViewPager(viewPager);
            // The indicator observes the pager adapter, so its dots follow any change in page
            // count.
            welcomeCardHelper.pagerAdapter.registerDataSetObserver(indicator.getDataSetObserver());

            Dialog alertDialog = new AlertDialog.Builder(activity1)
                    .setView(dialogView)
                    .setCancelable(true)
                    .setOnDismissListener(new WelcomeDismissListener(activity1))
                    .create();
            alertDialog.show();

            // The close button gets the dialog and the activity; closing the dialog also runs the
            // dismiss listener set on the builder.
            closeView.setOnClickListener(new WelcomeCardClickListener(0, alertDialog, activity1));
            activity1.getSharedPreferences("per_prefs", Context.MODE_PRIVATE)
                    .edit().putInt("FEED_WELCOME_CARD_SHOW_TIMES", showCount + 1).apply();
        }

        socialSignInHelper = new SocialSignInHelper(this.activity);
        // Runs after a social sign-in attempt: the progress is always hidden, and only on success
        // is the activity marked for refresh, resumed, and told to reload the feed and refresh the
        // home tab.
        socialSignInHelper.callback = success -> {
            socialSignInHelper.hideProgress();
            if (success) {
                AccountEntryActivity entryActivity = FeedFragment.this.activity;
                entryActivity.needRefresh = true;
                entryActivity.onResume();
                entryActivity.feedFragment.reloadFeed();
                entryActivity.homeFragment.refresh();
            }
        };
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Relies on socialSignInHelper, which is created at the end of onActivityCreated.
        socialSignInHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (recyclerView != null) {
            // The margin is read again from resources so the value for the new configuration
            // applies.
            int margin = (int) getResources().getDimension(R.dimen.activity_lone_horizontal_margin);
            recyclerView.setPadding(margin, 0, margin, 0);
            if (feedAdapter != null)
                feedAdapter.notifyDataSetChanged();
            // true makes the favorite forums card refresh even when its forums are unchanged, as
            // their number depends on the configuration. The position it reports is refreshed.
            notifyItemsChanged(true);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.socialknowledge.airforums.R.layout.ics_feed_layout, container, false);
        recyclerView = view.findViewById(com.socialknowledge.airforums.R.id.feedfragment_listview);
        progressView = view.findViewById(com.socialknowledge.airforums.R.id.fullscreen_progress_lay);
        refreshLayout = view.findViewById(com.socialknowledge.airforums.R.id.swipe_refresh_layout);
        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removing the scroll listener and clearing the layout's callback drops the references
        // they hold to this fragment.
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        if (refreshLayout != null) refreshLayout.childScrollUpCallback = null;
    }

    public boolean pendingFlag = false;

    @Override
    public void onEvent(EventMessage event) {
        switch (event.getAction()) {
            case "com.syledor.tapatalkpro.activity|refresh_feedlist":
                onRefresh();
                break;
            case "com.syledor.tapatalkpro.activity|_update_groups_card_sort_type":
            case "com.syledor.tapatalkpro.activity|au_get_info_action_result":
            case "com.syledor.tapatalkpro.activity|update_forum_login_status":
            case "com.syledor.tapatalkpro.activity|update_forum_list":
                // These actions only rerun the favorite-forum refresh, without forcing it when the
                // forums are unchanged.
                notifyItemsChanged(false);
                break;
            case "com.syledor.tapatalkpro.activity|_unfollow_user":
                // Removes feed topics tied to the unfollowed user. The whole pass is inside a try,
                // so any exception stops it, leaves the remaining items alone and skips
                // notifyDataSetChanged.
                UserBean userBean = (UserBean) event.getExtras().get("user_bean");
                try {
                    for (int i = 0; i < feedAdapter.getItems().size(); i++) {
                        Object item = feedAdapter.getItems().get(i);
                        if (item instanceof Topic) {
                            Topic topic = (Topic) item;
                            switch (topic.getFeedType()) {
                                case "follows_sytaria_feed":
                                case "follows_feed":
                                case "follows_forum_feed":
                                case "thank_post":
                                case "follows_tt_topic":
                                case "like_post":
                                    // Within the user's forum (forum id compared as a string with
                                    // fid), a topic goes when its author id equals the user's
                                    // fuid.
                                    if (topic.getMelvodexForumId().equals("" + userBean.getFid())) {
                                        if (topic.getAuthorId().equals("" + userBean.getFuid())) {
                                            feedAdapter.getItems().remove(topic);
                                            // Stepping i back before continue makes the loop look
                                            // at the item that moved into this slot after the
                                            // removal.
                                            i--;
                                            continue;
                                        }
                                        // Also within that forum, a topic goes when the reply-list
                                        // check passes and its first reply was written by the
                                        // user.
                                        if (androidx.navigation.fragment.d_2.d0(topic.getReplyList())
                                                && ("" + userBean.getFuid()).equals(
                                                ((TopicReplyInfoBean) topic.getReplyList().get(0)).getUserId())) {
                                            feedAdapter.getItems().remove(topic);
                                            i--;
                                            continue;
                                        }
                                    }
                                    // Whatever the forum, a topic of these types also goes when
                                    // its ttAuid equals the user's auid.
                                    if (topic.getTtAuid() == userBean.getAuid()) {
                                        feedAdapter.getItems().remove(topic);
                                        i--;
                                    }
                                    break;
                            }
                        }
                    }
                    feedAdapter.notifyDataSetChanged();
                } catch (Exception ignored) {
                }
                break;
            case "com.syledor.tapatalkpro.activity|confirm_profile_info":
            case "eventname_save_profile_success":
                // A guest maps to "registration" and a signed-in user with an unverified email
                // maps to "confirm_email", each only while its preference flag is true; the flags
                // default to true.
                UserSession session = UserSession.getInstance();
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
                String type = "";
                if (session.isGuest()) {
                    if (preferences.getBoolean("show_feed_signup_card", true))
                        type = "registration";
                } else if (!session.isEmailVerified()) {
                    if (preferences.getBoolean("show_feed_confirm_email_card", true)) {
                        type = "confirm_email";
                    }
                }

                // Nothing more happens when neither card applies.
                if (StringUtils.isEmpty(type)) break;
                feedAdapter.getItems().size();
                break;
            case "Event_name_feed_sign_success":
                // Same steps as the sign-in callback set in onActivityCreated: mark for refresh,
                // resume, reload the feed and refresh the home tab.
                activity.needRefresh = true;
                activity.onResume();
                activity.feedFragment.reloadFeed();
                activity.homeFragment.refresh();
                break;
            case "Event_name_feed_facebook_sign":
                socialSignInHelper.signInWithFacebook();
                break;
            case "Event_name_feed_google_sign":
                socialSignInHelper.signInWithGoogle();
                break;
            case "com.syledor.tapatalkpro.activity|update_sytaria":
            case "com.syledor.tapatalkpro.activity|update_follow_user":
                if (feedAdapter != null) feedAdapter.notifyDataSetChanged();
                break;
            case "purchase_vip_successfully":
                if (feedAdapter != null && feedAdapter.getItems().size() != 0) {
                    // The subscription ad is a plain string item in the list; it is removed and
                    // the list redrawn only when present.
                    if (feedAdapter.getItems().contains("vip_subscription_ads")) {
                        feedAdapter.getItems().remove("vip_subscription_ads");
                        feedAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case "com.syledor.tapatalkpro.activity|eventname_remove_feed_recommend_item":
                if (feedAdapter != null) {
                    // Only the first "recommend_forums" model is removed, since the loop breaks
                    // right after.
                    for (int i = 0; i < feedAdapter.getItems().size(); i++) {
                        Object object = feedAdapter.getItems().get(i);
                        if (object instanceof FeedRecommendDataModel) {
                            FeedRecommendDataModel model = (FeedRecommendDataModel) object;
                            if ("recommend_forums".equals(model.getFeedType())) {
                                feedAdapter.removeItem(model);
                                break;
                            }
                        }
                    }
                }
                break;
            case "com.syledor.tapatalkpro.activity|_unsubscribe_sytaria_in_feed":
                // tid comes from the "melvodex_forumid" extra and is compared with
                // getMelvodexForumId; fid comes from "subforumid" and is compared with getForumId.
                String tid = (String) event.getExtras().get("melvodex_forumid");
                String fid = (String) event.getExtras().get("subforumid");
                // Drops every subscribe_forum topic that matches both the forum id and the
                // sytaria id. i is decremented after each removal so no item is skipped.
                for (int i = 0; i < feedAdapter.getItems().size(); i++) {
                    Object o = feedAdapter.getItems().get(i);
                    if (o instanceof Topic) {
                        Topic topic = (Topic) o;
                        if ("subscribe_forum".equals(topic.getFeedType()) && topic.getMelvodexForumId().equals(tid)
                                && topic.getForumId().equals(fid)) {
                            feedAdapter.getItems().remove(topic);
                            i--;
                        }
                    }
                }
                feedAdapter.notifyDataSetChanged();
                break;
        }
    }

    public boolean initialLoadStarted = false;
    public boolean viewReady = false;

    @Override
    public final void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);
        // Before onActivityCreated has set viewReady nothing happens here; that method starts the
        // load itself if the fragment is already visible.
        if (isVisible && viewReady) {
            if (!initialLoadStarted) {
                initialLoadStarted = true;
                refreshLayout.setRefreshing(progressView.getVisibility() != View.VISIBLE);
                loadFeed(true);
            }
            // Clears the feed tab indicator each time the tab becomes visible once the view is
            // ready, whether or not a load was started.
            PreferenceHelper.updateTabIndicator("feed", false);
        }
    }

    public final void loadFeed(boolean reload) {
        // Only one request at a time: calls made while loading are dropped, not queued.
        if (loading) {
            return;
        }
        loading = true;
        if (reload) {
            // A reload resets the paging state before fetching page 1 on an IO thread.
            hasMore = false;
            page = 1;
            // bindUntilEvent(DESTROY) ends the subscription when the fragment is destroyed, so no
            // result reaches it afterwards.
            Observable.create(new com.applovin.exoplayer2.a.d0_2(feedLoader, 2), Emitter.BackpressureMode.BUFFER)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new com.applovin.exoplayer2.e.b.TargetedCallback(this, 7));
        } else {
            loadNextPage();
        }
    }

    public final void loadNextPage() {
        // While hasMore is true, no fetch is made; loading is still cleared so later calls are not
        // blocked.
        if (this.hasMore) {
            loading = false;
            return;
        }

        // A new loader is created for each page request.
        feedLoader = new ForumFeedLoader(activity);
        // Fetches the current page number together with the saved token on an IO thread; results
        // arrive on the main thread until the fragment is destroyed.
        Observable.create(new FeedPageOnSubscribe(feedLoader, page, nextPageToken), Emitter.BackpressureMode.BUFFER)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Subscriber<ForumFeedLoader.FeedPage>() {
            @Override
            public final void onNext(ForumFeedLoader.FeedPage data) {
                // Every response, including a null one, ends the loading state first.
                loading = false;
                if (data != null) {
                    ArrayList items = data.items;
                    // A null list or a non-empty list takes this branch. An empty list, or null
                    // data, falls through to the tail below, which only stops the spinners and
                    // leaves page and token unchanged.
                    if (items == null || items.size() != 0) {
                        // page moves forward here, so the page just shown was the first when it is
                        // 2 in the check below.
                        page++;
                        refreshLayout.setRefreshing(false);
                        progressView.setVisibility(View.GONE);
                        feedAdapter.removeAllLoading();
                        if (androidx.navigation.fragment.d_2.d0(items)) {
                            // Items are appended only when the list check passes, and hasMore then
                            // takes the page's isEnd value.
                            hasMore = data.isEnd;
                            feedAdapter.getItems().addAll(items);
                            if (page == 2) {
                                AdManager adManager = new AdManager(activity, null, "feed");
                                // The ad slot is inserted only for the first page and only when
                                // the page has at least as many items as the frequency. For
                                // example, with an empty list, 20 new items and a frequency of 5,
                                // the index is 20 − 20 + 5 = 5, making the ad the sixth row.
                                if (adManager.adState > 1 && items.size() >= adManager.getFrequency2())
                                    feedAdapter.getItems().add(feedAdapter.getItems().size() - items.size() + adManager.getFrequency2(), adManager.createSlot("feed"));
                            }
                            feedAdapter.notifyDataSetChanged();
                            // The token is stored only when items were appended; it is sent with
                            // the next page request.
                            nextPageToken = data.nextToken;
                            // Only the first page reports new items: the tip shows when the feed
                            // tab (index 0) is current, and the count is stored on the activity
                            // for the badge.
                            if (page == 2 && data.newFeedCount > 0) {
                                if (activity.currentTab == 0)
                                    activity.showNewFeedTip(true, new JumpToLastItemClickListener(FeedFragment.this));
                                activity.newFeedCount = data.newFeedCount;

                                int unreadCount = activity.newFeedCount;
                                if (unreadCount > 0) {
                                    activity.feedBadge.setVisibility(View.VISIBLE);
                                    // The badge caps its text: a count of 150 shows "99+", while
                                    // 42 shows "42".
                                    if (unreadCount > 99) {
                                        activity.feedBadge.setText("99+");
                                    } else {
                                        activity.feedBadge.setText(String.valueOf(unreadCount));
                                    }
                                } else {
                                    if (activity.feedBadge != null) {
                                        activity.feedBadge.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                        return;
                    }
                }
                // Reached for null data or an empty list; loading was already cleared above.
                refreshLayout.setRefreshing(false);
                progressView.setVisibility(View.GONE);
                feedAdapter.removeAllLoading();
            }

            @Override
            public final void onError(Throwable e) {
                // On failure page and token stay as they were, so a later refresh or scroll can
                // retry the same request.
                refreshLayout.setRefreshing(false);
                progressView.setVisibility(View.GONE);
                feedAdapter.removeAllLoading();
                loading = false;
            }

            @Override
            public final void onCompleted() {
            }
        });
    }

    public final void reloadFeed() {
        // Clears loading first, so a reload still goes ahead while an earlier request is in
        // flight.
        loading = false;
        hasMore = false;
        BaseFeedAdapter adapter = feedAdapter;
        if (adapter != null) {
            if (progressView != null) {
                // The full-screen spinner shows only when the list is empty; otherwise the old
                // items stay visible under the swipe spinner.
                if (adapter.getItems().size() == 0) {
                    progressView.setVisibility(View.VISIBLE);
                }
            }
            // The new-feed tip is hidden, since the reload may bring a new count.
            activity.showNewFeedTip(false, null);
            page = 1;
            // Does nothing before onActivityCreated, because the adapter is null until then.
            loadFeed(true);
        }
    }

    @Override
    public final void onRefresh() {
        // Called by the swipe gesture and by the refresh_feedlist event; while a load is running,
        // the spinner the gesture started is stopped and no new load begins.
        if (!loading) {
            refreshLayout.setRefreshing(progressView.getVisibility() != View.VISIBLE);
            reloadFeed();
        } else {
            refreshLayout.setRefreshing(false);
        }
    }

    public boolean refreshDisabled = false;

    @Override
    public final void disableSwipeRefresh() {
        refreshLayout.setEnabled(false);
        // The flag records that enableSwipeRefresh must reset the layout's touch handling.
        refreshDisabled = true;
    }

    @Override
    public final void enableSwipeRefresh() {
        refreshLayout.setEnabled(true);
        if (refreshDisabled) {
            refreshDisabled = false;
            // After re-enabling, a made-up ACTION_DOWN at (0, 0) is fed to the layout so its
            // gesture tracking starts from a fresh touch; the event is recycled because obtain
            // takes it from a pool.
            long now = SystemClock.uptimeMillis();
            MotionEvent event = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0);
            refreshLayout.onTouchEvent(event);
            event.recycle();
        }
    }

    @Override
    public final void onTrendingCardAction(CardActionName action, Object item, int position) {
        // Every trending-card action is tracked with element "All" before it is dispatched.
        CardActionValidator.track(action, "All");

        AccountEntryActivity activity = FeedFragment.this.activity;
        FeedAdapter adapter = feedAdapter;
        switch (action) {
            case TrendingCard_Global_TrendingSeeMore:
                Intent intent = new Intent(activity, SeeMorePopularActivity.class);
                intent.putExtra("type", 2);
                activity.startActivity(intent);
                break;
            case TrendingCard_Feed_ForumTrendingSeeMore:
            case TrendingCard_Feed_NewArticlesSeeMore:
            case TrendingCard_Trending_Discussion_SeeMore:
                FeedRecommendLauncher.openRecommendedForum(item, activity, adapter);
                break;
            case TrendingCard_Feed_ForumFeed_Gallery_SeeMoreAction:
                FeedRecommendDataModel model = null;
                // Reads the adapter item at position, not the item argument; nothing opens unless
                // it is a FeedRecommendDataModel whose forum the adapter can find.
                if (adapter.getItems().get(position) instanceof FeedRecommendDataModel) {
                    model = (FeedRecommendDataModel) adapter.getItems().get(position);
                    MelvodexForum melvodexForum = adapter.findForum(model.getForumID());
                    if (melvodexForum != null) {
                        Intent i = new Intent(activity, FeedGalleryActivity.class);
                        i.putExtra("melvodex_forum_id", melvodexForum.getId());
                        activity.startActivity(i);
                        // Logged only when the gallery was actually opened.
                        EventLogger.log(activity);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onCardCellClick(CardActionName action, Object item, int position) {
        // Clicks without an item are neither tracked nor handled.
        if (item == null) {
            return;
        }
        CardActionValidator.track(action, "Cell");

        CardActionHandler.handleCardAction(action, item, activity, feedAdapter);
    }

    @Override
    public final void onCardAction(CardActionName action, Object item, int position) {
        // Every "more" action is tracked with element "More"; only the cases below show a dialog.
        CardActionValidator.track(action, "More");

        final AccountEntryActivity activity = FeedFragment.this.activity;
        final FeedAdapter feedAdapter = FeedFragment.this.feedAdapter;
        switch (action) {
            case FeedPersonalizeMelvodexCard_MoreAction:
            case TrendingCard_Global_TrendingHeadMore:
                // Both actions use the shared show-less confirmation, with an empty extra string.
                ShowLessDialog.showConfirmDialog(activity, action, position, "", feedAdapter);
                break;
            case TrendingCard_Feed_ForumFeed_Gallery_MoreAction:
            case TrendingCard_Feed_NewArticlesHeadMore:
            case TrendingCard_Feed_ForumTrendingHeadMore:
                if (item instanceof FeedRecommendDataModel) {
                    FeedRecommendDataModel model = ((FeedRecommendDataModel) item);
                    final String forumId = model.getForumID();
                    final String forumName = model.getForumName();

                    // A named forum gives a title built from the quoted name, for example "Cars"
                    // becomes "\"Cars\"", and a Dismiss button; with no name the title is the
                    // generic show-less text and the button reads Yes.
                    boolean isForumAction = !StringUtils.isEmpty(forumName);
                    int buttonTextId = isForumAction ? R.string.dismiss : R.string.yes;
                    String titleStr = isForumAction ?
                            activity.getString(R.string.leftright_card_moredialog_title, "\"" + forumName + '"')
                            : activity.getString(R.string.showless);

                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                    androidx.appcompat.app.AlertDialog.Builder dialog =
                            new androidx.appcompat.app.AlertDialog.Builder(activity);
                    View titleView = LayoutInflater.from(activity)
                            .inflate(com.socialknowledge.airforums.R.layout.feedcard_dialog_title_textview, null);
                    ((TextView) titleView.findViewById(com.socialknowledge.airforums.R.id.feedcard_dialog_title))
                            .setText(titleStr);
                    dialog.setCustomTitle(titleView);
                    // The positive button gets the forum id, the card position and a preferences
                    // editor to carry out the dismissal; Cancel does nothing.
                    dialog.setPositiveButton(buttonTextId, new CardActionDismissListener(position, activity, editor, action, feedAdapter, forumId));
                    dialog.setNegativeButton(R.string.cancel, new DismissNoOpListener());
                    dialog.create().show();
                }
                break;
            case TrendingCard_Feed_Recommend_Forum_MoreAction:
                androidx.appcompat.app.AlertDialog.Builder dialog =
                        new androidx.appcompat.app.AlertDialog.Builder(activity);
                dialog.setTitle(R.string.showless);
                // Recommend-forum cards get a plain show-less dialog whose Yes handler receives
                // the card's position and item.
                dialog.setPositiveButton(R.string.yes, new ItemActionListener(position, activity, feedAdapter, item));
                dialog.setNegativeButton(R.string.cancel, new NoOpClickListener());
                dialog.create().show();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onCardButtonClick(CardActionName action, Object item, int position) {
        if (action != null) {
            // The first switch only picks tracking strings: by default an event
            // "global_shortcut_click" with element "Button", and no source.
            String sourceStr = null, elementStr = "Button", eventStr = "global_shortcut_click";
            switch (action) {
                case TrendingCard_Group_Card_ViewAll:
                    elementStr = "All";
                    eventStr = null;
                    sourceStr = "Group";
                    break;
                case FeedFollowForumCard_FollowAction:
                    sourceStr = item instanceof ForumFeedItem ? ((ForumFeedItem) item).feedType : null;
                    eventStr = null;
                    break;
                case DiscussionCard_MoreAction:
                case FeedFollowForumCard_MoreAction:
                    sourceStr = item instanceof Topic ? ((Topic) item).getFeedType()
                            : item instanceof ForumFeedItem ? ((ForumFeedItem) item).feedType : null;
                    elementStr = "More";
                    eventStr = null;
                    break;
                case DiscussionCard_UserHeaderIconClickAction:
                    sourceStr = item instanceof Topic ? ((Topic) item).getFeedType() : null;
                    elementStr = "Avatar";
                    eventStr = null;
                    break;
                case TrendingCard_Group_Card_Add_More:
                case TrendingCard_Group_Card_Open_MelvodexForum:
                    elementStr = "Cell";
                    eventStr = null;
                    sourceStr = "Group";
                    break;
                case TrendingCard_Group_Card_Get_Started:
                    eventStr = null;
                    sourceStr = "Group";
                    break;
                case FeedQuickAction_CreateGroup:
                    sourceStr = "Type";
                    elementStr = "Group";
                    break;
                case FeedQuickAction_CreateMsg:
                    elementStr = "PM";
                    sourceStr = "Type";
                    break;
                case FeedQuickAction_CreateTopic:
                    elementStr = "Topic";
                    sourceStr = "Type";
                    break;
                case FeedQuickAction_CreatePhoto:
                    elementStr = "Photo";
                    sourceStr = "Type";
                    break;
                default:
                    // Other actions clear the element, so nothing is tracked for them.
                    elementStr = null;
                    eventStr = null;
                    break;
            }
            // Tracking needs both a source and an element. For example,
            // FeedQuickAction_CreateTopic keeps eventStr and sends an event with source "Type" and
            // element "Topic", while TrendingCard_Group_Card_ViewAll clears eventStr and records a
            // click with "Group" and "All".
            if (StringUtils.isNotEmpty(sourceStr) && StringUtils.isNotEmpty(elementStr)) {
                if (StringUtils.isNotEmpty(eventStr))
                    MelvodexTracker.getInstance().trackEventWithProperty(eventStr, sourceStr, elementStr);
                else
                    MelvodexTracker.getInstance().trackClick(sourceStr, elementStr);
            }
        }

        final AccountEntryActivity activity = FeedFragment.this.activity;
        final FeedAdapter feedAdapter = FeedFragment.this.feedAdapter;
        // The second switch carries out the action; actions not listed do nothing.
        switch (action) {
            case FeedPersonalizeMelvodexCard_PersonalizeAction:
                Intent i = new Intent(activity, ObInterestActivity.class);
                i.putExtra("key_data_from", "type_for_feed");
                activity.startActivity(i);
                break;
            case FindFriendCard_GetStartAction:
                activity.openFindFriends();
                break;
            case GalleryCard_Group_Logo_Clicked:
                // Looks up the adapter item at position, as the trending see-more gallery case
                // does.
                if (feedAdapter.getItems().get(position) instanceof FeedRecommendDataModel)
                    FeedRecommendLauncher.openRecommendedForum(feedAdapter.getItems().get(position), activity, feedAdapter);
                break;
            case DiscussionCard_MoreAction:
            case FeedFollowForumCard_MoreAction:
                FeedItemActions.showItemMenu(activity, item, feedAdapter);
                break;
            case DiscussionCard_ItemClickAction:
            case FeedLikePhotoCard_ItemClickAction:
            case FeedFollowForumCard_ItemClickAction:
                FeedItemActions.openFeedItem(activity, item, true);
                break;
            case DiscussionCard_ReplyArea_ClickAction:
                FeedItemActions.openTopicPost(activity, ((Topic) item), true);
                break;
            case TrendingCard_Group_Card_NUM_30_More:
            case TrendingCard_Group_Card_ViewAll:
                activity.showAllGroups();
                break;
            case FeedQuickAction_CreateGroup:
                activity.createGroup();
                break;
            case FeedQuickAction_CreateMsg:
                activity.composeMessage(true);
                break;
            case FeedQuickAction_CreateTopic:
                activity.startActivity(new Intent(activity, TKSelectForumToComposeTopicActivity.class));
                break;
            case FeedQuickAction_CreatePhoto:
                activity.createPhoto();
                break;
            case TrendingCard_Group_Card_Get_Started:
            case TrendingCard_Group_Card_Add_More:
                activity.startActivity(new Intent(activity, TKSearchContainerActivity.class));
                break;
            case TrendingCard_Group_Card_Open_MelvodexForum:
                if (item instanceof MelvodexForum) {
                    new ForumOpenIntentBuilder(activity, (MelvodexForum) item).openForum();
                }
                break;
            case FeedFollowForumCard_FollowAction:
                if (item instanceof ForumFeedItem) {
                    ForumFeedItem feedForumItem = (ForumFeedItem) item;
                    MelvodexForum forum = feedForumItem.forum;

                    // Only items whose feed type is "follows_forum_feed" are followed; the request
                    // is bound to the activity's lifecycle and its result goes to a subscriber
                    // holding the adapter.
                    if ("follows_forum_feed".equals(feedForumItem.feedType)) {
                        new ForumRecommender(activity).followForum(forum)
                                .compose(activity.bindLifecycle())
                                .subscribe(new BooleanResultSubscriber(feedAdapter));
                    }
                }
                break;
            case DiscussionCard_ForumHeaderIconClickAction:
                if (item instanceof Topic) {
                    Topic topic = (Topic) item;
                    // Search-tag cards are not tracked here.
                    if (!topic.isSearchTagCard()) {
                        MelvodexTracker.getInstance().trackClick(topic.getFeedType(), "Avatar");
                    }

                    // A topic that carries its forum object opens it directly; otherwise the forum
                    // is fetched by id, and an empty id ends the action.
                    MelvodexForum melvodexForum = topic.getMelvodexForum();
                    if (melvodexForum != null) {
                        new ForumOpenIntentBuilder(activity, melvodexForum).openForum();
                    } else {
                        if (StringUtils.isEmpty(topic.getMelvodexForumId()))
                            break;
                        ForumFetchAction fetchAction = new ForumFetchAction(activity);
                        fetchAction.fetchForum(topic.getMelvodexForumId(),
                                new com.amazon.aps.ads.activity.a_2(activity, 8));
                    }
                } else if (item instanceof BlogListItem) {
                    // Blog items follow the same rule as topics: open the attached forum, or fetch
                    // it by id unless the id is empty.
                    BlogListItem blogListItem = (BlogListItem) item;
                    if (blogListItem.getMelvodexForum() != null) {
                        new ForumOpenIntentBuilder(activity, blogListItem.getMelvodexForum()).openForum();
                    } else {
                        if (StringUtils.isEmpty(blogListItem.getMelvodexForumId()))
                            break;
                        ForumFetchAction fetchAction = new ForumFetchAction(activity);
                        fetchAction.fetchForum(blogListItem.getMelvodexForumId(),
                                new com.facebook.login.widget.b_2(activity, 2));
                    }
                }
                break;
            case DiscussionCard_UserHeaderIconClickAction:
                String uid = "", avatarUrl = "", username = "";
                if (item instanceof Topic) {
                    Topic topic = (Topic) item;
                    // For "like_post" and "thank_post" the avatar belongs to the followed user.
                    // For other types it is the first replier's when the reply-list check passes,
                    // and otherwise the topic author's.
                    if (!"like_post".equals(topic.getFeedType()) && !"thank_post".equals(topic.getFeedType())) {
                        if (androidx.navigation.fragment.d_2.d0(topic.getReplyList())) {
                            avatarUrl = ((TopicReplyInfoBean) topic.getReplyList().get(0)).getUserIconUrl();
                            uid = ((TopicReplyInfoBean) topic.getReplyList().get(0)).getUserId();
                            username = ((TopicReplyInfoBean) topic.getReplyList().get(0)).getUserName();
                        } else {
                            uid = topic.getAuthorId();
                            avatarUrl = topic.getIconUrl();
                            username = topic.getDisplayUsername();
                        }
                    } else {
                        uid = topic.getFollowUserId();
                        avatarUrl = topic.getFollowUserAvatar();
                        username = topic.getDisplayUsername();
                    }
                    int fid = androidx.room.m_2.Y(topic.getMelvodexForumId());
                    OpenForumProfileBuilder.ProfileParams profileParams = new OpenForumProfileBuilder.ProfileParams();
                    // The profile screen is reached with a view intent whose URI scheme is the
                    // app's package name; the forum id goes both into the params and as a separate
                    // extra.
                    Uri uri = Uri.parse(activity.getApplicationContext().getPackageName() + "://profile/view_forum_profile");
                    Intent in = new Intent(Intent.ACTION_VIEW);
                    in.setData(uri);
                    profileParams.forumId = fid;
                    in.putExtra("melvodex_forum_id", fid);
                    profileParams.userName = username;
                    profileParams.userId = uid;
                    profileParams.avatarUrl = avatarUrl;
                    profileParams.isForumFeed = false;
                    in.putExtra("forum_profile", profileParams);

                    // The request code is read from the params just created here, and the
                    // result-returning start is used only when it is nonzero.
                    int requestCode = profileParams.requestCode;
                    if (requestCode != 0)
                        activity.startActivityForResult(in, requestCode);
                    else {
                        activity.startActivity(in);
                    }
                } else if (item instanceof BlogListItem) {
                    BlogListItem blogListItem = (BlogListItem) item;
                    // Blog items open a profile only when they are forum-feed topics, and then
                    // isForumFeed is true.
                    if (blogListItem.isForumFeedTopic()) {
                        int fid = blogListItem.getMelvodexForum().getId();
                        OpenForumProfileBuilder.ProfileParams profileParams = new OpenForumProfileBuilder.ProfileParams();
                        Uri uri = Uri.parse(activity.getApplicationContext().getPackageName() + "://profile/view_forum_profile");
                        Intent in = new Intent(Intent.ACTION_VIEW);
                        in.setData(uri);
                        profileParams.forumId = fid;
                        in.putExtra("melvodex_forum_id", fid);
                        profileParams.userName = blogListItem.getUserName();
                        profileParams.userId = blogListItem.getUserId();
                        profileParams.isForumFeed = true;
                        in.putExtra("forum_profile", profileParams);

                        int requestCode = profileParams.requestCode;
                        if (requestCode != 0)
                            activity.startActivityForResult(in, requestCode);
                        else {
                            activity.startActivity(in);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    public static final int INITIAL_VALUE = 0;

    public final void notifyItemsChanged(boolean needWait) {
        // FavoriteForumLoader runs on an IO thread and emits adapter positions that it reports as
        // refreshed; the subscription follows the activity's lifecycle, not the fragment's.
        Observable.create(new FavoriteForumLoader(this, needWait), Emitter.BackpressureMode.BUFFER)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindLifecycle())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public final void onNext(Integer position) {
                        // -1 means there is no row to redraw; errors are ignored, so a failed
                        // check leaves the list as it was.
                        if (position != -1)
                            feedAdapter.notifyItemChanged(position);
                    }

                    @Override
                    public final void onError(Throwable e) {
                    }

                    @Override
                    public final void onCompleted() {
                    }
                });
    }

    /**
     * Tells the refresh layout whether the list can still scroll up, which decides if a pull
     * starts a refresh; the fragment is held weakly so the layout's callback does not keep it
     * alive.
     */
    public static final class CanScrollUpChecker implements MultiSwipeRefreshLayout.CanChildScrollUpCallback {
        public final WeakReference<FeedFragment> fragmentRef;

        public CanScrollUpChecker(FeedFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public final boolean canChildScrollUp() {
            if (fragmentRef.get() != null) {
                // An empty list cannot scroll, so a pull may refresh; otherwise direction -1 asks
                // whether content lies above the top. A cleared reference also returns false.
                if (fragmentRef.get().feedAdapter.getItemCount() == 0) {
                    return false;
                } else {
                    return fragmentRef.get().recyclerView.canScrollVertically(-1);
                }
            }
            return false;
        }
    }
}
