package com.syledor.tapatalkpro.activity.forum.profile;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;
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
import base.BaseActivity;
import core.ForumStatusStore;
import forums.ForumManager;
import search.SearchFragment;

/**
 * A user's profile, opened by "<package>://profile/view_forum_profile" with the user in
 * "forum_profile": an app account, or a user of the forum "melvodex_forum_id" (loaded first when
 * not kept here). Its followers and following open the follow list; a forum user's topics and
 * replies are listed, and a row opens its topic.
 */
public class ProfilesActivity extends BaseActivity {
    public static final String TAG = "ProfilesActivity";
    public MelvodexForum melvodexForum;
    public OpenForumProfileBuilder.ProfileParams params;
    public UserTopicLoader userTopicLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profiles);
        params = (OpenForumProfileBuilder.ProfileParams) getIntent().getSerializableExtra("forum_profile");
        if (params == null) {
            finish();
            return;
        }
        int forumId = getIntent().getIntExtra("melvodex_forum_id", params.forumId);
        melvodexForum = ForumManager.Holder.INSTANCE.getForum(forumId);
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
        findViewById(R.id.profile_followers).setOnClickListener(v -> openFollowList(params.isMelvodexUser
                ? FollowListType.AUID_PROFILE_FOLLOWERS : FollowListType.FORUM_PROFILE_FOLLOWERS));
        findViewById(R.id.profile_following).setOnClickListener(v -> openFollowList(params.isMelvodexUser
                ? FollowListType.AUID_PROFILE_FOLLOWING : FollowListType.FORUM_PROFILE_FOLLOWING));
        if (!params.isMelvodexUser && melvodexForum != null) {
            ForumStatus status = ForumStatusStore.Holder.INSTANCE.getForumStatus(melvodexForum.getId());
            userTopicLoader = new UserTopicLoader(this, status != null ? status : ForumStatus.initialForumStatus(this, melvodexForum, null));
            ListView list = findViewById(R.id.profile_topic_list);
            userTopicLoader.callback = result -> {
                ArrayList<String> titles = new ArrayList<>();
                for (Topic topic : result.topics) titles.add(topic.getTitle());
                list.setAdapter(new SearchFragment(this, titles));
                list.setEmptyView(findViewById(R.id.profile_empty));
                list.setOnItemClickListener((parent, view, position, id) -> ThreadOpener.openTopic(1, this, result.topics.get(position), "profile"));
            };
            findViewById(R.id.profile_topics_tab).setOnClickListener(v -> loadUserTopics("get_user_topic"));
            findViewById(R.id.profile_replies_tab).setOnClickListener(v -> loadUserTopics("get_user_reply_post"));
            loadUserTopics("get_user_topic");
        }
    }

    /** The user's topics (get_user_topic) or reply posts (get_user_reply_post). */
    private void loadUserTopics(String method) {
        userTopicLoader.engine.call(method, new ArrayList<Object>(Arrays.asList(params.userName.getBytes(), params.userId)));
    }

    private void openFollowList(FollowListType type) {
        Intent intent = new Intent(this, FollowListActivity.class);
        intent.putExtra("follow_list_type", type);
        intent.putExtra(params.isMelvodexUser ? "follow_list_auid" : "follow_list_uid", PrefUtils.parseInt(params.userId, 0));
        intent.putExtra("melvodex_forum_id", melvodexForum == null ? 0 : melvodexForum.getId());
        startActivity(intent);
    }

    /** Takes the forum loaded for the profile. */
    public static final class ForumSelectionCallback implements ForumRepository.ForumSelectionListener {
        public final ProfilesActivity activity;

        public ForumSelectionCallback(ProfilesActivity activity) {
            this.activity = activity;
        }
    }
}
