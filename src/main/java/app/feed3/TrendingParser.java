/*
 * Turns a trending response into a FeedResult whose items mix topics and blog entries in server
 * order. Entries with feed_type "trending" are parsed as topics using the parser's application
 * context. "blog" entries are parsed as blog items, and any other type is skipped.
 */
package app.feed3;

import app.follow.FollowFeedParser;

import android.app.Activity;
import android.content.Context;

import com.syledor.tapatalkpro.bean.BlogListItem;
import com.melvodex.postlib.model.Topic;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.feedmodel.FeedResult;
import app.forum.core.JsonHelper;

/**
 * Parser for trending topics data.
 */
public final class TrendingParser {
    
    public interface TrendingListener {
        // Callback interface for trending data updates
    }
    
    public final Context context;
    
    public TrendingParser(Activity activity) {
        // The application context is stored, so the parser keeps no reference to the activity.
        this.context = activity.getApplicationContext();
    }
    
    /**
     * Parse trending topics from server data.
     */
    public static FeedResult parseTrending(TrendingParser parser, JSONObject data) {
        FeedResult result = null;
        // A missing "topics" array returns null. An array with no matching entries still returns a
        // FeedResult whose items list is empty.
        JSONArray array = data.optJSONArray("topics");
        if(array != null) {
            ArrayList<Object> topics = new ArrayList<>();
            for(int i = 0; i < array.length(); i++) {
                JSONObject o = array.optJSONObject(i);
                String feedType = new JsonHelper(o).getString("feed_type");
                if ("trending".equals(feedType)) {
                    Topic item = FollowFeedParser.parse(parser.context, o);
                    // Added without a null check, and with no cap on count, unlike the trending
                    // parsing in FeedParser.
                    topics.add(item);
                } else if ("blog".equals(feedType)) {
                    BlogListItem item = kotlin.reflect.q_2.l(o);
                    topics.add(item);
                }
            }
            result = new FeedResult();
            result.items = topics;
        }
        return result;
    }
}
