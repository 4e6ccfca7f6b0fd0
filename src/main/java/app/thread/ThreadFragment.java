/*
 * Once the view exists, TopicFragmentStatusLoader makes sure a ForumStatus is at hand, and
 * startLoadThread fetches the first page through fetchPosts, which showTopic then lays out. The
 * adapter's item list holds a breadcrumb marker first and a page-bottom marker last, with posts or
 * MergedPostGroup rows between them; addPosts always inserts before the bottom marker. postById
 * and lastPostIndex track what is shown, so loadMore knows where the next page starts. Post and
 * topic actions open dialogs whose listeners call back into the public methods here, and
 * moderation results return through onEvent and onActivityResult.
 */
package app.thread;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.exoplayer2.a.MultiTaskAction;
import com.applovin.exoplayer2.e.b.TargetedCallback;
import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.model.UserBean;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.EngineResponseHandler;
import com.melvodex.base.network.engine.MelvodexEngine;
import com.melvodex.iap.R;
import com.melvodex.postlib.model.PostData;
import com.melvodex.postlib.model.Topic;
import com.syledor.tapatalkpro.activity.forum.home.forumlist.SytaRiaActivity;
import com.syledor.tapatalkpro.forum.thread.react.PostReactListContainerActivity;

import java.util.ArrayList;
import java.util.HashMap;

import app.follow2.DeletePostsAction;
import app.follow2.FollowApi;
import app.follow2.FollowRelations;
import app.follow2.LinkAnalyser;
import app.follow2.ResponseToTopicObservable;
import app.follow2.ThreadApi;
import app.follow2.ThreadByPostLoader;
import app.follow2.ThreadPageLoader;
import app.forum.core.EventMessage;
import app.forum.core.MapReader;
import app.forum.core.PrefUtils;
import app.forum.core.StringUtils;
import app.forum.core.ToastUtils;
import login.ForumLoginHelper;
import app.forum.request.ModerationRequest;
import app.model.Attachment;
import app.model.FollowResult;
import base.BaseFragment;
import base.ForumActivity;
import callback.BreadcrumbClickHandler;
import callback.PostActionHandler;
import callback.PostListHost;
import core.ForumStatusStore;
import core.LoadingDialog;
import model.InsertedPostItem;
import moderation.ModerationActions;
import moderation.PostDeleteHelper;
import rx.Emitter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import signature.SignatureFormatter;

/**
 * A topic's posts in its forum's screen, ten a page: the first page (or the page of a given post)
 * first, the next ones as the list is scrolled to its end. It replies to the topic, follows
 * authors, shows link previews, and moderates posts and the topic.
 */
public class ThreadFragment extends BaseFragment implements PostListHost, PostActionHandler, BreadcrumbClickHandler {
    public static int INITIAL_INDEX = 0;
    public static int defaultValue = 0;
    /** openFrom value asking to open the topic at its post topic.getPostId(). */
    public static final int OPEN_AT_POST = 4;
    /**
     * Page size for every fetch: a page asked for from start covers start to start + 9, and
     * getPageCount rounds the reply count up to whole pages with it.
     */
    static final int PER_PAGE = 10;

    /**
     * Set in onAttach and read in onCreate, so it holds the host before any other lifecycle step
     * uses it; the cast fails if the fragment is placed in any other activity.
     */
    public ForumActivity activity;
    /**
     * May be null until TopicFragmentStatusLoader resolves it; startLoadThread refuses to load
     * without it.
     */
    public ForumStatus forumStatus;
    public MelvodexForum melvodexForum;
    public Topic topic;
    public int openFrom;
    public ThreadPostAdapter adapter;
    public RecyclerView recyclerView;
    public TextView deletedBanner;
    public LoadingDialog loadingDialog;
    public ActionMode actionMode;
    /**
     * True while a loadMore request is in flight, so repeated scroll callbacks at the list's end
     * send only one request; it is cleared on both success and error.
     */
    public boolean loadingMore;
    /**
     * Highest postIndex among the posts shown; loadMore asks for the page starting right after it
     * and stops once it reaches the reply count.
     */
    public int lastPostIndex;
    /**
     * Posts chosen by long-press while the action mode is open; delete and move work on copies of
     * this list.
     */
    public ArrayList<PostData> selectedPosts = new ArrayList<>();
    /**
     * Read when a result with request code 901 comes back; that result does nothing while the list
     * is empty.
     */
    public ArrayList<PostData> movedPosts = new ArrayList<>();
    /** The breadcrumb's names: the topic's subforum, its parents, then the forum. */
    public ArrayList<String> pendingTags = new ArrayList<>();
    /**
     * Set through setSytariaList; a breadcrumb index past its end opens the whole forum instead.
     */
    public ArrayList<Sytaria> subforums;
    /**
     * Every shown post by id, including posts by ignored authors even while they are grouped; an
     * empty map means no page is shown yet, which holds back loadMore and the options menu.
     */
    public HashMap<String, PostData> postById = new HashMap<>();
    public HashMap<String, Attachment> attachmentMap = new HashMap<>();

    /**
     * The arguments use the keys that onCreate reads back, so the topic and open mode survive the
     * fragment being recreated.
     */
    public static ThreadFragment newInstance(Topic topic, int openFrom) {
        ThreadFragment fragment = new ThreadFragment();
        Bundle args = new Bundle();
        args.putSerializable("topic", topic);
        args.putInt("open_from", openFrom);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (ForumActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The items come from onCreateOptionsMenu, which stays empty until posts are loaded.
        setHasOptionsMenu(true);
        topic = (Topic) getArguments().getSerializable("topic");
        openFrom = getArguments().getInt("open_from");
        // Both may still be null here; the status loader fills in forumStatus when it is missing.
        melvodexForum = activity.melvodexForum;
        forumStatus = activity.forumStatus;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        deletedBanner = new TextView(activity);
        // Hidden until updateDeletedBanner sees a deleted topic.
        deletedBanner.setText(R.string.topic_deleted_banner);
        deletedBanner.setVisibility(View.GONE);
        layout.addView(deletedBanner);
        recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new ThreadPostAdapter(activity, this, this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) view.getLayoutManager();
                // Asks for the next page near the end of the list. With a breadcrumb row, ten
                // posts and the bottom row, the count is 12, so reaching position 10 (the last
                // post) or 11 triggers loadMore, whose own guards drop any extra calls.
                if (manager.findLastVisibleItemPosition() >= adapter.getItemCount() - 2) {
                    loadMore();
                }
            }
        });
        // Zero height with weight 1 lets the list take all the space the banner leaves.
        layout.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts only once the views exist, because showTopic writes into the adapter and
        // list created in onCreateView.
        new TopicFragmentStatusLoader(this).load();
    }

    /** Gets the forum's status (signing in when it has none yet), then loads the topic. */
    public static final class TopicFragmentStatusLoader {
        public final ThreadFragment fragment;

        public TopicFragmentStatusLoader(ThreadFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * Takes one of two paths. With a status already held, it loads at once. Otherwise the
         * forum comes from the activity or is fetched by forumId and is turned into a ForumStatus
         * off the main thread; ForumStatusSubscriber receives the result on the main thread, and
         * bindLifecycle ties the request to the activity's lifecycle.
         */
        public void load() {
            if (fragment.forumStatus != null) {
                startLoadThread(fragment);
                return;
            }
            // A forum the user does not follow comes from the cache or the server.
            MelvodexForum forum = fragment.activity.melvodexForum;
            (forum != null ? Observable.just(forum) : fragment.activity.getForumStatusObservable(fragment.activity.forumId))
                    .flatMap(f -> (Observable<ForumStatus>) new MultiTaskAction(fragment, 8).mapResult(f))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(fragment.activity.<ForumStatus>bindLifecycle())
                    .subscribe(new ForumStatusSubscriber(this));
        }
    }

    /** Posts of ignored users, shown as one row until it is tapped. */
    public static final class MergedPostGroup {
        /**
         * Filled in list order by addPosts; onIgnoredClick puts the posts back into the list in
         * the same order.
         */
        public final ArrayList<PostData> posts = new ArrayList<>();
    }

    /** Loads the topic's first page, or the page of the post it was opened at. */
    public static void startLoadThread(ThreadFragment fragment) {
        // A failed status lookup ends here with a network-error toast and sends no request.
        if (fragment.forumStatus == null) {
            ToastUtils.showToast(fragment.activity, R.string.network_error);
            return;
        }
        fragment.melvodexForum = fragment.forumStatus.melvodexForum;
        // Puts the resolved status into the shared ForumStatusStore holder before any posts are
        // requested.
        ForumStatusStore.Holder.INSTANCE.put(fragment.forumStatus);
        // Jumping to a post needs both the OPEN_AT_POST open mode and a non-empty post id; if
        // either is missing, the first page is loaded.
        boolean atPost = fragment.openFrom == OPEN_AT_POST && StringUtils.isNotEmpty(fragment.topic.getPostId());
        fragment.showLoading();
        // Indexes 0 to 9 are the first page; with atPost, the loader asks for the page holding the
        // post instead. Any error dismisses the dialog and shows a toast through showError.
        fragment.fetchPosts(0, PER_PAGE - 1, atPost)
                .flatMap(new TopicPageLoader(fragment))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(fragment.activity.<Topic>bindLifecycle())
                .subscribe(loaded -> {
                    dismissLoading(fragment);
                    fragment.showTopic(loaded, atPost);
                    // get_thread has marked the topic read: the lists showing it drop its new-post mark.
                    kotlinx.coroutines.e0_2.x("com.syledor.tapatalkpro.activity|moderate_update", loaded.getId());
                }, fragment::showError);
    }

    /**
     * The page of posts from index start on (end is its last index), or with atPost the page
     * holding topic.getPostId(); each as a Topic of that page.
     */
    public Observable<Topic> fetchPosts(int start, int end, boolean atPost) {
        ThreadApi api = new ThreadApi(activity, forumStatus);
        // The choice of loader alone decides between a page by start index and the page of one
        // post; BUFFER keeps emitted responses queued if downstream is slower, and
        // ResponseToTopicObservable turns each response into a Topic.
        Observable<EngineResponse> responses = atPost
                ? Observable.create(new ThreadByPostLoader(api, topic.getPostId()), Emitter.BackpressureMode.BUFFER)
                : Observable.create(new ThreadPageLoader(api, topic.getId(), start), Emitter.BackpressureMode.BUFFER);
        return responses.flatMap(new ResponseToTopicObservable(api));
    }

    /** Shows a freshly loaded page in place of the list. */
    public void showTopic(Topic loaded, boolean atPost) {
        // The new Topic replaces the field, so the post id the screen was opened at is copied over
        // first, keeping later reloads aimed at that post.
        loaded.setPostId(topic.getPostId());
        topic = loaded;
        activity.setTitle(topic.getTitle());
        // The list is rebuilt from scratch: the breadcrumb marker first, the page-bottom marker
        // last, and posts inserted between them by addPosts. postById and lastPostIndex reset
        // along with it, so loadMore counts on from this page.
        ArrayList<Object> items = adapter.getItems();
        items.clear();
        postById.clear();
        lastPostIndex = 0;
        items.add("THREAD_BREADCRUMB_TAG");
        items.add("THREAD_PAGE_BOTTOM_TAG");
        addPosts(loaded.getPostDatas());
        adapter.notifyDataSetChanged();
        updateDeletedBanner();
        loadBreadcrumb();
        // Scrolls only when the post it was opened at is among the posts of the loaded page.
        if (atPost && postById.containsKey(topic.getPostId())) {
            recyclerView.scrollToPosition(items.indexOf(postById.get(topic.getPostId())));
        }
        // The menu stayed empty while no posts were shown; this makes onCreateOptionsMenu run
        // again now that they are.
        activity.invalidateOptionsMenu();
    }

    /** Adds posts before the page-end row; runs of posts by ignored users become one group. */
    public void addPosts(ArrayList<PostData> posts) {
        ArrayList<Object> items = adapter.getItems();
        // Posts go before the bottom marker, and at moves forward after each insert so the posts
        // keep their order.
        int at = items.indexOf("THREAD_PAGE_BOTTOM_TAG");
        ArrayList<String> ignored = forumStatus.getIgnoredUidList();
        MergedPostGroup group = null;
        for (PostData post : posts) {
            // Every post is indexed and counted toward lastPostIndex, even one hidden inside a
            // group.
            postById.put(post.getPostId(), post);
            lastPostIndex = Math.max(lastPostIndex, post.postIndex);
            // The author's numeric id is compared as text with the ignored list, and a null list
            // ignores nobody. A run of consecutive ignored posts shares one group row, and any
            // other post ends the run: with A and B ignored, C not, then D ignored, the rows are
            // group(A, B), C, group(D).
            if (ignored != null && ignored.contains(String.valueOf(post.author.getFuid()))) {
                if (group == null) {
                    group = new MergedPostGroup();
                    items.add(at++, group);
                }
                group.posts.add(post);
            } else {
                group = null;
                items.add(at++, post);
            }
        }
        // Link previews are requested only for the posts just added.
        analyseLinks(posts);
    }

    /** Loads the next page once the list's end is reached, leaving out posts already shown. */
    public void loadMore() {
        // Skips while a request is running, before the first page is in, or once the last shown
        // index has reached the reply count. With 25 replies: after index 9 it fetches 10 to 19,
        // after 19 it fetches 20 to 29, and after 24 it stops because 25 >= 25.
        if (loadingMore || topic == null || postById.isEmpty() || lastPostIndex + 1 >= topic.getReplyCount()) {
            return;
        }
        loadingMore = true;
        fetchPosts(lastPostIndex + 1, lastPostIndex + PER_PAGE, false)
                .flatMap(new TopicPostFilter(this))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.<Topic>bindLifecycle())
                .subscribe(loaded -> {
                    loadingMore = false;
                    // The server's newer reply count replaces the old one, so both the guard above
                    // and the page count use it.
                    topic.setReplyCount(loaded.getReplyCount());
                    addPosts(loaded.getPostDatas());
                    adapter.notifyDataSetChanged();
                }, e -> {
                    loadingMore = false;
                    showError(e);
                });
    }

    public int getPageCount() {
        // Ceiling division: 25 replies give (25 + 9) / 10 = 3 pages, 20 replies give 2, and none
        // give 0.
        return (topic.getReplyCount() + PER_PAGE - 1) / PER_PAGE;
    }

    /** Shows the page of the given number, counted from 0. */
    public void scrollToPage(int page) {
        showLoading();
        // Page 2 asks for indexes 20 to 29. showTopic then rebuilds the list, so loading more
        // continues after this page rather than after the first.
        fetchPosts(page * PER_PAGE, page * PER_PAGE + PER_PAGE - 1, false)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.<Topic>bindLifecycle())
                .subscribe(loaded -> {
                    dismissLoading(this);
                    showTopic(loaded, false);
                    // Returns to the top, since the rebuilt list starts at the breadcrumb.
                    recyclerView.scrollToPosition(0);
                }, this::showError);
    }

    public void showError(Throwable e) {
        // Every failed request closes the loading dialog here; an error with no message shows the
        // generic network error instead.
        dismissLoading(this);
        String message = e.getMessage();
        ToastUtils.showToast(activity, StringUtils.isEmpty(message) ? activity.getString(R.string.network_error) : message);
    }

    /** The subforum path of the topic from the forum's cached subforums, nearest first. */
    public void loadBreadcrumb() {
        // The walk reads the cache off the main thread, following parent ids upward from the
        // topic's subforum. It stops at an empty parent id, at an entry missing from the cache, or
        // after 10 levels.
        String forumId = forumStatus.getForumId();
        String sytariaId = topic.getForumId();
        Observable.create((Emitter<ArrayList<Sytaria>> emitter) -> {
            ArrayList<Sytaria> path = new ArrayList<>();
            String id = sytariaId;
            while (StringUtils.isNotEmpty(id) && path.size() < 10) {
                Sytaria sytaria = TkForumDaoCore.getSytariaDao().fetchSytaria(forumId, id);
                if (sytaria == null) {
                    break;
                }
                path.add(sytaria);
                id = sytaria.getParentForumId();
            }
            // When nothing is cached, one entry built from the topic's own subforum id and name is
            // used instead, so a topic with a subforum id always gets a breadcrumb.
            if (path.isEmpty() && StringUtils.isNotEmpty(sytariaId)) {
                Sytaria sytaria = new Sytaria();
                sytaria.setSytariaId(sytariaId);
                sytaria.setName(topic.getForumName());
                path.add(sytaria);
            }
            emitter.onNext(path);
            emitter.onCompleted();
        }, Emitter.BackpressureMode.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.<ArrayList<Sytaria>>bindLifecycle())
                .subscribe(new SytariaListSubscriber(this));
    }

    /** What the topic's list is drawn from besides its posts. */
    public ThreadFragment getDataSource() {
        return this;
    }

    /**
     * Gives onBreadcrumbClick the path to open; index 0 is the nearest subforum.
     */
    public void setSytariaList(ArrayList<Sytaria> sytarias) {
        subforums = sytarias;
    }

    /** Gives the posts' links previews; the rows show them once rebuilt. */
    public void analyseLinks(ArrayList<PostData> posts) {
        // The callback runs once analysis is done; it clears each post's cached contentLayout so
        // the rows are built again with the previews.
        new LinkAnalyser(activity).analyseLinks(posts, map -> {
            new TargetedCallback(this, 0).onAnalysed(map);
            for (PostData post : posts) {
                post.contentLayout = null;
            }
            adapter.notifyDataSetChanged();
        });
    }

    public void updateDeletedBanner() {
        // The null checks cover calls made before onCreateView has run or before a topic is set.
        if (deletedBanner != null && topic != null) {
            deletedBanner.setVisibility(topic.isDeleted() ? View.VISIBLE : View.GONE);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void showLoading() {
        // One dialog is created on first use and reused by every request.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.show();
    }

    public static void dismissLoading(ThreadFragment fragment) {
        // Does nothing when no dialog is showing, so error paths may call it more than once.
        if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }
    }

    // ---- Replying ----

    /** Signs in first when the forum has no user yet. */
    public void startReply() {
        // Without a signed-in user, ForumLoginHelper signs in first and ForumStatusLoginCallback
        // takes over afterwards.
        if (forumStatus.isLogin()) {
            replyToThread();
        } else {
            new ForumLoginHelper(activity).login(forumStatus, new ForumStatusLoginCallback(this));
        }
    }

    public void replyToThread() {
        EditText input = new EditText(activity);
        // Send passes the typed text to sendReply, which ignores empty text; cancel goes through
        // DismissKeyboardListener.
        new AlertDialog.Builder(activity).setTitle(R.string.reply).setView(input)
                .setPositiveButton(R.string.send, (dialog, which) -> sendReply(input.getText().toString()))
                .setNegativeButton(R.string.cancel, new DismissKeyboardListener(this, input)).show();
    }

    /** Posts the reply; once taken it joins the list after the topic's last post. */
    public void sendReply(String text) {
        // Empty text sends nothing and shows no loading dialog.
        if (StringUtils.isEmpty(text)) {
            return;
        }
        showLoading();
        // The order of the reply_post parameters matters: forum id, topic id, subject, then body.
        // The subject is the topic title after "Re: ", and both subject and body are sent as
        // bytes.
        ArrayList<Object> params = new ArrayList<>();
        params.add(topic.getForumId());
        params.add(topic.getId());
        params.add(StringUtils.toBytes("Re: " + topic.getTitle()));
        // The user's signature is appended to the typed text before sending, and this same body is
        // shown locally if the server returns no content.
        String body = text + SignatureFormatter.forPost(activity, forumStatus);
        params.add(StringUtils.toBytes(body));
        new MelvodexEngine(new EngineResponseHandler() {
            @Override
            public void onResponse(EngineResponse response) {
                dismissLoading(ThreadFragment.this);
                if (!response.isSuccess()) {
                    ToastUtils.showToast(activity, StringUtils.isEmpty(response.getErrorMessage())
                            ? activity.getString(R.string.network_error) : response.getErrorMessage());
                    return;
                }
                // A local post is built from the response instead of reloading the page: with 25
                // replies, its floor is 26, its postIndex is 25 and the reply count becomes 26.
                MapReader reader = new MapReader((HashMap) response.getResponse());
                int lastFloor = topic.getReplyCount();
                InsertedPostItem reply = new InsertedPostItem();
                reply.setPostId(reader.getString("post_id"));
                // Falls back to the sent body, HTML-escaped, when the response has no
                // post_content.
                reply.content = reader.getString("post_content", TextUtils.htmlEncode(body));
                reply.timestamp = System.currentTimeMillis() / 1000;
                // State 1 marks the reply as not approved; a missing state counts as approved.
                reply.isApproved = reader.getInt("state", 0) != 1;
                reply.floor = lastFloor + 1;
                reply.postIndex = lastFloor;
                UserBean me = new UserBean();
                // A user id that does not parse becomes 0.
                me.setFuid(PrefUtils.parseInt(forumStatus.getUserId(), 0));
                me.setForumUsername(forumStatus.getUserName());
                reply.author = me;
                topic.setReplyCount(lastFloor + 1);
                postById.put(reply.getPostId(), reply);
                // InsertPostSubscriber receives the old reply count so it can place the post after
                // the topic's last one.
                Observable.just(reply).subscribe(new InsertPostSubscriber(ThreadFragment.this, lastFloor));
            }
        }, forumStatus, activity, null).call("reply_post", params);
    }

    /** Opens the composer with the post's text to edit it. */
    public void editPost(PostData post) {
        ArrayList<Object> params = new ArrayList<>();
        params.add(post.getPostId());
        // TopicDetailCallback handles the raw text the server returns.
        new MelvodexEngine(new TopicDetailCallback(this), forumStatus, activity, null).call("get_raw_post", params);
    }

    // ---- A post's actions ----

    @Override
    public void onPostMenu(PostData post) {
        // Actions are matched by label: report comes first, then follow or unfollow (only for a
        // signed-in user on someone else's post), then the moderation labels in the order
        // postModerationItems gives them.
        ArrayList<String> items = new ArrayList<>();
        String report = activity.getString(R.string.report);
        items.add(report);
        String follow = null;
        // 0 when the stored user id does not parse.
        int myId = PrefUtils.parseInt(forumStatus.getUserId(), 0);
        boolean following = false;
        if (forumStatus.isLogin() && post.author.getFuid() != myId) {
            following = FollowRelations.isFollowing(forumStatus.getId(), myId, post.author.getFuid());
            follow = activity.getString(following ? R.string.unfollow : R.string.follow) + " "
                    + post.author.getForumUserDisplayNameOrUserName();
            items.add(follow);
        }
        ArrayList<String> moderation = postModerationItems(post);
        items.addAll(moderation);
        // Effectively final copies for the click lambda, because follow and following are
        // reassigned above.
        String followItem = follow;
        boolean unfollow = following;
        new AlertDialog.Builder(activity).setItems(items.toArray(new String[0]), (dialog, which) -> {
            String item = items.get(which);
            if (item.equals(report)) {
                showReportDialog(post);
            } else if (item.equals(followItem)) {
                followAuthor(post, unfollow);
            } else {
                // A moderation label is passed on as its index in the moderation list, not in the
                // full menu; that index is what PostActionListener receives.
                new PostActionListener(this, moderation, post).onClick(dialog, moderation.indexOf(item));
            }
        }).show();
    }

    /** The labels PostActionListener acts on, for what the user may do with the post. */
    public ArrayList<String> postModerationItems(PostData post) {
        ArrayList<String> items = new ArrayList<>();
        // Each label names the action the post's current state allows: a deleted post offers
        // undelete, and an approved one offers unapprove.
        if (post.canEdit) {
            items.add(activity.getString(com.melvodex.postlib.R.string.QuickAction_Edit));
        }
        if (post.canDelete) {
            items.add(activity.getString(post.isDeleted ? R.string.ThreadActivity_dlgitem_undelete : R.string.ThreadActivity_dlgitem_delete));
        }
        if (post.canApprove) {
            items.add(activity.getString(post.isApproved ? R.string.ThreadActivity_dlgitem_unapprove : R.string.ThreadActivity_dlgitem_approve));
        }
        if (post.canBan) {
            items.add(activity.getString(R.string.ban) + " " + post.author.getForumUserDisplayNameOrUserName());
        }
        if (post.canMove) {
            items.add(activity.getString(R.string.move));
        }
        return items;
    }

    public void showReportDialog(PostData post) {
        EditText reason = new EditText(activity);
        reason.setHint(R.string.report_reason_hint);
        new AlertDialog.Builder(activity).setTitle(R.string.report).setView(reason)
                .setPositiveButton(R.string.report, new ReportOrRenameListener(this, reason, post))
                .setNegativeButton(R.string.cancel, new DismissKeyboardListener(this, reason)).show();
    }

    public void followAuthor(PostData post, boolean unfollow) {
        // Unfollow needs only the author's id, while follow takes the whole author. The result is
        // shown as a toast either way, with the server's description or a network error on
        // failure.
        FollowApi api = new FollowApi(activity, melvodexForum);
        (unfollow ? api.unfollow(post.author.getFuid()) : api.follow(post.author))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.<FollowResult>bindLifecycle())
                .subscribe(result -> {
                    if (result.success) {
                        kotlinx.coroutines.e0_2.z();
                    }
                    ToastUtils.showToast(activity, result.success
                            ? activity.getString(unfollow ? R.string.unfollow_successful : R.string.follow_successful)
                            : StringUtils.isEmpty(result.description) ? activity.getString(R.string.network_error) : result.description);
                }, this::showError);
    }

    /** Deleting asks first (with the choice to ban the author); undeleting is done at once. */
    public void setDeleted(PostData post, boolean delete) {
        if (delete) {
            // The ban checkbox is always built but is shown only when the post allows banning.
            CheckBox ban = new CheckBox(activity);
            ban.setText(activity.getString(R.string.ban) + " " + post.author.getForumUserDisplayNameOrUserName());
            AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(R.string.delete_post_confirm)
                    .setView(post.canBan ? ban : null)
                    .setPositiveButton(R.string.ThreadActivity_dlgitem_delete, new ReportOrRenameListener(this, post, post.getPostId()))
                    .setNegativeButton(R.string.cancel, new DialogDismissListener(1)).create();
            // The first post's author is the topic's, banned through the topic's ban dialog.
            ban.setOnCheckedChangeListener(post.floor == 1 ? new BanCheckListener2(this) : new BanCheckListener(this, dialog, post));
            dialog.show();
            return;
        }
        // Undeleting asks nothing; on success the post's flag is cleared locally and the list is
        // redrawn rather than reloaded.
        showLoading();
        new PostDeleteHelper(forumStatus, activity, new PostDeleteHelper.Callback() {
            @Override
            public void onSuccess() {
                dismissLoading(ThreadFragment.this);
                post.isDeleted = false;
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String msg) {
                dismissLoading(ThreadFragment.this);
                ToastUtils.showToast(activity, StringUtils.isEmpty(msg) ? activity.getString(R.string.network_error) : msg);
            }
        }).undeletePost(post.getPostId());
    }

    public void setApproved(PostData post, boolean approve) {
        ArrayList<Object> params = new ArrayList<>();
        params.add(post.getPostId());
        // 1 asks for approval and 2 for unapproval.
        params.add(approve ? 1 : 2);
        new MelvodexEngine(new EngineResponseHandler() {
            @Override
            public void onResponse(EngineResponse response) {
                // A failure with no message stays silent.
                if (response.isSuccess()) {
                    post.isApproved = approve;
                    adapter.notifyDataSetChanged();
                } else if (StringUtils.isNotEmpty(response.getErrorMessage())) {
                    ToastUtils.showToast(activity, response.getErrorMessage());
                }
            }
        }, forumStatus, activity, null).call("m_approve_post", params);
    }

    /** Takes the post out of the list unless keep is set; either way the list is redrawn. */
    public void removePostsFromList(boolean keep, PostData post) {
        if (!keep) {
            adapter.getItems().remove(post);
            postById.remove(post.getPostId());
        }
        adapter.notifyDataSetChanged();
    }

    /** Deletes the selected posts (mode 1 soft, 2 permanent) and takes them out of the list. */
    public void markPostsDeleted(int mode, String reason, ArrayList selected) {
        // Copied so that later changes to the caller's list do not alter which posts get marked.
        ArrayList<PostData> posts = new ArrayList<>(selected);
        Observable.create(new DeletePostsAction(new ThreadApi(activity, forumStatus), posts, mode, reason),
                Emitter.BackpressureMode.BUFFER)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(deleted -> {
                    // Only a true result marks and removes the posts; false or null leave the list
                    // as it is.
                    if (Boolean.TRUE.equals(deleted)) {
                        for (PostData post : posts) {
                            post.isDeleted = true;
                            removePostsFromList(false, post);
                        }
                    }
                }, this::showError);
    }

    @Override
    public void onPostLongClick(PostData post) {
        // Posts can be selected only in topics whose posts may be deleted or moved.
        if (!topic.isCanDelete() && !topic.isCanMove()) {
            return;
        }
        // Long-press toggles the post: a selected post is removed from the selection, and any
        // other is added.
        if (!selectedPosts.remove(post)) {
            selectedPosts.add(post);
        }
        // The action mode starts with the first selection and finishes with the last; finishing
        // calls onDestroyActionMode, which clears both the selection and this field.
        if (actionMode == null && !selectedPosts.isEmpty()) {
            actionMode = activity.startActionMode(new SelectionCallback());
        }
        if (actionMode != null && selectedPosts.isEmpty()) {
            actionMode.finish();
        }
        adapter.notifyDataSetChanged();
    }

    /** The selection's actions: delete or move the selected posts. */
    public final class SelectionCallback implements ActionMode.Callback {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Item ids 1 and 2 are what onActionItemClicked tells apart; any id other than 1 moves
            // the posts.
            menu.add(0, 1, 0, R.string.ThreadActivity_dlgitem_delete);
            menu.add(0, 2, 0, R.string.move);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returns false because the menu set up in onCreateActionMode never changes.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            if (item.getItemId() == 1) {
                deleteSelectedPosts();
            } else {
                moveSelectedPosts();
            }
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Reset here so the next long-press starts a new action mode.
            actionMode = null;
            selectedPosts.clear();
            adapter.notifyDataSetChanged();
        }
    }

    /** Admins choose a soft or permanent delete with a reason; others confirm a soft one. */
    public void deleteSelectedPosts() {
        // The dialog works on this copy, so ending the action mode, which clears selectedPosts,
        // leaves the posts to delete intact.
        ArrayList<PostData> selected = new ArrayList<>(selectedPosts);
        if (canDeletePermanently()) {
            // Admins get the delete layout with its other-post option hidden, a reason field and a
            // permanent-delete choice, all of which ModerateConfirmListener reads.
            View view = LayoutInflater.from(activity).inflate(com.socialknowledge.airforums.R.layout.deletetopic, null);
            view.findViewById(com.socialknowledge.airforums.R.id.delete_other_post).setVisibility(View.GONE);
            EditText reason = view.findViewById(com.socialknowledge.airforums.R.id.delete_reason);
            RadioButton permanent = view.findViewById(com.socialknowledge.airforums.R.id.hard_delete);
            new AlertDialog.Builder(activity).setTitle(R.string.delete_post_confirm).setView(view)
                    .setPositiveButton(R.string.submit, new ModerateConfirmListener(this, permanent, reason, selected))
                    .setNegativeButton(R.string.cancel, new DialogDismissListener(1)).show();
        } else {
            // Other users only confirm, and DismissMoveListener receives the selection.
            new AlertDialog.Builder(activity).setTitle(R.string.delete_post_confirm)
                    .setPositiveButton(R.string.submit, new DismissMoveListener(this, selected))
                    .setNegativeButton(R.string.cancel, new DialogDismissListener(1)).show();
        }
    }

    public void moveSelectedPosts() {
        new AlertDialog.Builder(activity).setTitle(R.string.move)
                .setMessage(R.string.moderation_move_post_new_topic_title)
                .setPositiveButton(R.string.dlg_positive_button, new MovePostDialogListener(this, new ArrayList<>(selectedPosts)))
                .setNegativeButton(R.string.cancel, new DialogDismissListener(1)).show();
    }

    public boolean canDeletePermanently() {
        // Only the user type "admin", in any letter case, counts.
        return "admin".equalsIgnoreCase(forumStatus.getUserType());
    }

    @Override
    public void onReactClick(PostData post) {
        PostReactListContainerActivity.open(activity, forumStatus.getId(), post);
    }

    @Override
    public void onLinkClick(PostData post, String url) {
        // The link is handed to LinkClickSubscriber together with the post it came from.
        Observable.just(url).subscribe(new LinkClickSubscriber(this, post));
    }

    @Override
    public void onIgnoredClick(int position) {
        Object item = adapter.getItem(position);
        // Tapping a grouped row replaces it with its posts at the same position; taps on any other
        // row do nothing.
        if (item instanceof MergedPostGroup) {
            adapter.getItems().remove(position);
            adapter.getItems().addAll(position, ((MergedPostGroup) item).posts);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBreadcrumbClick(int index) {
        // An index within the cached path opens that subforum; an index past it, or no path yet,
        // opens the forum itself.
        if (subforums != null && index < subforums.size()) {
            SytaRiaActivity.z0(activity, melvodexForum, subforums.get(index).getSytariaId());
        } else {
            new ForumOpenIntentBuilder(activity, melvodexForum).openForum();
        }
    }

    // ---- The topic's moderation ----

    public static void applyStickyChange(ThreadFragment fragment, boolean stick) {
        ModerationRequest request = new ModerationRequest(fragment.activity, fragment.forumStatus);
        if (stick) {
            request.stickTopic(fragment.topic.getId());
        } else {
            request.unstickTopic(fragment.topic.getId());
        }
    }

    /** Deleting asks how (permanently only for admins); undeleting is done at once. */
    public static void applyDeleteChange(ThreadFragment fragment, boolean delete) {
        // Undeleting goes straight to the request. Deleting chains the permanent-delete check into
        // a dialog and then into the request, and TopicDeleteSubscriber receives the outcome.
        if (!delete) {
            new ModerationRequest(fragment.activity, fragment.forumStatus).undeleteTopic(fragment.topic.getId());
            return;
        }
        Observable deletion = Observable.just(fragment.canDeletePermanently())
                .flatMap(new BooleanToDialogMapper(fragment))
                .flatMap(new ModerationRequestMapper(fragment));
        deletion.subscribe(new TopicDeleteSubscriber(fragment));
    }

    public static void applyApproveChange(ThreadFragment fragment, boolean approve) {
        new ModerationRequest(fragment.activity, fragment.forumStatus).moderateApproveTopic(fragment.topic.getId(), approve);
    }

    public static void applyCloseChange(ThreadFragment fragment, boolean close) {
        new ModerationRequest(fragment.activity, fragment.forumStatus).moderateLockTopic(fragment.topic.getId(), close);
    }

    public void showTopicModeration() {
        ArrayList<String> items = new ArrayList<>();
        // Labels are added in this fixed order, each naming the action the current state allows;
        // TopicModerationClickListener gets the same list to match the chosen label.
        if (topic.isCanStick()) {
            items.add(activity.getString(topic.isSticked() ? R.string.ForumMenuAdapter_topic_menu_unstick : R.string.ForumMenuAdapter_topic_menu_stick));
        }
        if (topic.isCanDelete()) {
            items.add(activity.getString(topic.isDeleted() ? R.string.ForumMenuAdapter_topic_menu_undelete : R.string.ForumMenuAdapter_topic_menu_delete));
        }
        if (topic.isCanApprove()) {
            items.add(activity.getString(topic.isApproved() ? R.string.ThreadActivity_dlgitem_unapprove : R.string.ForumMenuAdapter_topic_menu_approve));
        }
        if (topic.isCanClose()) {
            items.add(activity.getString(topic.isClosed() ? R.string.ForumMenuAdapter_topic_menu_open : R.string.ForumMenuAdapter_topic_menu_close));
        }
        if (topic.isCanMove()) {
            items.add(activity.getString(R.string.move));
        }
        if (topic.isCanRename()) {
            items.add(activity.getString(R.string.rename_topic));
        }
        if (topic.isCanMerge()) {
            items.add(activity.getString(R.string.moderation_topic_dialog_merge));
        }
        if (topic.isCanBan()) {
            items.add(activity.getString(R.string.ban) + " " + topic.getAuthorName());
        }
        new AlertDialog.Builder(activity).setTitle(R.string.moderate)
                .setItems(items.toArray(new String[0]), new TopicModerationClickListener(this, items)).show();
    }

    public boolean canModerateTopic() {
        // True if any single moderation right is held; this decides whether the menu shows
        // Moderate.
        return topic.isCanStick() || topic.isCanDelete() || topic.isCanApprove() || topic.isCanClose()
                || topic.isCanMove() || topic.isCanRename() || topic.isCanMerge() || topic.isCanBan();
    }

    /**
     * Moderation events follow onto this topic (the topic lists apply the same ones); a merged
     * topic's screen closes.
     */
    @Override
    public void onEvent(EventMessage event) {
        // Events that arrive before the topic is loaded are dropped.
        if (topic == null) {
            return;
        }
        ArrayList<Topic> list = new ArrayList<>();
        // applyModeration takes a list of topics, so this one topic is wrapped on its own.
        list.add(topic);
        ModerationActions.applyModeration(event, list, new ModerationActions.DefaultModerationListener() {
            @Override
            public void onTopicChanged(int requestCode, Topic changed) {
                updateDeletedBanner();
            }

            @Override
            public void onModerationDone() {
                // Refreshes everything that shows topic state: the title, the deleted banner and
                // the menu's permitted actions.
                activity.setTitle(topic.getTitle());
                updateDeletedBanner();
                activity.invalidateOptionsMenu();
            }
        });
    }

    /** Results of the moderation screen: a moved topic (21), a merged one (601), a post's target (901). */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 21) {
            // A moved topic takes its new subforum id and name, and the breadcrumb is rebuilt from
            // them.
            topic.setForumId(data.getStringExtra("forum_id"));
            topic.setForumName(data.getStringExtra("forum_name"));
            ToastUtils.showToast(activity, R.string.move_topic_successful);
            loadBreadcrumb();
        } else if (requestCode == 601) {
            ToastUtils.showToast(activity, R.string.merge_topic_successful);
            activity.finish();
        } else if (requestCode == 901 && !movedPosts.isEmpty()) {
            View view = LayoutInflater.from(activity).inflate(com.socialknowledge.airforums.R.layout.moderation_dialog_title_view, null);
            EditText title = view.findViewById(com.socialknowledge.airforums.R.id.edit_title);
            title.setText(topic.getTitle());
            RadioButton keep = view.findViewById(com.socialknowledge.airforums.R.id.keep_original);
            keep.setVisibility(View.VISIBLE);
            new AlertDialog.Builder(activity).setTitle(R.string.moderation_move_post_new_topic_title).setView(view)
                    .setPositiveButton(R.string.dlg_positive_button, new MovePostConfirmListener(this, title, keep,
                            movedPosts.get(0), data.getStringExtra("forum_id")))
                    .setNegativeButton(R.string.cancel, new DismissKeyboardListener(this, title)).show();
        }
    }

    // ---- The screen's menu ----

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // No items appear before a page is shown; showTopic invalidates the menu once posts are
        // in.
        if (topic == null || postById.isEmpty()) {
            return;
        }
        if (topic.isCanReply() && !topic.isClosed()) {
            // Ids 1 to 3 are the ones onOptionsItemSelected handles.
            menu.add(0, 1, 0, R.string.reply);
        }
        // Go to page appears only when there is more than one page.
        if (getPageCount() > 1) {
            menu.add(0, 2, 0, R.string.go_to_page);
        }
        if (canModerateTopic()) {
            menu.add(0, 3, 0, R.string.moderate);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            startReply();
        } else if (item.getItemId() == 2) {
            // The labels are 1-based while the dialog's index is 0-based: 25 replies give "1", "2"
            // and "3".
            String[] pages = new String[getPageCount()];
            for (int i = 0; i < pages.length; i++) {
                pages[i] = String.valueOf(i + 1);
            }
            new AlertDialog.Builder(activity).setTitle(R.string.go_to_page)
                    .setItems(pages, new TopicDialogClickListener(this)).show();
        } else if (item.getItemId() == 3) {
            showTopicModeration();
        } else {
            // Unknown ids go to the superclass, and only for them is its answer returned.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
