/*
 * Runs a forum's home screen. onCreate builds the list, pull-to-refresh and an overlay pane, then
 * either uses the forum status already at hand or loads it. refreshMenu creates or updates the
 * FeedPresenter that fills the list and rebuilds the options menu, whose items depend on sign-in,
 * forum support and ownership. Menu choices open lists in the pane, start other screens or go
 * through the presenter. onEvent applies app-wide events to the presenter's data once both the
 * presenter and the status exist.
 */
package com.syledor.tapatalkpro.ics.slidingMenu;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.applovin.exoplayer2.a.d0_2;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.action.SignInAction;
import com.melvodex.base.network.action.UrlCallHelper;
import com.melvodex.base.network.engine.HttpEngine;
import com.melvodex.base.network.engine.MelvodexEngine;
import com.melvodex.postlib.model.Topic;
import com.socialknowledge.airforums.R;

import app.card.CardItem;
import app.feed2.FeedPresenter;
import app.feed3.MarkAllReadCallback;
import app.forum.core.EventMessage;
import app.forum.core.ForumNavigator;
import app.home.ForumHomeData;
import app.sytaria.SubscribeListResponseHandler;
import base.ForumActivity;
import com.syledor.tapatalkpro.forum.createforum.ManageGroupActivity;
import kotlinx.coroutines.e0_2;
import menu.SubscribeSyncCallback;
import moderation.ModerationActions;
import com.syledor.tapatalkpro.forum.search.ForumSearchActivity;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import ui.people.MemberListFragment;
import util.ActivityUtils;

/**
 * A forum's own screen: its home (see FeedPresenter) once the forum's status is in, and from its
 * menu the forum's members, the users waiting for approval (moderators) and the owner's edits.
 */
public class SlidingMenuActivity extends ForumActivity {
    /**
     * Menu.FIRST is 1, so the ids run from 1 for members to 7 for mark all read;
     * onOptionsItemSelected matches on these ids.
     */
    static final int MENU_MEMBERS = Menu.FIRST;
    static final int MENU_PENDING_USERS = Menu.FIRST + 1;
    static final int MENU_EDIT_DESCRIPTION = Menu.FIRST + 2;
    static final int MENU_EDIT_WELCOME = Menu.FIRST + 3;
    static final int MENU_MANAGE_GROUP = Menu.FIRST + 4;
    static final int MENU_SEARCH = Menu.FIRST + 5;
    static final int MENU_MARK_ALL_READ = Menu.FIRST + 6;

    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public View pane;
    public FeedPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nothing can be shown without a forum; returning right after finish keeps the layout from
        // being set up.
        if (melvodexForum == null) {
            finish();
            return;
        }
        setContentView(R.layout.forum_home);
        setTitle(melvodexForum.getName());
        recyclerView = findViewById(R.id.recyclerview);
        refreshLayout = findViewById(R.id.swipe_refresh_layout);
        pane = findViewById(R.id.forum_home_pane);
        refreshLayout.setColorSchemeResources(ActivityUtils.getRefreshColors());
        // Before the status arrives there is no presenter to refresh, so a pull only stops the
        // spinner.
        refreshLayout.setOnRefreshListener(() -> {
            if (presenter != null) {
                presenter.clearAndRefresh();
            } else {
                refreshLayout.setRefreshing(false);
            }
        });
        // The pane shows only while a fragment from showPane is on the back stack; popping the
        // last one hides it again.
        getSupportFragmentManager().addOnBackStackChangedListener(() ->
                pane.setVisibility(getSupportFragmentManager().getBackStackEntryCount() > 0 ? View.VISIBLE : View.GONE));
        // A status already in place skips the load. Otherwise the spinner runs while the status is
        // fetched off the main thread and delivered on it, tied to the activity's lifecycle.
        if (forumStatus != null) {
            refreshMenu();
        } else {
            refreshLayout.setRefreshing(true);
            ForumNavigator.Holder.INSTANCE.loadForumStatus(this, melvodexForum).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).compose(bindLifecycle())
                    .subscribe(status -> {
                        forumStatus = status;
                        refreshMenu();
                        // Joins only when the intent asks for it, and only for a user not yet
                        // signed in.
                        if (!status.isLogin() && getIntent().getBooleanExtra("join_to_craeted_forum", false)) {
                            join();
                        }
                    }, error -> {
                        // On failure presenter stays null, so later pulls only stop the spinner.
                        refreshLayout.setRefreshing(false);
                        Toast.makeText(this, R.string.forum_home_load_failed, Toast.LENGTH_LONG).show();
                    });
        }
    }

    /**
     * Shows the home for the forum's current status, and the menu that goes with it; a signed-in
     * user's subscriptions on the forum are fetched and kept.
     */
    public void refreshMenu() {
        // Does nothing until both the views and a status exist.
        if (forumStatus == null || recyclerView == null) {
            return;
        }
        // One presenter per screen: made on the first call and later only handed the newer status.
        if (presenter == null) {
            presenter = new FeedPresenter(this, forumStatus, recyclerView, refreshLayout);
        } else {
            presenter.forumStatus = forumStatus;
        }
        presenter.refreshView();
        presenter.clearAndRefresh();
        // The menu's items depend on the status, so the menu is rebuilt each time the status may
        // have changed.
        invalidateOptionsMenu();
        // Subscriptions are fetched only for a signed-in user, and the request names this forum by
        // appending its id as the fid parameter.
        if (forumStatus.isLogin()) {
            String url = HttpEngine.buildUrl(this, "https://apis.forum-service.example/api/user/subscribe/list", true, true, true)
                    + "&fid=" + forumId;
            UrlCallHelper.requestUrl(this, url, new SubscribeListResponseHandler(forumStatus.getForumId(), new SubscribeSyncCallback(this)));
        }
    }

    /** The group just made: its creator joins it, signed in by single sign-on with the app's account. */
    public void join() {
        new SignInAction(this, forumStatus, MelvodexEngine.CallMethod.ASNC).signInStored(null, null, null, false, false, false, null, false, new SignInAction.SignInCallback() {
            @Override
            public void onSuccess(ForumStatus status) {
                // The new status is marked signed in and passed to ForumNavigator, and the home is
                // then redrawn.
                status.setSignInForumUser(SlidingMenuActivity.this);
                ForumNavigator.Holder.INSTANCE.update(status);
                refreshMenu();
            }

            @Override
            public void onError(int code, String res, String message) {
            }
        }, null);
    }

    /** A forum in lite mode is browsed on its own site. */
    public void handleLiteMode() {
        e0_2.o(this, melvodexForum.getUrl());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Search is always offered. Everything else needs a signed-in status, so those items
        // appear only once a status is in and invalidateOptionsMenu has run.
        menu.add(0, MENU_SEARCH, 0, R.string.search);
        if (forumStatus != null && forumStatus.isLogin()) {
            menu.add(0, MENU_MARK_ALL_READ, 0, R.string.mark_all_read);
            if (forumStatus.isSupportGetMemberList()) {
                menu.add(0, MENU_MEMBERS, 0, R.string.forum_home_members);
            }
            if (forumStatus.isSupportGetInactiveUsers()) {
                menu.add(0, MENU_PENDING_USERS, 0, R.string.forum_home_pending_users);
            }
            // Description, welcome message and group management are offered to the forum's owner
            // only.
            if (melvodexForum.isOwner()) {
                menu.add(0, MENU_EDIT_DESCRIPTION, 0, R.string.forum_home_edit_description);
                menu.add(0, MENU_EDIT_WELCOME, 0, R.string.forum_home_edit_welcome_message);
                menu.add(0, MENU_MANAGE_GROUP, 0, com.melvodex.iap.R.string.manage_group);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case MENU_MEMBERS:
                // Members and pending users share one list fragment and differ only in its first
                // argument.
                showPane(MemberListFragment.newInstance(0, false));
                return true;
            case MENU_PENDING_USERS:
                showPane(MemberListFragment.newInstance(1, false));
                return true;
            case MENU_EDIT_DESCRIPTION:
                presenter.editDescription();
                return true;
            case MENU_EDIT_WELCOME:
                presenter.editWelcomeMessage();
                return true;
            case MENU_SEARCH:
                startActivity(new android.content.Intent(this, ForumSearchActivity.class).putExtra("melvodex_forum_id", forumId));
                return true;
            case MENU_MARK_ALL_READ:
                // The callback gets its listener before the call is made, so the reply has
                // somewhere to go; the call sends no parameters.
                MarkAllReadCallback markAllRead = new MarkAllReadCallback(this, forumStatus);
                markAllRead.listener = new d0_2(this, 11);
                markAllRead.engine.call("mark_all_as_read", new ArrayList());
                return true;
            case MENU_MANAGE_GROUP:
                ManageGroupActivity.open(this, melvodexForum);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /** Shows a list over the home until back is pressed. */
    public void showPane(Fragment fragment) {
        // Adding to the back stack lets back remove the fragment, and the listener set in onCreate
        // turns that into hiding the pane.
        getSupportFragmentManager().beginTransaction().replace(R.id.forum_home_pane, fragment).addToBackStack(null).commit();
    }

    /** Changes of the forum's subforums, announcements, description or welcome message; a topic read drops its rows' new-post mark. */
    @Override
    public void onEvent(EventMessage event) {
        String action = event.getAction();
        // Events that come before the home is set up are dropped, not queued.
        if (presenter == null || forumStatus == null) {
            return;
        }
        runOnUiThread(() -> {
            if ("com.syledor.tapatalkpro.activity|update_sytaria".equals(action)
                    || "com.syledor.tapatalkpro.activity|_unsubscribe_sytaria_in_feed".equals(action)
                    || "com.syledor.tapatalkpro.activity|home_markallread".equals(action)) {
                // At the top the list reloads at once; when scrolled down, the reload waits in
                // pendingRefresh.
                if (presenter.atTop) {
                    presenter.clearAndRefresh();
                } else {
                    presenter.pendingRefresh = true;
                }
            } else if ("event_name_ann_and_stick_update".equals(action) && event.getInt("no_one_ann_stick_item") == 0) {
                // With no_one_ann_stick_item at 0 the section is removed; any other value only
                // redraws the list.
                presenter.removeSection(11);
            } else if ("event_name_ann_and_stick_update".equals(action)) {
                presenter.adapter.notifyDataSetChanged();
            } else if ("update_welcome_message".equals(action) && event.getInt("forumid") == forumId) {
                // Welcome and description changes apply only when the event's forum id is this
                // forum's.
                presenter.updateWelcome(event.getString("param_forum_welcome_message"));
            } else if ("update_forum_decp".equals(action) && event.getInt("forumid") == forumId) {
                presenter.refreshView();
            } else if ("com.syledor.tapatalkpro.activity|moderate_update".equals(action)) {
                // Flattens every section's list rows into one list, swapping each CardItem for its
                // topic, so the moderation step sees topics and other rows as they are.
                ArrayList<Object> topics = new ArrayList<>();
                for (ForumHomeData section : presenter.items) {
                    if (section.items instanceof ArrayList) {
                        for (Object row : (ArrayList<?>) section.items) {
                            topics.add(row instanceof CardItem ? ((CardItem) row).topic : row);
                        }
                    }
                }
                ModerationActions.applyModeration(event, topics, new ModerationActions.DefaultModerationListener() {
                    @Override
                    public void onTopicChanged(int requestCode, Topic topic) {
                    }

                    @Override
                    public void onModerationDone() {
                        // The list is redrawn once moderation has been applied to the gathered
                        // rows.
                        presenter.adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }
}
