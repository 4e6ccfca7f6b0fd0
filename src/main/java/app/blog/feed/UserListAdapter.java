/*
 * A fragment that lists a forum's blog posts through a TokenCallback adapter, which is also told
 * of taps because the fragment is its ItemListener. onCreateView wires up the list, the scroll
 * listener and the refresh listener, shows a full-screen loading row and calls refreshData.
 * refreshData sets page to 1 and calls loadData, which fetches one page on a background thread.
 * The JSON topics are then posted back to the UI thread, where onLoaded replaces or appends the
 * rows and sets hasMore.
 */
package app.blog.feed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.action.AjaxActionHelper;
import com.melvodex.base.network.action.OkTkAjaxAction;
import com.melvodex.base.network.engine.HttpEngine;
import com.socialknowledge.airforums.R;
import com.syledor.tapatalkpro.bean.BlogListItem;
import com.syledor.tapatalkpro.ui.HideableToolbar.MultiSwipeRefreshLayout;

import org.json.JSONArray;
import org.json.JSONObject;

import base.BaseFragment;
import base.ForumActivity;

/**
 * A forum's blog: its posts a page at a time (pull to refresh, scroll for more); with no posts,
 * the empty message.
 */
public class UserListAdapter extends BaseFragment implements TokenCallback.ItemListener {
    /**
     * A page shorter than this ends paging: hasMore is true only when a reply holds at least ten
     * topics.
     */
    public static final int PAGE_SIZE = 10;

    public ForumActivity activity;
    public ForumStatus forumStatus;
    public TokenCallback feedAdapter;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public MultiSwipeRefreshLayout refreshLayout;
    /**
     * Counts from 1; page 1 replaces the rows and later pages append to them.
     */
    public int page = 1;
    public int loadType;
    public boolean loading;
    public boolean hasMore;
    /** The category shown (loadType is its id), or null for all. */
    public String category;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (ForumActivity) getActivity();
        forumStatus = activity.forumStatus;
        View view = inflater.inflate(R.layout.blog_list_layout, container, false);
        refreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        recyclerView = view.findViewById(R.id.recyclerview);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        feedAdapter = new TokenCallback(activity, forumStatus, this);
        // The adapter gets the category address for this forum, with fid added after the query
        // that buildUrl returns.
        feedAdapter.categoryUrl = HttpEngine.buildUrl(activity, "https://apis.forumhub.example/api/blog/category", true, true, true)
                + "&fid=" + forumStatus.getId();
        feedAdapter.currentCategory = category;
        recyclerView.setAdapter(feedAdapter);
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this));
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        refreshLayout.setCanChildScrollUp(new BlogCanScrollListener(this));
        // The loading row stays until onLoaded calls removeAllLoading.
        feedAdapter.addFullScreenLoading();
        refreshData();
        return view;
    }

    public void refreshData() {
        page = 1;
        loading = true;
        loadData(loadType);
    }

    /** Loads page `page` of the blog in the background; type is the blog's category. */
    public void loadData(final int type) {
        // The page, the forum id and the type all go into the query, so page must be set before
        // this call, as refreshData does.
        final String url = HttpEngine.buildUrl(activity, "https://apis.forumhub.example/api/blog/list", true, true, true)
                + "&fid=" + forumStatus.getId() + "&page=" + page + "&type=" + type;
        new Thread(() -> {
            // A lambda can only capture effectively final locals, so the callback writes its reply
            // into this one-slot array, which is read after getObjectSync returns.
            final JSONObject[] reply = new JSONObject[1];
            new OkTkAjaxAction(activity).getObjectSync(url, new AjaxActionHelper.AjaxCallback<Object>() {
                @Override
                public void onSuccess(Object o) {
                    // A reply that is not a JSONObject, or no call to onSuccess at all, leaves
                    // null, and onLoaded then gets a null array.
                    reply[0] = o instanceof JSONObject ? (JSONObject) o : null;
                }
            });
            // onLoaded changes views and the adapter, so it runs on the UI thread through post; a
            // reply without a topics array also gives null.
            recyclerView.post(() -> onLoaded(reply[0] == null ? null : reply[0].optJSONArray("topics")));
        }).start();
    }

    /**
     * Runs for every reply, failed or not: it stops both loading indicators first and then fills
     * the rows.
     */
    public void onLoaded(JSONArray topics) {
        loading = false;
        refreshLayout.setRefreshing(false);
        feedAdapter.removeAllLoading();
        // A refresh replaces all rows; a later page is appended after them.
        if (page == 1) {
            feedAdapter.getItems().clear();
        }
        // A null array counts as zero topics, so a failed load on page 1 leaves the list empty and
        // brings up the recommendations below.
        int count = topics == null ? 0 : topics.length();
        for (int i = 0; i < count; i++) {
            BlogListItem item = kotlin.reflect.q_2.l(topics.optJSONObject(i));
            // Entries that convert to null are skipped and do not count toward the rows.
            if (item != null) {
                feedAdapter.getItems().add(item);
            }
        }
        // Example: 10 topics set hasMore and 7 clear it; a failed load counts 0 and clears it too.
        hasMore = count >= PAGE_SIZE;
        if (feedAdapter.getItems().isEmpty()) {
            // When no rows are left at all, RecommendForumsCallback is called with null instead of
            // a list of forums.
            new RecommendForumsCallback(this).onRecommendedForumsLoaded(null);
        }
        // One full notify covers both the replace case and the append case.
        feedAdapter.notifyDataSetChanged();
    }
}
