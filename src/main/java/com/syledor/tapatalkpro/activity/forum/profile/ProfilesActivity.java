/*
 * Displays a user profile passed as ProfileParams in "forum_profile", and finishes at once without
 * it. onCreate looks up the forum by id; when the forum is unknown and the user is a forum user,
 * it loads it through ForumRepository with a ForumSelectionCallback holding this activity. init
 * fills in name, forum and avatar, and wires the follow list buttons. For a forum user it also
 * sets up a UserTopicLoader whose callback fills the topic list. The block option depends on
 * forumStatus, which init sets. Blocking runs IgnoreUserAction off the main thread, and onBlocked
 * records the outcome and returns it to the caller.
 */
package com.syledor.tapatalkpro.activity.forum.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.action.ForumAction;
import com.melvodex.base.network.action.IgnoreUserAction;
import com.melvodex.base.network.action.ForumRepository;
import com.melvodex.base.network.action.ProfilesForumListener;
import com.melvodex.base.util.OpenForumProfileBuilder;
import com.melvodex.postlib.model.Topic;
import com.socialknowledge.airforums.R;
import com.syledor.tapatalkpro.directory.follow.FollowListActivity;
import com.syledor.tapatalkpro.directory.follow.FollowListType;

import java.util.ArrayList;
import java.util.Arrays;

import app.feed3.UserTopicLoader;
import app.follow2.ThreadOpener;
import app.forum.core.PrefUtils;
import app.forum.core.ToastUtils;
import base.BaseActivity;
import core.ForumStatusStore;
import forums.ForumManager;
import rx.Emitter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import search.SearchFragment;

/**
 * A user's profile, opened by "<package>://profile/view_forum_profile" with the user in
 * "forum_profile": an app account, or a user of the forum "melvodex_forum_id" (loaded first when
 * not kept here). Its followers and following open the follow list; a forum user's topics and
 * replies are listed, and a row opens its topic. Signed in, one may block (ignore) another forum
 * user: the result tells the list the profile was opened from, and their posts fold away.
 */
public class ProfilesActivity extends BaseActivity {
    public static final String TAG = "ProfilesActivity";
    public MelvodexForum melvodexForum;
    public OpenForumProfileBuilder.ProfileParams params;
    public UserTopicLoader userTopicLoader;
    /**
     * Set only in init, for a forum user with a known forum; while it is null the block option is
     * never offered.
     */
    public ForumStatus forumStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profiles);
        params = (OpenForumProfileBuilder.ProfileParams) getIntent().getSerializableExtra("forum_profile");
        if (params == null) {
            finish();
            return;
        }
        // The intent's forum id wins; params.forumId is the fallback when the extra is missing.
        int forumId = getIntent().getIntExtra("melvodex_forum_id", params.forumId);
        melvodexForum = ForumManager.Holder.INSTANCE.getForum(forumId);
        // An app account needs no forum, so init runs even when the forum is unknown.
        if (melvodexForum != null || params.isMelvodexUser) {
            init();
        } else {
            new ForumRepository(this).loadForums(String.valueOf(forumId), new ProfilesForumListener(new ForumSelectionCallback(this)));
        }
    }

    /** Shows the user, and opens their followers or following. */
    public void init() {
        setTitle(params.userName);
        ((TextView) findViewById(R.id.profile_name)).setText(params.userName);
        ((TextView) findViewById(R.id.profile_forum)).setText(melvodexForum == null ? "" : melvodexForum.getName());
        ImageView avatar = findViewById(R.id.profile_avatar);
        Glide.with(avatar).load(params.avatarUrl).placeholder(R.drawable.default_avatar).into(avatar);
        // The list type follows the account kind: app account lists or forum profile lists.
        findViewById(R.id.profile_followers).setOnClickListener(v -> openFollowList(params.isMelvodexUser
                ? FollowListType.AUID_PROFILE_FOLLOWERS : FollowListType.FORUM_PROFILE_FOLLOWERS));
        findViewById(R.id.profile_following).setOnClickListener(v -> openFollowList(params.isMelvodexUser
                ? FollowListType.AUID_PROFILE_FOLLOWING : FollowListType.FORUM_PROFILE_FOLLOWING));
        if (!params.isMelvodexUser && melvodexForum != null) {
            ForumStatus status = ForumStatusStore.Holder.INSTANCE.getForumStatus(melvodexForum.getId());
            // Uses the stored status when there is one; otherwise it starts from an initial
            // status, which may not be signed in, and then the block option stays hidden.
            forumStatus = status != null ? status : ForumStatus.initialForumStatus(this, melvodexForum, null);
            userTopicLoader = new UserTopicLoader(this, forumStatus);
            ListView list = findViewById(R.id.profile_topic_list);
            // Runs on every load and replaces the adapter, so switching tabs shows the new result;
            // titles follows result.topics one to one, so a row's position indexes the topic to
            // open.
            userTopicLoader.callback = result -> {
                ArrayList<String> titles = new ArrayList<>();
                for (Topic topic : result.topics) titles.add(topic.getTitle());
                list.setAdapter(new SearchFragment(this, titles));
                list.setEmptyView(findViewById(R.id.profile_empty));
                list.setOnItemClickListener((parent, view, position, id) -> ThreadOpener.openTopic(1, this, result.topics.get(position), "profile"));
            };
            findViewById(R.id.profile_topics_tab).setOnClickListener(v -> loadUserTopics("get_user_topic"));
            findViewById(R.id.profile_replies_tab).setOnClickListener(v -> loadUserTopics("get_user_reply_post"));
            // The topics tab is loaded first.
            loadUserTopics("get_user_topic");
            // Rebuilds the menu now that forumStatus is set, since onCreateOptionsMenu may have
            // run while it was null.
            invalidateOptionsMenu();
        }
    }

    /** Block: on another user's forum profile, signed in, while they are not ignored yet. */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // All four checks must hold: status known, signed in, not one's own profile, and not
        // already ignored.
        if (forumStatus != null && forumStatus.isLogin() && !params.userId.equals(forumStatus.getUserId())
                && !forumStatus.getIgnoredUidList().contains(params.userId)) {
            menu.add(0, Menu.FIRST, 0, R.string.block_user);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != Menu.FIRST) {
            return super.onOptionsItemSelected(item);
        }
        // Menu.FIRST is the block item added above. The user id is parsed from params.userId,
        // giving 0 when it does not parse; errors are dropped.
        Observable.create(new IgnoreUserAction(new ForumAction(this, forumStatus), params.userName, PrefUtils.parseInt(params.userId, 0)),
                Emitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindLifecycle()).subscribe(result -> onBlocked((ForumAction.ResultWithText) result), e -> { });
        return true;
    }

    /** The user joins the forum's ignored users, and the list this profile came from is told. */
    public void onBlocked(ForumAction.ResultWithText result) {
        if (!result.success) {
            ToastUtils.showToast(this, result.resultText);
            return;
        }
        // Adding the id locally makes the menu check drop the block option once
        // invalidateOptionsMenu rebuilds it.
        forumStatus.getIgnoredUidList().add(params.userId);
        // The caller gets RESULT_OK with the blocked uid, so it can fold away that user's posts.
        setResult(RESULT_OK, new Intent().putExtra("tag_isblock_user", true).putExtra("tag_block_uid", params.userId));
        ToastUtils.showToast(this, getString(R.string.user_blocked, params.userName));
        invalidateOptionsMenu();
    }

    /** The user's topics (get_user_topic) or reply posts (get_user_reply_post). */
    private void loadUserTopics(String method) {
        // Both methods take the name as bytes followed by the user id string.
        userTopicLoader.engine.call(method, new ArrayList<Object>(Arrays.asList(params.userName.getBytes(), params.userId)));
    }

    private void openFollowList(FollowListType type) {
        Intent intent = new Intent(this, FollowListActivity.class);
        intent.putExtra("follow_list_type", type);
        // The id goes under a key for its kind and is parsed as an int, giving 0 when it does not
        // parse; the forum id is 0 when no forum is known.
        intent.putExtra(params.isMelvodexUser ? "follow_list_auid" : "follow_list_uid", PrefUtils.parseInt(params.userId, 0));
        intent.putExtra("melvodex_forum_id", melvodexForum == null ? 0 : melvodexForum.getId());
        startActivity(intent);
    }

    /** Takes the forum loaded for the profile. */
    public static final class ForumSelectionCallback implements ForumRepository.ForumSelectionListener {
        /**
         * The activity whose forum is being loaded in onCreate.
         */
        public final ProfilesActivity activity;

        public ForumSelectionCallback(ProfilesActivity activity) {
            this.activity = activity;
        }
    }
}
