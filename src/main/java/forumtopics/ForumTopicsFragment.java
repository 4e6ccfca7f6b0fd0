/*
 * Builds the list from four parts: subforums read synchronously from the local database, and
 * announcements, stickies and one page of topics loaded from the forum. Each network part sends
 * message 3 to a main-looper handler when it ends. The handler counts down pending and redraws the
 * whole list, so the parts may arrive in any order. Paging keeps page and totalTopics between
 * loads, while a refresh clears everything and starts again at page 0.
 */
package forumtopics;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.postlib.model.Topic;
import com.socialknowledge.airforums.R;
import com.syledor.tapatalkpro.activity.forum.home.forumlist.SytariaClickHandler;
import com.syledor.tapatalkpro.activity.forum.newtopic.CreateTopicActivity;
import com.syledor.tapatalkpro.directory.feed.CardActionName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import ads.AdManager;
import app.accountentry.CountedBase;
import app.feed.FeedListAdapter;
import app.feed3.ForumEngineLoader;
import app.feed3.MarkTopicReadTask;
import app.follow2.ThreadOpener;
import app.forum.core.EventMessage;
import app.forum.core.MapReader;
import app.forum.request.TopicListRequest;
import app.gallery.RemoteTokenAction;
import app.gallery.SytariaActions;
import base.ForumActivity;
import dialog.DialogOptions;
import login.ForumLoginHelper;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The topics of one subforum: its subforums, then its announcements and stickies, then its topics,
 * twenty a page, the next page loading as the list nears its end. The menu follows, unfollows or
 * marks the subforum read, and starts a new topic or poll.
 */
public class ForumTopicsFragment extends CountedBase implements TopicCardAdapter.CardActionListener, RemoteTokenAction {
    /**
     * Topics per request; loadTopics asks for the inclusive range page × 20 to page × 20 + 19.
     */
    static final int PAGE_SIZE = 20;
    /**
     * Menu.FIRST is 1, so the two menu items take ids 1 and 2.
     */
    static final int MENU_NEW_TOPIC = Menu.FIRST;
    static final int MENU_SUBFORUM = Menu.FIRST + 1;

    public ForumActivity forumActivity;
    public ForumStatus forumStatus;
    public Sytaria sytaria;
    public TopicCardAdapter adapter;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public LinearLayoutManager layoutManager;
    public SytariaActions sytariaActions;
    public SytariaClickHandler clickHandler;
    public final ArrayList<Sytaria> children = new ArrayList<>();
    public final ArrayList<Topic> announcementTopics = new ArrayList<>();
    public final ArrayList<Topic> stickyTopics = new ArrayList<>();
    public final ArrayList<Topic> topics = new ArrayList<>();
    /**
     * True from loadTopics until every pending part has ended. The scroll listener,
     * onSytariaAction and onEvent start no load while it is set.
     */
    public boolean loading;
    /** Set while a further page of topics loads, which shows a loading row at the end. */
    public boolean loadingMore;
    /** Parts of the current load still under way; each one that ends sends message 3. */
    public int pending;
    /**
     * Counts the topic pages received. It grows only when a topic page arrives, so a failed page
     * is requested again on the next scroll.
     */
    public int page;
    /**
     * Taken from each topic page's total_topic_num header. If a refresh's header lacks it, the
     * value stays 0 and no further page is ever requested.
     */
    public int totalTopics;
    public Topic selectedTopic;
    public AdManager adManager;
    /**
     * Runs on the main looper, so the counters and lists are changed on one thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), message -> {
        if (message.what == 3) {
            // Worked case: after a refresh pending is 3. The first two parts bring it to 2 and
            // then 1 and keep loading true; the third brings it to 0, which stops the spinner and
            // drops the loading row.
            pending--;
            loading = pending > 0;
            loadingMore &= loading;
            if (!loading && refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            // The list is redrawn after every part, so it fills in step by step.
            showTopics();
        }
        return true;
    });

    /**
     * The subforum is passed in the arguments so that a recreated fragment gets it back in
     * onActivityCreated.
     */
    public static ForumTopicsFragment newInstance(Sytaria sytaria) {
        ForumTopicsFragment fragment = new ForumTopicsFragment();
        Bundle args = new Bundle();
        args.putSerializable("sytaria", sytaria);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.forum_topics, container, false);
        recyclerView = view.findViewById(R.id.recyclerview);
        refreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a ForumActivity; its forum status is shared by every helper built
        // below.
        forumActivity = (ForumActivity) getActivity();
        forumStatus = forumActivity.forumStatus;
        sytaria = (Sytaria) getArguments().getSerializable("sytaria");
        sytariaActions = new SytariaActions(forumActivity, forumStatus);
        // Results from the subforum menu come back to onSytariaAction.
        sytariaActions.callback = this;
        clickHandler = new SytariaClickHandler(forumActivity, forumStatus);
        adapter = new TopicCardAdapter(forumActivity, this, forumStatus);
        adManager = new AdManager(forumActivity, forumStatus, "topic_list");
        layoutManager = new LinearLayoutManager(forumActivity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Worked case: with 20 of 45 topics loaded and 24 rows in the adapter, scrolling
                // down until row 21 or later is visible loads the next page. Once all 45 are
                // loaded, topics.size() < totalTopics fails and scrolling loads nothing more.
                if (dy > 0 && !loading && topics.size() < totalTopics
                        && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 3) {
                    loadTopics(true);
                }
            }
        });
        refreshLayout.setOnRefreshListener(new RefreshListener(this, 0));
        setHasOptionsMenu(true);
        forumActivity.setTitle(sytaria.getName());
        // The first load is a full refresh.
        loadTopics(false);
    }

    /** Loads the list again from its start, or its next page of topics. */
    public void loadTopics(boolean more) {
        // Set before any request starts, so a scroll during setup cannot start a second load.
        loading = true;
        String id = sytaria.getSytariaId();
        TopicListRequest request = new TopicListRequest(forumActivity, forumStatus);
        if (!more) {
            page = 0;
            totalTopics = 0;
            announcementTopics.clear();
            stickyTopics.clear();
            topics.clear();
            children.clear();
            // Subforums come from the database, not the network, so they show when the first
            // network part ends.
            children.addAll(TkForumDaoCore.getSytariaDao().fetchChildData(forumStatus.getForumId(), id));
            // Three parts are counted: announcements, stickies and the first topic page. The
            // subforum read above has already finished and sends no message.
            pending = 3;
            loadingMore = false;
            refreshLayout.setRefreshing(true);
            ForumEngineLoader loader = new ForumEngineLoader(forumActivity, forumStatus);
            loader.callback = new TopicsLoadCallback(this);
            // Announcements go through the engine with a raw parameter list and report back
            // through TopicsLoadCallback, while stickies go through the request below; both ask
            // only for rows 0 to 19.
            loader.engine.call("get_topic", params(id, 0, 19, "ANN"));
            load(request.load("get_topic", id, 0, 19, "TOP"), stickyTopics);
        } else {
            // Only the next topic page loads, so a single message ends this load.
            pending = 1;
            loadingMore = true;
            // Redraws at once so the loading row appears at the end.
            showTopics();
        }
        // Page 0 asks for rows 0–19 and page 2 for rows 40–59.
        int start = page * PAGE_SIZE;
        load(request.load("get_topic", id, start, start + PAGE_SIZE - 1, ""), topics);
    }

    /** The forum's topic prefixes as id and display name texts ("prefix_id", "prefix_display_name"). */
    public static ArrayList<HashMap<String, String>> buildPrefixList(Context context, ArrayList prefixes, boolean required) {
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        for (Object prefix : prefixes) {
            HashMap<String, String> item = new HashMap<>();
            // A Map entry supplies its own id and display name; any other entry gives its
            // String.valueOf text for both.
            MapReader reader = prefix instanceof Map ? new MapReader((Map) prefix) : null;
            item.put("prefix_id", reader == null ? String.valueOf(prefix) : reader.getString("prefix_id"));
            item.put("prefix_display_name", reader == null ? String.valueOf(prefix) : reader.getString("prefix_display_name"));
            list.add(item);
        }
        return list;
    }

    /** A choice of the prefixes, for a subforum that requires one. */
    public static AlertDialog createPrefixDialog(Activity activity, ArrayList prefixes, DialogInterface.OnClickListener listener) {
        ArrayList<String> names = new ArrayList<>();
        // The display names keep the prefix order, so the index the listener receives matches the
        // index in the prefix list.
        for (HashMap<String, String> prefix : buildPrefixList(activity, prefixes, true)) {
            names.add(prefix.get("prefix_display_name"));
        }
        return new AlertDialog.Builder(activity).setTitle(R.string.compose_choose_prefix)
                .setItems(names.toArray(new String[0]), listener).create();
    }

    /**
     * Packs the engine's arguments into a raw list in the order given.
     */
    private static ArrayList params(Object... values) {
        ArrayList list = new ArrayList();
        for (Object value : values) {
            list.add(value);
        }
        return list;
    }

    private void load(Observable<TopicListRequest.ForumFeedState> states, ArrayList<Topic> into) {
        // Results arrive on the main thread, and the subscription ends with the activity's
        // lifecycle.
        states.observeOn(AndroidSchedulers.mainThread()).compose(forumActivity.bindLifecycle()).subscribe(state -> {
            // A reference comparison tells the topic list apart from the sticky list, since both
            // pass through here.
            if (into == topics) {
                page++;
                if (state.header instanceof HashMap) {
                    // Read again from every topic page, so the latest page's header decides the
                    // total.
                    totalTopics = new MapReader((HashMap) state.header).getInteger("total_topic_num");
                }
            }
            into.addAll(state.topics);
            // Success and error both count the part as ended. An error leaves the list and the
            // page count unchanged.
            handler.sendEmptyMessage(3);
        }, error -> handler.sendEmptyMessage(3));
    }

    /** Puts the loaded parts into the list, each under its title. */
    public void showTopics() {
        ArrayList<Object> items = adapter.getItems();
        // The adapter's own list is rebuilt from scratch each time, so every call reflects the
        // four parts as they stand.
        items.clear();
        if (!children.isEmpty()) {
            // Section titles are plain strings placed in the same item list as the rows under
            // them.
            items.add("sectiontitle_forums");
            items.addAll(children);
        }
        // Announcements and stickies share one title, with announcements first.
        if (!announcementTopics.isEmpty() || !stickyTopics.isEmpty()) {
            items.add("sectiontitle_stick_announce");
            items.addAll(announcementTopics);
            items.addAll(stickyTopics);
        }
        if (!topics.isEmpty()) {
            items.add("sectiontitle_topics");
            for (Topic topic : topics) {
                // Placeholder cards keep their own type; every other topic is set to card type 101
                // here.
                if (!FeedListAdapter.isPlaceholderType(topic.getCardType())) {
                    topic.setCardType(101);
                }
                items.add(topic);
                // When the ad manager's state is above 1, one ad row follows the topic whose
                // position, counted from 1, equals getFrequency2. With a value of 5, the ad sits
                // after the fifth topic. The first existing slot is reused; otherwise a new one is
                // made.
                if (adManager.adState > 1 && topics.indexOf(topic) + 1 == adManager.getFrequency2()) {
                    items.add(adManager.slots.isEmpty() ? adManager.createSlot("topic_list") : adManager.slots.get(0));
                }
            }
        }
        if (loadingMore) {
            items.add(FeedListAdapter.LOADING);
        }
        adapter.notifyDataSetChanged();
    }

    /** A tap or long press on a row: a subforum opens or shows its menu, a topic opens or shows its menu. */
    public void handleCardAction(CardActionName action, Object item, int position) {
        if (item instanceof Sytaria) {
            // A plain tap on a subforum opens it; any other action on it shows its menu.
            if (action == CardActionName.TrendingCard_ForumFeed_SytaRia_NestedItem_Click) {
                clickHandler.onSytariaClick((Sytaria) item);
            } else {
                sytariaActions.showMenu(forumActivity, (Sytaria) item);
            }
        } else if (item instanceof Topic) {
            // A tap opens the topic. Any other action shows the mark-read menu, and only to a
            // signed-in user.
            if (action == CardActionName.DiscussionCard_ItemClickAction) {
                ThreadOpener.openTopic(1, forumActivity, (Topic) item, "account");
            } else if (forumStatus.isLogin()) {
                selectedTopic = (Topic) item;
                new AlertDialog.Builder(forumActivity)
                        .setItems(new String[]{getString(R.string.forum_topics_mark_topic_read)}, new DialogClickListener(this, 0))
                        .show();
            }
        }
    }

    /** A choice of the selected topic's menu: 0 marks it read. */
    public void onOptionSelected(int which) {
        // Marks the topic read on the forum, then clears its new-post mark in the list and
        // redraws.
        if (which == 0 && selectedTopic != null) {
            new MarkTopicReadTask(forumActivity, forumStatus).markTopicRead(selectedTopic.getId(), true);
            selectedTopic.setNewPost(false);
            adapter.notifyDataSetChanged();
        }
    }

    public void startNewTopic() {
        // A guest is sent to sign in instead, and the composer does not open.
        if (!forumStatus.isLogin()) {
            new ForumLoginHelper(forumActivity).login(forumStatus, null);
            return;
        }
        CreateTopicActivity.launch(forumActivity, forumStatus, sytaria, false, null, -1, 0);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // A sub-only subforum offers no new-topic item; the subforum menu item is always added.
        if (!sytaria.isSubOnly()) {
            menu.add(0, MENU_NEW_TOPIC, 0, R.string.forum_topics_new_topic);
        }
        menu.add(0, MENU_SUBFORUM, 0, R.string.forum_topics_subforum_menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_NEW_TOPIC) {
            // getCanCreatePoll may return null, which Boolean.TRUE.equals treats as false, so the
            // topic-or-poll choice appears only when polls are allowed.
            if (Boolean.TRUE.equals(sytaria.getCanCreatePoll())) {
                DialogOptions options = new DialogOptions().add("new_topic", getString(R.string.forum_topics_new_topic))
                        .add("new_poll", getString(R.string.forum_topics_new_poll));
                new AlertDialog.Builder(forumActivity)
                        .setItems(options.labels.toArray(new String[0]), new ChoiceDialogListener(this, options, 0)).show();
            } else {
                startNewTopic();
            }
            return true;
        } else if (item.getItemId() == MENU_SUBFORUM) {
            sytariaActions.showMenu(forumActivity, sytaria);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public <T> Observable.Transformer<T, T> lifecycleTransformer() {
        // Lets the subforum actions bind their work to the activity's lifecycle.
        return forumActivity.bindLifecycle();
    }

    /** After a follow, unfollow or mark read from a subforum's menu: the stored state is shown again. */
    @Override
    public void onSytariaAction(int action) {
        // The stored row is read back so that the subscribe mark matches what the action saved. A
        // missing row leaves the mark as it is.
        Sytaria stored = TkForumDaoCore.getSytariaDao().fetchSytaria(forumStatus.getForumId(), sytaria.getSytariaId());
        if (stored != null) {
            sytaria.setSubscribe(stored.isSubscribe());
        }
        // A reload that is already running is left to finish; no second reload is queued.
        if (!loading) {
            loadTopics(false);
        }
    }

    /** A subforum marked read elsewhere shows without its new-post marks; moderation events follow onto its topics. */
    @Override
    public void onEvent(EventMessage event) {
        if (adapter != null) {
            // Posting runs moderation on the main looper, where the list is otherwise changed.
            // Every event passes through here, and the listener redraws after each changed topic
            // and when moderation is done.
            handler.post(() -> moderation.ModerationActions.applyModeration(event, adapter.getItems(), new moderation.ModerationActions.DefaultModerationListener() {
                @Override
                public void onTopicChanged(int requestCode, Topic topic) {
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onModerationDone() {
                    adapter.notifyDataSetChanged();
                }
            }));
        }
        // Only a subforum update event of type 2 reloads the list, and never while a load is
        // running.
        if ("com.syledor.tapatalkpro.activity|update_sytaria".equals(event.getAction()) && event.getInt("type") == 2) {
            handler.post(() -> {
                if (!loading && adapter != null) {
                    loadTopics(false);
                }
            });
        }
    }
}
