/*
 * Shows the possible message recipients and opens a message to the one tapped. Once the activity
 * exists, it builds a FollowUserAdapter whose tap listener is UserClickListener. It then runs
 * users on the io scheduler and delivers to UserListSubscriber on the main thread, bound to the
 * activity's lifecycle; swipe-to-refresh does the same with UserListRefreshSubscriber. The static
 * showUsers, showEmptyState and selectUser take the fragment as an argument, so those other
 * classes drive the screen through them.
 */
package app.pm.recipients;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.model.UserBean;
import com.socialknowledge.airforums.R;

import java.util.ArrayList;
import java.util.List;

import app.follow.FollowUserAdapter;
import app.prefs.ForumUserCache;
import base.BaseActivity;
import base.BaseFragment;
import core.LoadingDialog;
import forums.ForumManager;
import rx.Emitter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The people a message can go to: the users followed on each of the user's forums and those met
 * there. A tap loads the user's forum and opens the composer (or asks to log in first).
 */
public class RecipientsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    public BaseActivity activity;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public TextView emptyView;
    public FollowUserAdapter adapter;
    public LoadingDialog loadingDialog;
    public UserBean selectedUser;
    public int selectedForumId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_recyclerview, container, false);
        recyclerView = view.findViewById(R.id.recyclerview);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        emptyView = view.findViewById(R.id.empty_view);
        swipeRefreshLayout.setOnRefreshListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // activity is set here, not in onCreateView, and users() reads it, so no load can start
        // before this runs.
        activity = (BaseActivity) getActivity();
        adapter = new FollowUserAdapter(activity, null);
        adapter.listener = new UserClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        // Loading goes on the io scheduler because users() reads the database and the user cache.
        users().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindLifecycle()).subscribe(new UserListSubscriber(this));
    }

    @Override
    public void onRefresh() {
        users().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindLifecycle()).subscribe(new UserListRefreshSubscriber(this));
    }

    /** The users of every forum the user is signed in to, each with its forum id. */
    public Observable<List<UserBean>> users() {
        // The forums are read inside the emitter, so the work runs on the subscribing scheduler;
        // it emits one list, then completes.
        return Observable.create(emitter -> {
            ArrayList<UserBean> users = new ArrayList<>();
            for (MelvodexForum forum : ForumManager.Holder.INSTANCE.getForums(activity)) {
                Integer userId = forum.getUserIdInt();
                // Forums where the user has no positive id are skipped.
                if (userId == null || userId <= 0) {
                    continue;
                }
                ArrayList<UserBean> forumUsers = TkForumDaoCore.getFollowRelationDao().getFollowingInForum(forum.getId(), userId);
                // Followed users come first, then cached ones, appended to the list
                // getFollowingInForum returned.
                forumUsers.addAll(ForumUserCache.getInstance(activity).getUsers(String.valueOf(forum.getId())));
                for (UserBean user : forumUsers) {
                    // Drops the signed-in user and any forum and user id pair already added. A
                    // user both followed and cached therefore appears once per forum, but the same
                    // id on two forums appears twice.
                    if (user.getFuid() != userId && !contains(users, forum.getId(), user.getFuid())) {
                        // This stamps the forum id on the UserBean object itself, which is how
                        // selectUser later finds the user's forum.
                        user.setFid(forum.getId());
                        users.add(user);
                    }
                }
            }
            emitter.onNext(users);
            emitter.onCompleted();
        }, Emitter.BackpressureMode.BUFFER);
    }

    /**
     * A linear scan, so building the list grows quadratically with the number of users.
     */
    private static boolean contains(List<UserBean> users, int fid, int fuid) {
        for (UserBean user : users) {
            if (user.getFid() == fid && user.getFuid() == fuid) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stops the refresh spinner and hides the empty view, then replaces all of the adapter's
     * items.
     */
    public static void showUsers(RecipientsFragment fragment, List users) {
        fragment.swipeRefreshLayout.setRefreshing(false);
        fragment.hideLoading();
        fragment.adapter.getItems().clear();
        fragment.adapter.getItems().addAll(users);
        fragment.adapter.notifyDataSetChanged();
    }

    public static void showEmptyState(RecipientsFragment fragment) {
        fragment.swipeRefreshLayout.setRefreshing(false);
        fragment.adapter.getItems().clear();
        fragment.adapter.notifyDataSetChanged();
        fragment.showEmptyView(com.melvodex.iap.R.string.tk_select_member_nodata_tip, R.drawable.empty_group);
    }

    /** Loads the user's forum, then opens the composer for the user (PmStatusSubscriber). */
    public static void selectUser(RecipientsFragment fragment, UserBean user) {
        // The id here is the one users() stamped. An unknown forum ends the tap without any
        // message.
        MelvodexForum forum = ForumManager.Holder.INSTANCE.getForum(user.getFid());
        if (forum == null) {
            return;
        }
        // ForumStatusFunc loads the forum status on io. doOnSubscribe sits below subscribeOn, so
        // ShowLoadingAction runs on the caller's thread before that work starts.
        Observable.just(forum).flatMap(new ForumStatusFunc(fragment))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new ShowLoadingAction(fragment))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(fragment.activity.bindLifecycle())
                .subscribe(new PmStatusSubscriber(fragment, user));
    }

    /**
     * Hides only the empty-state view.
     */
    public void hideLoading() {
        emptyView.setVisibility(View.GONE);
    }

    public void showEmptyView(int textRes, int iconRes) {
        emptyView.setText(textRes);
        // The icon is set as the top compound drawable, above the text.
        emptyView.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * The positive button has no listener, so it just dismisses the alert.
     */
    public void showCannotSendPm() {
        new AlertDialog.Builder(activity).setMessage(getString(com.melvodex.iap.R.string.no_permission_pm))
                .setPositiveButton(getString(com.melvodex.iap.R.string.dlg_positive_button), null).show();
    }
}
