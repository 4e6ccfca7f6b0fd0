/*
 * Drives a forum home screen. The constructor creates the FeedAdapter and registers this presenter
 * as its card listeners. clearAndRefresh resets the paging state and subscribes to an Rx chain of
 * section loads. Every ForumHomeData the chain emits passes through applyHomeData, which keeps
 * items sorted by ORDER, appends feed entries to feed, and rebuilds the adapter's list as sections
 * followed by feed. Card taps come back through onCardAction and onTrendingCardAction, which open
 * panes or activities on the hosting SlidingMenuActivity.
 */
package app.feed2;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.model.UserBean;
import com.melvodex.postlib.model.Topic;
import com.socialknowledge.airforums.R;
import com.syledor.tapatalkpro.activity.forum.feed.FeedGalleryActivity;
import com.syledor.tapatalkpro.activity.forum.home.forumlist.SytariaClickHandler;
import com.syledor.tapatalkpro.bean.PrivateMessage;
import com.syledor.tapatalkpro.directory.feed.CardActionName;
import com.syledor.tapatalkpro.forum.conversation.ConversationListFragment;
import com.syledor.tapatalkpro.forum.createforum.ForumUpdater;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import app.blog.feed.UserListAdapter;
import app.feed.FeedAdapter;
import app.feed3.FeedLoadAction;
import app.feed3.FeedParser;
import app.feed3.OnlineUsersFetcher;
import app.feed3.OnlineUsersSubscriber;
import app.feedmodel.FeedResult;
import app.forum.core.StringUtils;
import app.forum.notification.ForumNotificationFragment;
import app.forum.request.FeedViewContext;
import app.forum.request.HomeFeedLoader;
import app.forum.request.TopicListRequest;
import app.gallery.SytariaActions;
import app.gallery.SytariaListLoader;
import app.home.ForumHomeData;
import app.pm.PrivateMessagesRequest;
import app.sytaria.ForumUserApi;
import app.sytaria.MemberResultFetcher;
import app.sytaria.OnlineUserFilter;
import cards.CardActionListener;
import feedcard.TrendingCardListener;
import com.melvodex.base.network.engine.MelvodexEngine;
import rx.Emitter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import ui.people.OnlineUsersFragment;

/**
 * A forum's home. Page 1 loads its sections one after another and shows each as it comes, in
 * ORDER; later pages append the forum's feed. A forum in lite mode gets the sections a guest can
 * read and no feed.
 */
public final class FeedPresenter implements CardActionListener, TrendingCardListener {
    /** Section types in the order they are shown: messages, notifications, welcome message, unread, subscribed, announcements and stickies, subscribed subforums, online users, subforums, most recent, gallery, articles, trending. */
    static final int[] ORDER = {12, 13, 14, 7, 8, 11, 6, 16, 4, 9, 15, 3, 2};

    public final SlidingMenuActivity activity;
    public final Context context;
    public ForumStatus forumStatus;
    public final FeedAdapter adapter;
    public final LinearLayoutManager layoutManager;
    public final SwipeRefreshLayout refreshLayout;
    public final ForumUpdater forumUpdater;
    /** The sections shown, in ORDER; the feed's entries follow them in the adapter. */
    public final ArrayList<ForumHomeData> items = new ArrayList<>();
    /**
     * Holds the feed entries taken from type 10 results; it is only ever appended to until
     * clearAndRefresh empties it.
     */
    public final ArrayList<Object> feed = new ArrayList<>();
    /**
     * Page 1 holds the sections; a page n above 1 loads feed page n - 1.
     */
    public int page = 1;
    public boolean loadingMore, vipChecked, atTop = true, blocked, pendingRefresh;

    public FeedPresenter(SlidingMenuActivity activity, ForumStatus forumStatus, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        this.forumStatus = forumStatus;
        this.refreshLayout = refreshLayout;
        this.adapter = new FeedAdapter(activity, forumStatus);
        // The adapter refers back to this presenter and sends its card events to
        // onTrendingCardAction and onCardAction.
        adapter.presenter = this;
        adapter.trendingCardListener = this;
        adapter.cardCellListener = this::onCardAction;
        this.layoutManager = new LinearLayoutManager(activity);
        this.forumUpdater = new ForumUpdater(activity, forumStatus);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new ForumHomeScrollListener(this));
    }

    public String getString(int resId) {
        return context.getString(resId);
    }

    /** Drops what is shown and loads page 1 again. */
    public void clearAndRefresh() {
        // The flags, the page and both lists are reset first. The adapter's list is emptied at
        // once, so the screen stays blank until the first section arrives.
        pendingRefresh = false;
        blocked = false;
        vipChecked = false;
        page = 1;
        items.clear();
        feed.clear();
        adapter.getItems().clear();
        adapter.notifyDataSetChanged();
        refreshLayout.setRefreshing(true);
        // loadingMore stays true until finishLoad. The chain is chosen by lite mode, unsubscribed
        // when the activity reaches DESTROY, and delivered on Android's main thread.
        loadingMore = true;
        (forumStatus.isLiteMode() ? loadLiteHome() : loadFullHome())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ForumHomeLoadSubscriber(this));
    }

    /** Page 1: every section the user may read; later pages: the forum's feed. */
    public Observable<ForumHomeData> loadFullHome() {
        if (page > 1) {
            // Home page 2 asks for feed page 1. The time is passed in whole seconds since the
            // epoch.
            return Observable.create(new FeedLoadAction(new FeedParser(activity), forumStatus.getId(), page - 1, System.currentTimeMillis() / 1000),
                    Emitter.BackpressureMode.BUFFER);
        }
        TopicListRequest request = new TopicListRequest(context, forumStatus);
        ArrayList<Observable> steps = new ArrayList<>();
        // Messages, unread topics, subscribed topics and subscribed subforums need a signed-in
        // user, so guests skip these four steps.
        if (forumStatus.isLogin()) {
            steps.add(new PrivateMessagesRequest(context, forumStatus).load(5).map(new PrivateMessageMapper(this)));
            steps.add(request.load("get_unread_topic", 0, 19).flatMap(new TopicIdsMapper(this)).map(new UnreadDiscussionsMapper(this)));
            steps.add(request.load("get_subscribed_topic", 0, 19).flatMap(new TopicIdsMapper(this)).map(new SubscribedDiscussionsMapper(this)));
            steps.add(new app.sytaria.SytariaLoader(activity, forumStatus).load().map(new CategoryFirstFiveMapper(this)));
        }
        steps.add(loadHomeFeed());
        steps.add(loadWelcome());
        steps.addAll(loadGuestSections(request));
        // The order of the steps only decides when each section arrives. applyHomeData places
        // every section by ORDER, so reordering the steps does not move sections on screen.
        return sequence(steps);
    }

    /** Page 1 only: what a guest may read. */
    public Observable<ForumHomeData> loadLiteHome() {
        if (page > 1) {
            // Lite mode has no feed, so any page past 1 yields nothing and completes at once.
            return Observable.empty();
        }
        return sequence(loadGuestSections(new TopicListRequest(context, forumStatus)));
    }

    private ArrayList<Observable> loadGuestSections(TopicListRequest request) {
        ArrayList<Observable> steps = new ArrayList<>();
        // zip waits for both the top and the announcement lists and merges them into one step. If
        // either request fails, sequence drops the whole step.
        steps.add(Observable.zip(request.load("get_topic", "", 0, 19, "TOP"), request.load("get_topic", "", 0, 19, "ANN"), new TopicListMerger(this)));
        steps.add(loadOnlineUsers());
        // The subforum loader runs synchronously, with the SNC call method set before run. The
        // subscribeOn in sequence keeps this work on an io thread.
        steps.add(Observable.fromCallable(() -> {
            SytariaListLoader loader = new SytariaListLoader(context, forumStatus, false, false);
            loader.engine.callMethod = MelvodexEngine.CallMethod.SNC;
            loader.run();
            return loader;
        }).flatMap(loader -> Observable.create(new SytariaLoader(this), Emitter.BackpressureMode.BUFFER)));
        steps.add(request.load("get_latest_topic", 0, 19).flatMap(new TopicIdsMapper(this)).map(new MostRecentMapper(this)));
        return steps;
    }

    /** Who is online: from the member list where the forum has one, else from get_online_users. */
    private Observable loadOnlineUsers() {
        ArrayList params = new ArrayList();
        Observable users;
        if (forumStatus.isSupportGetMemberList()) {
            // The member-list path passes 1 and 50 to the fetcher and filters the result; the
            // other path passes an empty list. Both paths share the final mapping step.
            params.add(1);
            params.add(50);
            users = Observable.create(new MemberResultFetcher(new ForumUserApi(activity, forumStatus), params), Emitter.BackpressureMode.BUFFER)
                    .map(new OnlineUserFilter());
        } else {
            users = Observable.create(new OnlineUsersSubscriber(new OnlineUsersFetcher(activity, forumStatus), params), Emitter.BackpressureMode.BUFFER);
        }
        return users.flatMap(new ForumTopicsMapper(this));
    }

    /** The app's sections of the forum (notifications, gallery, articles, trending); a forum without the app's feed keeps only notifications. */
    private Observable loadHomeFeed() {
        MelvodexForum forum = forumStatus.melvodexForum;
        Observable sections = Observable.create(new HomeFeedLoader(new FeedViewContext(activity, forum), forumStatus.getForumId()),
                Emitter.BackpressureMode.BUFFER).flatMap(list -> Observable.from((List) list));
        return forum.isFeed() ? sections : sections.flatMap(new TypeThirteenFilter());
    }

    private Observable loadWelcome() {
        MelvodexForum forum = forumStatus.melvodexForum;
        // A disabled or empty welcome message produces no output, so no welcome section appears.
        if (!forum.isEnableWelcomeMessage() || StringUtils.isEmpty(forum.getWelcomeMessage())) {
            return Observable.empty();
        }
        return Observable.just(welcomeSection(forum.getWelcomeMessage()));
    }

    private ForumHomeData welcomeSection(String message) {
        // Type 14 places the welcome after messages and notifications in ORDER. updateWelcome
        // reuses this method, so an edited message replaces the one already shown.
        return new ForumHomeData<>(message, getString(R.string.forum_home_welcome_message), 14, forumStatus.getId());
    }

    /** Runs the steps one after another on the io threads; a failed step is left out. */
    private static Observable<ForumHomeData> sequence(ArrayList<Observable> steps) {
        ArrayList<Observable> safe = new ArrayList<>();
        for (Observable step : steps) {
            // Each step gets its own io subscription and turns an error into an empty completion.
            // One failing request therefore cannot end the chain, and later sections still load.
            safe.add(step.subscribeOn(Schedulers.io()).onErrorResumeNext(Observable.empty()));
        }
        // concatMap subscribes to the next step only after the previous one completes, so the
        // steps run one at a time in list order. An empty list completes at once.
        return Observable.range(0, safe.size()).map(i -> i.longValue()).concatMap(new ObservableListMapper(safe));
    }

    /** Shows a section where it belongs, in place of one of the same type; feed entries are appended. */
    public void applyHomeData(ForumHomeData data) {
        // Type 10 carries feed entries. Any other payload under type 10 is ignored, but the
        // adapter list is still rebuilt.
        if (data.type == 10) {
            if (data.items instanceof FeedResult) {
                feed.addAll(((FeedResult) data.items).items);
            }
        } else {
            int index = 0;
            // Finds the first section ranked at or after the new one. Example: with shown types 12
            // and 7 (ranks 0 and 3), type 13 (rank 1) stops at index 1 and is inserted between
            // them. Type 8 (rank 4) runs to index 2 and is appended.
            while (index < items.size() && rank(items.get(index).type) < rank(data.type)) {
                index++;
            }
            // A section of the same type is replaced, so a reload or a welcome edit never shows
            // that section twice.
            if (index < items.size() && items.get(index).type == data.type) {
                items.set(index, data);
            } else {
                items.add(index, data);
            }
        }
        // The whole adapter list is rebuilt on every result, sections first and feed after, which
        // keeps its front aligned with items.
        adapter.getItems().clear();
        adapter.getItems().addAll(items);
        adapter.getItems().addAll(feed);
        adapter.notifyDataSetChanged();
    }

    private static int rank(int type) {
        for (int i = 0; i < ORDER.length; i++) {
            if (ORDER[i] == type) {
                return i;
            }
        }
        // A type missing from ORDER gets rank 13, after every listed type, so it lands at the end
        // of the sections.
        return ORDER.length;
    }

    /** Removes the section of the given type, if shown. */
    public void removeSection(int type) {
        // Index i in items is reused for the adapter. This holds because applyHomeData puts the
        // sections at the front in the same order. Only the first match is removed, and
        // applyHomeData keeps at most one section per type listed in ORDER.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).type == type) {
                items.remove(i);
                adapter.getItems().remove(i);
                adapter.notifyItemRemoved(i);
                return;
            }
        }
    }

    public static void finishLoad(FeedPresenter presenter) {
        presenter.loadingMore = false;
        // Ends a load: clears the loading flag, stops the spinner, and re-enables the
        // pull-to-refresh that showLoadMore disabled.
        presenter.refreshLayout.setRefreshing(false);
        presenter.refreshLayout.setEnabled(true);
    }

    /** True while the list shows its first entry in full. */
    public static boolean checkAtTop(FeedPresenter presenter) {
        // findFirstCompletelyVisibleItemPosition gives -1 when no row is fully visible, as with an
        // empty list, so that case also counts as being at the top.
        return presenter.layoutManager.findFirstCompletelyVisibleItemPosition() <= 0;
    }

    /** No pull-to-refresh while a further page loads. */
    public void showLoadMore() {
        refreshLayout.setEnabled(false);
    }

    /** Shows the forum's description under its name. */
    public void refreshView() {
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setSubtitle(forumStatus.melvodexForum.getDescription());
        }
    }

    public void updateWelcome(String message) {
        applyHomeData(welcomeSection(message));
    }

    /** The owner edits the forum's description. */
    public void editDescription() {
        EditText input = new EditText(activity);
        input.setText(forumStatus.melvodexForum.getDescription());
        // Both buttons receive the input field: save goes to ForumDescriptionListener, cancel to
        // OwnerTextClickListener.
        new AlertDialog.Builder(activity).setTitle(R.string.forum_home_edit_description).setView(input)
                .setPositiveButton(R.string.forum_home_save, new ForumDescriptionListener(this, input))
                .setNegativeButton(R.string.cancel, new OwnerTextClickListener(this, input)).show();
    }

    /** The owner edits the forum's welcome message. */
    public void editWelcomeMessage() {
        EditText input = new EditText(activity);
        input.setText(forumStatus.melvodexForum.getWelcomeMessage());
        new AlertDialog.Builder(activity).setTitle(R.string.forum_home_edit_welcome_message).setView(input)
                .setPositiveButton(R.string.forum_home_save, new WelcomeMessageClickListener(this, input))
                .setNegativeButton(R.string.cancel, new OwnerTextClickListener2(this, input)).show();
    }

    /** Asks before hiding an announcement from the announcements shown in threadList. */
    public void hideAnnouncement(Topic topic, FeedAdapter threadList) {
        // Only the positive button acts on the announcement; cancel gets a listener that does
        // nothing.
        new AlertDialog.Builder(activity).setMessage(R.string.forum_home_hide_announcement)
                .setPositiveButton(R.string.forum_home_hide, new AnnouncementRemoveListener(activity, forumStatus, topic, threadList))
                .setNegativeButton(R.string.cancel, new NoOpClickListener()).show();
    }

    /**
     * A row of a section: a subforum opens on a tap and shows its menu on a long press; a message
     * opens the forum's conversations, a user who is online; a topic or a gallery image opens its
     * topic.
     */
    @Override
    public void onCardAction(CardActionName action, Object item, int position) {
        // Checks run in this order: Sytaria, PrivateMessage, UserBean. Anything else goes to
        // CardActionHandler together with this presenter's adapter.
        if (item instanceof Sytaria) {
            Sytaria sytaria = (Sytaria) item;
            // Only the two nested-item click actions open the subforum; any other action on a
            // subforum opens its menu.
            if (action == CardActionName.TrendingCard_ForumFeed_SytaRia_NestedItem_Click
                    || action == CardActionName.TrendingCard_ForumFeed_Subscribed_SytaRia_NestedItem_Click) {
                new SytariaClickHandler(activity, forumStatus).onSytariaClick(sytaria);
            } else {
                new SytariaActions(activity, forumStatus).showMenu(activity, sytaria);
            }
        } else if (item instanceof PrivateMessage) {
            // A message opens the conversation list, not that message.
            activity.showPane(new ConversationListFragment());
        } else if (item instanceof UserBean) {
            activity.showPane(new OnlineUsersFragment());
        } else {
            CardActionHandler.handleCardAction(action, item, activity, adapter);
        }
    }

    /** A section's "view all": the forum's conversations, notifications, articles, who is online, its gallery. */
    @Override
    public void onTrendingCardAction(CardActionName action, Object item, int position) {
        // Items that are not sections get type 0, which matches no branch below except the gallery
        // action.
        int type = item instanceof ForumHomeData ? ((ForumHomeData) item).type : 0;
        // The gallery action is tested first, so it opens the gallery whatever the item's type.
        // Types not matched below do nothing.
        if (action == CardActionName.TrendingCard_Feed_ForumFeed_Gallery_SeeMoreAction) {
            activity.startActivity(new Intent(activity, FeedGalleryActivity.class).putExtra("melvodex_forum_id", forumStatus.getId()));
        } else if (type == 12) {
            activity.showPane(new ConversationListFragment());
        } else if (type == 3) {
            activity.showPane(new UserListAdapter());
        } else if (type == 13) {
            activity.showPane(ForumNotificationFragment.newInstance(forumStatus.getId()));
        } else if (type == 16) {
            activity.showPane(new OnlineUsersFragment());
        }
    }
}
