/*
 * Receives a topic-list result and appends its topics to the loader's shared item list. It then
 * refreshes the feed adapter with that list and finishes the loader.
 */
package app.feed3;

import com.melvodex.postlib.model.Topic;

import java.util.ArrayList;

import app.feed.FeedAdapter;
import model.TopicsResult;

/**
 * Appender for topic list results.
 */
public final class TopicListAppender implements TopicListLoader.TopicListListener {
    
    public final CacheInitRunnable loader;
    
    public TopicListAppender(CacheInitRunnable loader) {
        this.loader = loader;
    }
    
    @Override
    public void onResult(TopicsResult result) {
        ArrayList<Topic> trendingList = result != null ? (ArrayList) result.topics : null;
        // A null or empty result skips the adapter update, but finish() is called in every case.
        if(trendingList != null && trendingList.size() > 0) {
            loader.items.addAll(trendingList);
            ArrayList<Object> updateList = loader.items;
            FeedAdapter adapter = (FeedAdapter) loader.feedView;
            adapter.updateItems(updateList);
        }
        loader.finish();
    }
}
