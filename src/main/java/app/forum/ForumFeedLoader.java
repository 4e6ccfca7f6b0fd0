package app.forum;

import android.content.Context;

import com.melvodex.base.network.action.AjaxActionHelper;
import com.melvodex.base.network.action.OkTkAjaxAction;
import com.melvodex.base.network.engine.HttpEngine;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Loads the app's main feed a page at a time: the topics of the user's forums, newest first.
 */
public final class ForumFeedLoader {
    public final Context context;

    public ForumFeedLoader(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * One page, on the calling thread; the token the page before gave continues the feed. A failed
     * request gives null.
     */
    public final FeedPage loadPage(int page, String nextToken) {
        String url = HttpEngine.buildUrl(context, "https://api.forum-service.example/api/feed", true, true, true)
                + "&page=" + page + (nextToken != null ? "&token=" + nextToken : "");
        FeedPage[] result = new FeedPage[1];
        new OkTkAjaxAction(context).getObjectSync(url, new AjaxActionHelper.AjaxCallback() {
            @Override
            public void onSuccess(Object reply) {
                JSONObject data = reply instanceof JSONObject ? ((JSONObject) reply).optJSONObject("data") : null;
                if (data == null) {
                    return;
                }
                FeedPage feedPage = new FeedPage();
                JSONArray topics = data.optJSONArray("topics");
                for (int i = 0; topics != null && i < topics.length(); i++) {
                    feedPage.items.add(androidx.room.m_2.M(context, topics.optJSONObject(i)));
                }
                feedPage.isEnd = data.optBoolean("last_page");
                feedPage.nextToken = data.optString("next_token", null);
                feedPage.newFeedCount = data.optInt("new_count");
                result[0] = feedPage;
            }
        });
        return result[0];
    }

    /** One page of the feed: its entries, whether it is the last, the token of the next one and how many are new. */
    public static final class FeedPage {
        public final ArrayList items = new ArrayList();
        public boolean isEnd;
        public String nextToken;
        public int newFeedCount;
    }
}
