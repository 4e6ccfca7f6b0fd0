/*
 * Hosts a ConversationInviteFragment listing forum members and replaces its list as the search box
 * changes. x0 packs origin, preset users, excluded names, conversation and track value into an
 * "args" bundle that becomes the fragment's arguments. onPostCreate runs the empty search once,
 * and each text change runs search again. search cancels the fragment's previous subscription
 * first, so an older reply cannot overwrite newer results. The subscription stored on the fragment
 * is the state that makes that cancellation work.
 */
package com.syledor.tapatalkpro.forum.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.model.UserBean;
import com.socialknowledge.airforums.R;
import com.syledor.tapatalkpro.bean.Conversation;

import java.util.ArrayList;

import app.forum.search.ConversationInviteFragment;
import app.forum.search.ExcludeNameFilter;
import app.forum.search.ExcludeNameFilterWithCheck;
import app.forum.search.FollowListProvider;
import app.forum.search.UserListUpdateSubscriber;
import app.forum.search.UserSearchMapper;
import app.pm.UserSearchRequest;
import base.ForumActivity;
import rx.Emitter;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Picks a member of one forum (ConversationInviteFragment) for the origin's purpose: a message, a
 * group, a mention, a conversation invite. The list starts with the given or followed users; the
 * search box searches the forum's members (search_user).
 */
public class GroupSelectMemberToMessageActivity extends ForumActivity {
    public ConversationInviteFragment fragment;

    /** requestCode null starts the screen for no result. */
    public static void x0(Activity activity, MelvodexForum forum, String origin, ArrayList<UserBean> users,
                          ArrayList<String> excludeNames, Conversation conversation, Integer requestCode, int trackEventValue) {
        Intent intent = new Intent(activity, GroupSelectMemberToMessageActivity.class);
        // forum must be non-null here.
        intent.putExtra("melvodex_forum_id", forum.getId());
        Bundle args = new Bundle();
        args.putString("origin", origin);
        args.putSerializable("user_list", users);
        // A null exclusion list becomes an empty one, so the bundle always carries a list.
        args.putStringArrayList("exclude_name_list", excludeNames == null ? new ArrayList<>() : excludeNames);
        args.putSerializable("conversation_bean", conversation);
        args.putInt("trackevent_value", trackEventValue);
        intent.putExtra("args", args);
        if (requestCode == null) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_select_member);
        if (forumStatus == null && melvodexForum != null) {
            // Not opened yet in this run: the forum's members can still be listed and searched.
            forumStatus = new ForumStatus(this);
            forumStatus.melvodexForum = melvodexForum;
        }
        fragment = new ConversationInviteFragment();
        fragment.setArguments(getIntent().getBundleExtra("args"));
        // commitNow attaches the fragment synchronously, so it is in place before onPostCreate
        // first calls search.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitNow();
        EditText search = findViewById(R.id.search_member);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change runs a search, and clearing the box goes back to the origin's list.
                search(s.toString().trim());
            }
        });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The first list is requested only after creation has finished.
        search("");
    }

    /** An empty keyword lists the origin's users; else the forum's members matching it. */
    public void search(String keyword) {
        // Cancels the previous search so its late results cannot replace the new ones.
        if (fragment.subscription != null) {
            fragment.subscription.unsubscribe();
        }
        // The empty keyword passes the origin through FollowListProvider, then ExcludeNameFilter.
        // Otherwise UserSearchRequest emits with buffering, and ExcludeNameFilterWithCheck, then
        // UserSearchMapper, are applied in that order.
        Observable<java.util.List<UserBean>> users = keyword.isEmpty()
                ? Observable.just(fragment.origin).map(new FollowListProvider(fragment)).map(new ExcludeNameFilter(fragment))
                : Observable.create(new UserSearchRequest(fragment.userRepository, keyword), Emitter.BackpressureMode.BUFFER)
                .map(list -> (java.util.List<UserBean>) list).map(new ExcludeNameFilterWithCheck(fragment)).flatMap(new UserSearchMapper(fragment));
        // Work runs on the io scheduler and results arrive on the main thread, bound to the
        // activity's lifecycle.
        Subscription subscription = users.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindLifecycle()).subscribe(new UserListUpdateSubscriber(fragment));
        // Kept on the fragment so the next search can cancel it.
        fragment.subscription = subscription;
    }
}
