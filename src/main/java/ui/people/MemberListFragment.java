/*
 * Shows a paged list of forum users, with the source chosen by listType: 0 for members or online
 * users, 2 for recent members, and any other type for inactive users awaiting approval.
 * onCreateView finds the views; onActivityCreated builds the fetchers and adapter and attaches the
 * scroll and decoration helpers; the first load runs once, when the fragment is both set up and
 * visible. loadMembers turns each source into a FetchResult, removes duplicate users, adds follow
 * status, and then fills or extends the adapter. The page, loading and noMoreData fields are
 * shared with LoadMoreListener and the refresh paths. The static helpers serve the click, dialog
 * and sign-in callback classes.
 */
package ui.people;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.motion.widget.x_2;
import androidx.navigation.fragment.d_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvodex.base.cache.file.ForumCookiesCache;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.UserBean;
import com.melvodex.base.util.OpenForumProfileBuilder;
import com.melvodex.iap.R;

import storage.AccountStore;
import app.sytaria.ForumUserApi;
import app.sytaria.ForumUserApi.ApprovalResult;
import app.sytaria.InactiveUsersFetcher;
import app.sytaria.MemberListFetcher;
import app.sytaria.MemberListPageFetcher;
import base.BaseFragment;
import callback.Callback;
import dialog.DialogUtils;
import app.follow2.FollowStatusRepository;
import base.ForumActivity;
import item.ListItems;
import app.feed3.OnlineUsersAction;
import app.feed3.OnlineUsersFetcher;
import app.feed3.OnlineUsersFetcher.FetchResult;
import util.ActivityUtils;
import app.forum.core.EventMessage;
import app.forum.core.StringUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MemberListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    public ForumActivity activity;
    public ForumStatus forumStatus;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public LinearLayoutManager layoutManager;
    /**
     * One-based page index. LoadMoreListener increments it, and refresh sets it back to 1. Page 1
     * replaces the list, and later pages append to it.
     */
    public int page = 1;
    /**
     * loading is true from the start of loadMembers until the subscriber's first callback, and
     * blocks both paging and refresh. noMoreData stops paging. hasLoaded makes the first load run
     * only once.
     */
    public boolean noMoreData, loading, hasLoaded;
    public OnlineUsersFetcher memberRepository;
    public ForumUserApi memberService;
    public int listType;
    public boolean hasHeadSpace;
    public MemberListAdapter memberAdapter;

    /**
     * The argument keys must match the ones read in onActivityCreated.
     */
    public static MemberListFragment newInstance(int type, boolean hasHeadSpace) {
        MemberListFragment frag = new MemberListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putBoolean("has_head_space", hasHeadSpace);
        frag.setArguments(args);
        return frag;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(com.socialknowledge.airforums.R.layout.common_recycler_refresh_layout, container, false);
        initView(rootView);
        return rootView;
    }

    /**
     * Only the views and the refresh spinner are set up here; the adapter is attached later, in
     * onActivityCreated, because it needs the forum status.
     */
    private void initView(View rootView) {
        recyclerView = rootView.findViewById(com.socialknowledge.airforums.R.id.recyclerview);
        swipeRefreshLayout = rootView.findViewById(com.socialknowledge.airforums.R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(ActivityUtils.getThemeColor());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (ForumActivity) getActivity();
        Bundle args = getArguments();
        // Without arguments, listType stays 0 and hasHeadSpace stays false.
        if (args != null) {
            listType = args.getInt("type", 0);
            hasHeadSpace = args.getBoolean("has_head_space", false);
        }
        forumStatus = activity.getForumStatus();
        // Without a forum status the adapter is never created; refresh and showEmptyState both
        // check for that.
        if (forumStatus != null) {
            page = 1;
            noMoreData = false;
            hasLoaded = false;
            memberRepository = new OnlineUsersFetcher(activity, forumStatus);
            memberService = new ForumUserApi(activity, forumStatus);
            memberAdapter = new MemberListAdapter(activity, forumStatus);
            layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(memberAdapter);
            recyclerView.addItemDecoration(new HeaderSpaceDecoration(this));
            recyclerView.addOnScrollListener(new LoadMoreListener(this));
            // Header type 1 is used only for the approval list, listType 1.
            memberAdapter.headerType = listType == 1 ? 1 : 0;
            memberAdapter.listener = new UserActionHandler(this);
            // Loads at once if the fragment is already visible; otherwise setUserVisibleHint
            // starts the load later.
            loadDataIfVisible();
        } else {
            showEmptyState(null);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This may be called before onActivityCreated; the null check on activity in
        // loadDataIfVisible defers the load until then.
        loadDataIfVisible();
    }

    public final void loadDataIfVisible() {
        if (getUserVisibleHint() && activity != null && !hasLoaded ) {
            if(forumStatus == null)
                return ;

            // Clearing the adapter before refresh ensures a restarted list shows no stale rows.
            memberAdapter.getItems().clear();
            memberAdapter.reset();
            refresh();
            // Set after refresh, so later visibility changes do not reload the list.
            hasLoaded = true ;
        }
    }

    /**
     * Builds one observable for the current page with a page size of 10, chosen by listType and by
     * what the forum supports. Each branch emits a FetchResult, or emits nothing. Must run only
     * after onActivityCreated has built the fetchers and adapter.
     */
    public final void loadMembers() {
        loading = true;
        Observable observable;
        if (listType == 0) {
            if (forumStatus.isSupportGetMemberList()) {
                // page number and page size
                ArrayList params = new ArrayList<>();
                params.add(page);
                params.add(10);
                observable = Observable.create(new MemberListFetcher(memberService, params), Emitter.BackpressureMode.BUFFER)
                        .map(new Func1() {
                            @Override
                            public Object call(Object o) {
                                List users = (List) o;
                                FetchResult result = new FetchResult();
                                result.success = users != null;
                                result.users = users;
                                // The fallback message is only shown if this page turns out empty.
                                if (StringUtils.isEmpty(result.errorMessage))
                                    result.errorMessage = getString(R.string.no_results_normal);
                                return result;
                            }
                        });
            } else {
                ArrayList params = new ArrayList<>();
                // Paging parameters are sent only to forums with advanced online users; otherwise
                // the parameter list stays empty.
                if (memberRepository.forum.isAdvancedOnlineUsers()) {
                    params.add(page);
                    params.add(10);
                }
                observable = Observable.create(new OnlineUsersAction(memberRepository, params), Emitter.BackpressureMode.BUFFER);
            }
        } else if (listType == 2) {
            ArrayList params = new ArrayList<>();
            params.add(page);
            params.add(10);
            params.add("recent");
            observable = Observable.create(new MemberListPageFetcher(memberService, params), Emitter.BackpressureMode.BUFFER)
                    .map(new Func1() {
                        @Override
                        public Object call(Object o) {
                            List users = (List) o;
                            FetchResult result = new FetchResult();
                            result.success = users != null;
                            result.users = users;
                            if (StringUtils.isEmpty(result.errorMessage))
                                result.errorMessage = getString(R.string.no_results_normal);
                            return result;
                        }
                    });
        } else if (forumStatus.isSupportGetInactiveUsers()) {
            ArrayList params = new ArrayList<>();
            params.add(page);
            params.add(10);
            observable = Observable.create(new InactiveUsersFetcher(memberService, params), Emitter.BackpressureMode.BUFFER)
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(new Func1<ApprovalResult, Boolean>() {
                        @Override
                        public Boolean call(ApprovalResult result) {
                            if (result.loginMod) {
                                return true;
                            } else {
                                // Without moderator login the result is dropped and a sign-in
                                // dialog is shown; after sign-in, RefreshCallback saves cookies
                                // and loads the same page again. With nothing emitted, onCompleted
                                // clears the loading flag.
                                DialogUtils.createSignInDialog(
                                        activity, forumStatus, new RefreshCallback()).show();
                                return false;
                            }
                        }
                    })
                    .map(new Func1<ApprovalResult, Object>() {
                        @Override
                        public Object call(ApprovalResult approvalResult) {
                            // For inactive users, the user list is carried in the value field of
                            // the approval result.
                            List users = (List) approvalResult.value;
                            FetchResult result = new FetchResult();
                            result.success = users != null;
                            result.users = users;
                            if (StringUtils.isEmpty(result.errorMessage))
                                result.errorMessage = getString(R.string.no_pending_user);
                            return result;
                        }
                    });
        } else {
            // Nothing is emitted for an empty source; onCompleted ends the load.
            observable = Observable.empty();
        }
        // Removes duplicates keyed by display name and fuid, then checks follow status and merges
        // the result via ListResultMapper. Example: A(1), B(2), A(1) again yields keys "A-1" and
        // "B-2", giving two users in first-seen order, with the later A object kept. The chain
        // runs on the io scheduler, delivers on the main thread and is bound to the activity
        // lifecycle.
        observable.flatMap(new Func1() {
            @Override
            public Object call(final Object o) {
                FetchResult fetchResult = (FetchResult) o;
                List<UserBean> users = fetchResult.users;
                // drop duplicate users with the same name and id
                Map<String,UserBean> userBeanMap = new LinkedHashMap<>();
                if(d_2.d0(users)){
                    for(UserBean user: users){
                        userBeanMap.put(user.getForumUserDisplayNameOrUserName()+"-"+user.getFuid(),user);
                    }
                    // The list is rewritten in place, so the users list below sees the
                    // deduplicated users.
                    fetchResult.users.clear();
                    fetchResult.users.addAll(userBeanMap.values());
                }
                // The follow check gets a null user id when the forum is not logged in.
                String userId = forumStatus.isLogin() ? forumStatus.getUserId() : null;
                return new FollowStatusRepository(activity).checkFollowStatus(users, forumStatus.getForumId(), userId)
                        .map(new ListResultMapper(fetchResult));
            }
        })
         .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindLifecycle())
                .subscribe(new Subscriber<FetchResult>() {
                    @Override
                    public void onCompleted() {
                        // This is the only callback when the source is empty or its result was
                        // filtered out, so it must clear the loading flag.
                        swipeRefreshLayout.setRefreshing(false);
                        loading = false;
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        swipeRefreshLayout.setRefreshing(false);
                        loading = false;
                        memberAdapter.hideLoading();
                        memberAdapter.hideFooter();
                        // A failure on page 1 shows the empty state; a failure on a later page
                        // stops further paging.
                        if (page == 1)
                            showEmptyState(null);
                        else
                            noMoreData = true;
                    }

                    @Override
                    public void onNext(FetchResult result) {
                        swipeRefreshLayout.setRefreshing(false);
                        loading = false;
                        memberAdapter.hideLoading();
                        memberAdapter.hideFooter();
                        // A first page, loaded on open or on refresh, replaces the existing rows.
                        if (page == 1)
                            memberAdapter.getItems().clear();
                        if (result.success && d_2.d0(result.users)) {
                            memberAdapter.getItems().addAll(result.users);
                            memberAdapter.notifyDataSetChanged();
                        } else {
                            // An empty first page ends paging and shows the error message, or a
                            // fallback when there is none.
                            if (page == 1) {
                                noMoreData = true;
                                if (StringUtils.isEmpty(result.errorMessage))
                                    result.errorMessage = getString(R.string.no_results_normal);
                                showEmptyState(result.errorMessage);
                            }
                        }
                    }
                });
    }

    /**
     * Restarts the list from page 1 and allows paging again.
     */
    public final void refresh() {
        // An ongoing request is left to finish, and without a forum status nothing loads; only the
        // spinner is stopped.
        if (loading || memberAdapter == null) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        page = 1;
        noMoreData = false;
        loadMembers();
    }

    /**
     * Replaces every row with a single new no-data item. A null or empty message falls back to the
     * no_permission_search string. Does nothing before the adapter exists.
     */
    public final void showEmptyState(String msg) {
        if (memberAdapter != null) {
            if (StringUtils.isEmpty(msg))
                msg = activity.getString(R.string.no_permission_search);
            memberAdapter.noDataItem = new ListItems.NoDataItem("members");
            memberAdapter.noDataItem.message = msg;
            memberAdapter.getItems().clear();
            if (!memberAdapter.getItems().contains(memberAdapter.noDataItem)) {
                memberAdapter.getItems().add(memberAdapter.noDataItem);
                memberAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    /**
     * A follow update refreshes only the plain member list (type 0), and only while the activity
     * is not syncing follows. A member-list update refreshes any type.
     */
    @Override
    public void onEvent(EventMessage event) {
        if (event == null) {
            return;
        }
        if("com.syledor.tapatalkpro.activity|update_follow_user".equals(event.getAction())) {
            if (memberAdapter != null && listType == 0 && !activity.syncingFollow) {
                refresh();
            }
        }

        if ("com.syledor.tapatalkpro.activity|update_member_list".equals(event.getAction())) {
            refresh();
        }
    }

    /**
     * Builds the approval dialog: the negative button opens the user's profile, and the positive
     * button approves through FollowConfirmListener.
     */
    public static void showApproveDialog(MemberListFragment fragment, UserBean user) {
        String msg = fragment.activity.getString(R.string.approve_msg, user.getForumUsername());
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.activity);
        builder.setTitle(R.string.approve_account);
        builder.setMessage(msg);
        builder.setNegativeButton(R.string.view_profile, new ViewProfileListener(fragment, user));
        builder.setPositiveButton(R.string.ForumMenuAdapter_topic_menu_approve,new FollowConfirmListener(fragment, user));
        builder.show();
    }

    /**
     * Opens the forum profile through an ACTION_VIEW intent whose URI uses the app's package name
     * as its scheme. The forum id is sent both as a separate extra and inside the profile params.
     */
    public static void openProfile(MemberListFragment fragment, UserBean user) {
        ForumActivity activity = fragment.activity;
        int forumId = fragment.forumStatus.getId();
        OpenForumProfileBuilder.ProfileParams params = new OpenForumProfileBuilder.ProfileParams();
        Intent intent = x_2.a(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(activity.getApplicationContext().getPackageName() + "://profile/view_forum_profile"));
        params.forumId = forumId;
        intent.putExtra("melvodex_forum_id", forumId);
        params.userId = String.valueOf(user.getFuid());
        params.userName = user.getForumUsername();
        params.isMelvodexUser = false;
        intent.putExtra("forum_profile", params);
        // params.requestCode is never set here, so this uses it only if ProfileParams gives it a nonzero
        // default.
        if (params.requestCode != 0) {
            activity.startActivityForResult(intent, params.requestCode);
        } else {
            activity.startActivity(intent);
        }
    }


    /**
     * Sends approveUser off the main thread and passes the reply to FollowResultAction. Without
     * waiting for that reply, it marks the user's row as following and redraws just that row.
     */
    public static void followUser(MemberListFragment fragment, UserBean user, boolean isFeed) {
        fragment.memberService.approveUser(
                        user.getFuid(), user.getForumUsername(), isFeed)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(fragment.activity.bindLifecycle())
                .subscribe(new FollowResultAction(
                        fragment, user, isFeed
                ));
        MemberListAdapter adapter = fragment.memberAdapter;
        // indexOf finds the row by equals; when the user is not in the list it returns -1, and the
        // row update is skipped.
        int index = adapter.getItems().indexOf(user);
        if (index != -1 && adapter.getItems().get(index) instanceof UserBean) {
            ((UserBean) adapter.getItems().get(index)).setIsFollowing(true);
            adapter.notifyItemChanged(index);
        }
    }

    /**
     * Stores the forum's current cookies under a key built from the forum URL and user name, so
     * that requests after sign-in can use them.
     */
    public static void saveCookieCache(MemberListFragment fragment) {
        String key = AccountStore.buildCookieKey(
                fragment.activity, fragment.forumStatus.melvodexForum.getUrl(),
                fragment.forumStatus.melvodexForum.getUserNameOrDisplayName());
        ForumCookiesCache cache = new ForumCookiesCache();
        cache.writeTime = System.currentTimeMillis();
        // 30 × 60 × 1000 = 1,800,000 ms, which is thirty minutes counted from writeTime.
        cache.saveForTime = 30 *  60 * 1000L;
        cache.cookies = fragment.forumStatus.cookies;
        AccountStore.writeObject(cache, key);
    }

    /**
     * Sign-in callback for the approval list: it saves cookies, then reloads the current page
     * without resetting paging.
     */
    public final class RefreshCallback implements Callback {
        @Override
        public void run() {
            saveCookieCache(MemberListFragment.this);
            loadMembers();
        }
    }

    /**
     * Sign-in callback that saves cookies, then resends the approval request for the stored user
     * with the stored flag.
     */
    public final class FollowCallback implements Callback {
        public final UserBean user;
        public final boolean feed;

        public FollowCallback(UserBean user, boolean feed) {
            this.user = user;
            this.feed = feed;
        }

        @Override
        public void run() {
            saveCookieCache(MemberListFragment.this);
            followUser(MemberListFragment.this, user, feed);
        }
    }
}
