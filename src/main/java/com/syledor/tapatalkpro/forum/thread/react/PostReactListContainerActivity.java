/*
 * Hosts the react lists of one post in a ViewPager2. onCreate reads the post and the starting
 * reaction from the intent. It then loads the forum's status, delivered on the main thread and
 * tied to the activity's lifecycle, and hands the result to the callbacks passed to subscribe.
 * ReactPagerAdapter builds one PostReactFragment per entry of reactTypes, and the page callback
 * keeps the tabs in step with the page shown.
 */
package com.syledor.tapatalkpro.forum.thread.react;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.applovin.exoplayer2.e.b.TargetedCallback;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.postlib.model.PostData;
import com.syledor.tapatalkpro.activity.R;

import java.util.ArrayList;

import app.feed3.CallbackDispatcher;
import base.ForumActivity;
import app.forum.core.ForumNavigator;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The users who liked, disliked, thanked or awarded a post, one tab and page each; the tabs
 * are set up once the forum's status is in.
 */
public class PostReactListContainerActivity extends ForumActivity {
    public PostData post;
    public PostReactType selectedReactType;
    public final ArrayList<TextView> tabViews = new ArrayList<>();
    /**
     * Parallel to tabViews: the entry at an index is the reaction of the tab and page at that
     * index.
     */
    public final ArrayList<PostReactType> reactTypes = new ArrayList<>();
    public final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }
    };

    public static void open(Context context, int forumId, PostData post) {
        Intent intent = new Intent(context, PostReactListContainerActivity.class);
        intent.putExtra("melvodex_forum_id", forumId);
        intent.putExtra("post", post);
        // Lists opened this way always start on the likes.
        intent.putExtra("react_type", PostReactType.LIKE);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.post_react_container);
        post = (PostData) getIntent().getSerializableExtra("post");
        selectedReactType = (PostReactType) getIntent().getSerializableExtra("react_type");
        ForumNavigator.Holder.INSTANCE.loadForumStatus(this, melvodexForum).observeOn(AndroidSchedulers.mainThread())
                .compose(this.<ForumStatus>bindLifecycle())
                .subscribe(new CallbackDispatcher(this, 8), (Action1) new TargetedCallback(this, 12));
    }

    /**
     * Plain delegate to findViewById; nothing is cached here.
     */
    public View findCachedViewById(int id) {
        return findViewById(id);
    }

    /** Marks the tab of the page shown. */
    public void selectTab(int index) {
        // Every tab is set, so the one selected before is cleared: with three tabs and index 1,
        // only the middle one ends up selected.
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setSelected(i == index);
        }
    }

    /** One page per react type, in the tabs' order. */
    public static final class ReactPagerAdapter extends FragmentStateAdapter {
        public final PostReactListContainerActivity activity;

        public ReactPagerAdapter(PostReactListContainerActivity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        public Fragment createFragment(int position) {
            // reactTypes is read at each call, not copied, so the count and the pages follow
            // whatever the list holds when the pager asks.
            return PostReactFragment.newInstance(activity.reactTypes.get(position));
        }

        @Override
        public int getItemCount() {
            return activity.reactTypes.size();
        }
    }
}
