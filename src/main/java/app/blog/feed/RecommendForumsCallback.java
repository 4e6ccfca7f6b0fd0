/*
 * Rebuilds the user list when recommended forums arrive. It clears the loading state and all
 * items, then shows either a single recommend-forums row backed by the adapter's recommendForums
 * list, or an empty-state message.
 */
package app.blog.feed;

import com.melvodex.base.model.MelvodexForum;
import com.melvodex.postlib.model.Topic;

import java.util.ArrayList;

import app.feedmodel.FeedResult;
import app.feed3.FeedParser;

public final class RecommendForumsCallback implements FeedParser.FeedListener {
    public final UserListAdapter host;

    public RecommendForumsCallback(UserListAdapter host) { this.host = host; }

    public final void onRecommendedForumsLoaded(FeedResult recommendResult) {
        // Resetting loading lets the refresh and load-more listeners start new loads again.
        host.loading = false;
        host.refreshLayout.setRefreshing(false);
        host.feedAdapter.removeLoading();
        host.feedAdapter.removeFullScreenLoading();
        host.feedAdapter.getItems().clear();
        host.feedAdapter.removeEmptyState();
        // The row is a Topic with feed type recommend_forums; it is added only when the result is
        // non-null and d_2.U is false for its forum list.
        if (recommendResult != null && !androidx.navigation.fragment.d_2.U(recommendResult.recommendForums)) {
            Topic recommendForumsTopic = new Topic();
            recommendForumsTopic.setFeedType("recommend_forums");
            host.feedAdapter.getItems().add(recommendForumsTopic);
            TokenCallback adapter = host.feedAdapter;
            ArrayList<MelvodexForum> forums = recommendResult.recommendForums;
            if (!androidx.navigation.fragment.d_2.U(forums)) {
                if (adapter.recommendForums == null) {
                    adapter.recommendForums = new ArrayList<>();
                }
                // Clearing before addAll makes recommendForums hold exactly this result's forums,
                // not forums left over from earlier loads.
                adapter.recommendForums.clear();
                if (adapter.recommendForums == null) {
                    adapter.recommendForums = new ArrayList<>();
                }
                adapter.recommendForums.addAll(forums);
            }
        } else if (!host.feedAdapter.getItems().contains("view_type_sign_in_card")) {
            host.feedAdapter.setEmptyMessage("page_blog_tag");
        }
        host.feedAdapter.notifyDataSetChanged();
    }
}
