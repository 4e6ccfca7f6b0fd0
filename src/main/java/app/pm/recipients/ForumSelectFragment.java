/*
 * Shows the user's forums in a grid and, when one is picked, loads its ForumStatus and routes to
 * composing a private message or a topic. loadForumStatus runs the load on an IO thread behind a
 * loading dialog, then passes the result to handleForumStatus on the main thread.
 * handleForumStatus records the request type and forum id before any login prompt, so onEvent can
 * replay the same request when a login event for that forum arrives. refreshList fills the adapter
 * from the forum manager's list.
 */
package app.pm.recipients;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

import androidx.navigation.fragment.d_2;
import androidx.recyclerview.widget.GridLayoutManager;

import androidx.core.content.ContextCompat;

import com.applovin.exoplayer2.a.d0_2;
import com.syledor.tapatalkpro.directory.topic.GroupSearchSytariaToComposeTopicActivity;
import com.syledor.tapatalkpro.forum.pm.CreateMessageActivity;
import com.syledor.tapatalkpro.view.SpacingItemDecoration;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.util.TkRxException;
import com.melvodex.iap.R;

import java.util.ArrayList;

import logging.EventLogger;

import app.forum.core.AppSettings;
import app.forum.core.DensityUtils;
import app.forum.core.EventMessage;
import app.forum.core.ForumNavigator;
import core.LoadingDialog;
import app.forum.core.ToastUtils;

import forums.ForumManager;

import app.thread.DismissClickListener;
import base.BaseActivity;
import ui.BaseListFragment;

import login.ForumLoginHelper;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class ForumSelectFragment extends BaseListFragment {
    /**
     * Passed as the last argument when starting either message screen.
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * refreshList dereferences it, so it must exist first; onActivityCreated creates it before
     * calling loadData.
     */
    public RecipientAdapter adapter;
    /**
     * Created lazily on the first subscription and reused for later loads.
     */
    public LoadingDialog progressDialog;

    public ForumSelectFragment() {

    }

    @Override
    public final void refreshList() {
        // Reads the list held by the forum manager singleton rather than fetching it, and hides
        // the loading state whichever branch follows.
        ArrayList<MelvodexForum> forums = ForumManager.Holder.INSTANCE.getForums(activity);
        hideLoading();

        if (d_2.U(forums)) {
            // The empty view is only shown while the fragment is resumed, so a paused fragment is
            // left untouched.
            if (isResumed()) {
                showEmptyView(R.string.tk_select_member_nodata_tip, com.socialknowledge.airforums.R.drawable.empty_group);
            }
        } else {
            // Replaces the adapter contents wholesale, so repeated refreshes do not duplicate
            // forums.
            adapter.forumList.clear();
            adapter.forumList.addAll(forums);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * These hold the last request so that onEvent can resume it. Both are written only when a
     * status is present.
     */
    public int requestType;
    public int forumId;

    public final void handleForumStatus(int requestType, ForumStatus forumStatus) {

        if (forumStatus != null) {
            // Stored before the login check, so after login onEvent can call back here with the
            // same request type.
            this.requestType = requestType;
            this.forumId = forumStatus.getId();

            // A logged-out forum starts login and returns; nothing is composed until the login
            // event brings control back here.
            if (!forumStatus.isLogin()) {
                BaseActivity baseActivity = activity;
                new ForumLoginHelper(baseActivity).login(forumStatus, null);
                return;
            }
            // 2: compose a private message
            if (requestType == 2) {

                if (forumStatus.isCanSendPm()) {
                    if (forumStatus.isSupportConversation()) {
                        // Forums that support conversations get the conversation screen and others
                        // the private message screen. Either way the host activity finishes
                        // afterwards.
                        CreateMessageActivity.startConversation(activity, null, forumStatus.getId(), DEFAULT_VALUE);
                    } else {
                        CreateMessageActivity.startPrivateMessage(activity, null, forumStatus.getId(), DEFAULT_VALUE);
                    }
                    activity.finish();
                } else {
                    // Skips the dialog when the activity is already finishing, so no dialog is
                    // attached to a closing activity.
                    if (!activity.isFinishing()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage(getString(R.string.no_permission_pm));
                        builder.setPositiveButton(getResources().getString(R.string.dlg_positive_button), new DismissClickListener());
                        Dialog dialog = builder.create();
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.show();
                    }
                }

            // 1: compose a topic
            } else if (requestType == 1) {

                int ssoStatus = 0;
                if (forumStatus.melvodexForum != null) {
                    ssoStatus = forumStatus.melvodexForum.getSsoStatus().value();
                }
                // Normal login users are sent to the group search screen with true. Logged-in
                // users who are not normal login users get the login-required prompt.
                if (forumStatus.isLogin() && forumStatus.isNormalLoginUser()) {
                    GroupSearchSytariaToComposeTopicActivity.ComposeTopicLauncher.launchGroupSearch(activity, forumStatus, true);
                } else if (forumStatus.isLogin() && !forumStatus.isNormalLoginUser()) {
                    EventLogger.showLoginRequired(activity, forumStatus);
                } else {
                    BaseActivity baseActivity = activity;
                    new ForumLoginHelper(baseActivity).login(forumStatus, null);
                }
            }

        } else {
            // A null status is treated as a network failure, and the user sees the network error
            // toast.
            ToastUtils.showToast(activity, R.string.ob_silent_register_network_err_tip);

            // flush pending items, if there are any
            DatabaseHelper databaseHelper = DatabaseHelper.getInstance();
            boolean hasItems = false;
            // Reading the item count is guarded, so any exception there just leaves hasItems false
            // and nothing is flushed.
            try {
                if (databaseHelper.items.size() > 0) {
                    hasItems = true;
                }
            } catch (Exception e) {

            }
            if (hasItems) {
                DatabaseHelper.getInstance().flush();
            }
        }
    }

    public final void loadForumStatus(MelvodexForum forum, int requestType) {

        // The chain below subscribes on the IO scheduler and delivers results on the main thread,
        // where the dialogs and toasts it triggers must run.
        Observable<ForumStatus> observable = ForumNavigator.Holder.INSTANCE.loadForumStatus(activity, forum);
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (progressDialog == null) {
                            progressDialog = new LoadingDialog(activity);
                        }
                        progressDialog.show();
                    }
                })
                .compose(activity.<ForumStatus>bindLifecycle())
                .subscribe(new Subscriber<ForumStatus>() {
                    @Override
                    public void onCompleted() {

                        // Both terminal callbacks dismiss the dialog, so it closes whether the
                        // load completes or fails.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }

                        // A TkRxException carries its own message for the toast; any other error
                        // falls back to the generic network error text.
                        if (e instanceof TkRxException) {
                            TkRxException ex = (TkRxException) e;
                            ToastUtils.showToast(activity, ex.getMsg());
                        } else {
                            ToastUtils.showToast(activity, R.string.ob_silent_register_network_err_tip);
                        }
                    }

                    @Override
                    public void onNext(ForumStatus forumStatus) {
                     // requestType here is the method argument captured by this subscriber, not
                     // the field; handleForumStatus then stores it in the field.
                     handleForumStatus(requestType, forumStatus);
                    }
                });

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new RecipientAdapter(activity);
        adapter.listener = new d0_2(this, 10);
        // Init UI
        int forumColumnsNum = getResources().getInteger(com.socialknowledge.airforums.R.integer.favforum_columns);
        int spacing = DensityUtils.dpToPx(activity, 12.0F);
        SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration();
        spacingItemDecoration.setSpacing(spacing);
        spacingItemDecoration.spanCount = forumColumnsNum;
        recyclerView.addItemDecoration(spacingItemDecoration);
        GridLayoutManager layoutManager = new GridLayoutManager(activity, forumColumnsNum);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The whole list is shown at once, with no load-more paging and no pull-to-refresh.
        recyclerView.setLoadingMoreEnabled(false);
        refreshLayout.setEnabled(false);
        if(AppSettings.isDarkTheme(activity)){
            refreshLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.black_1c1c1f));
        }else{
            refreshLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.text_white));
        }
        // Runs last, once the adapter and layout exist.
        loadData();
    }

    @Override
    public void onEvent(EventMessage event) {
        switch (event.getAction()) {
            case "com.syledor.tapatalkpro.activity|login_request":
                // retry the pending request once the same forum has logged in
                int forumid = event.getInt("forumid");
                if (forumid == forumId) {
                    ForumStatus fs = ForumNavigator.Holder.INSTANCE.getForumStatus(forumid);
                    handleForumStatus(requestType, fs);
                }
                break;
            default:
                break;
        }

    }
}
