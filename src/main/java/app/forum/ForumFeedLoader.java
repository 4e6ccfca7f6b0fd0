/*
 * loadPage builds the page url and fetches the reply synchronously. It keeps only a successful
 * JSON object and hands its data to parsePage. parsePage reads the paging fields, then runs each
 * entry of "topics" through parseItem to build a card and through isShown to filter it. Only cards
 * that both parse and pass the filter are added. The favorite card is one static instance shared
 * by every loader.
 */
package app.forum;

import app.follow.FollowFeedParser;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.melvodex.base.network.action.AjaxActionHelper;
import com.melvodex.base.network.action.OkTkAjaxAction;
import com.melvodex.base.network.engine.HttpEngine;
import com.syledor.tapatalkpro.bean.FeedRecommendDataModel;
import com.syledor.tapatalkpro.directory.feed.view.vm.FeedGalleryVM;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import app.forumfeed.ForumFeedItem;
import forums.ForumManager;
import model.ForumSection;

/**
 * Loads the home feed from the feed API a page at a time. A page holds the feed's cards in the
 * order sent (topics, forum entries, people and gallery recommendations), less the kinds the user
 * chose to see less of; the next page is asked for with the token the last one gave (next_token:
 * "token" is the account's).
 */
public final class ForumFeedLoader {
    public static final String FEED_URL = "https://api.forum-service.example/api/feed";

    public final Context context;
    /**
     * The favorite forums card; the feed finds it by this instance, one for all the loaders it
     * makes (one a page), so that a follow redraws it after the next page too.
     */
    public final ForumSection.FavoriteCard favoriteItem = FAVORITES;
    static final ForumSection.FavoriteCard FAVORITES = new ForumSection.FavoriteCard();

    /** One page of the feed. */
    public static final class FeedPage {
        public ArrayList<Object> items = new ArrayList<>();
        public boolean isEnd;
        public String nextToken;
        /** Cards new since the user last opened the feed (first page only). */
        public int newFeedCount;
    }

    public ForumFeedLoader(Context context) {
        // Only the application context is kept, so a loader that outlives a screen does not hold
        // the activity.
        this.context = context.getApplicationContext();
    }

    /** Fetches a page on the calling thread; null when the request fails. */
    public FeedPage loadPage(int page, String token) {
        // The anonymous callback cannot assign a captured local, so the reply is written into this
        // one-element array.
        final JSONObject[] reply = new JSONObject[1];
        String url = HttpEngine.buildUrl(context, FEED_URL, true, true, true)
                + "&page=" + page + (token == null || page == 1 ? "" : "&next_token=" + token);
        // The reply is read right after this call, so the result relies on onSuccess having run
        // before getObjectSync returns. Only onSuccess is overridden: on failure reply[0] stays
        // null.
        new OkTkAjaxAction(context).getObjectSync(url,
                new AjaxActionHelper.AjaxCallback<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        // A reply that is not a JSON object is stored as null, which counts as a
                        // failed load.
                        reply[0] = o instanceof JSONObject ? (JSONObject) o : null;
                    }
                });
        // A missing "result" counts as success; only an explicit false fails the load.
        if (reply[0] == null || !reply[0].optBoolean("result", true)) {
            return null;
        }
        // The body is read from "data" when that key exists, else from the top object. If "data"
        // exists but is not an object, optJSONObject gives null and the page is null.
        JSONObject data = reply[0].has("data") ? reply[0].optJSONObject("data") : reply[0];
        return data == null ? null : parsePage(data);
    }

    public FeedPage parsePage(JSONObject data) {
        FeedPage page = new FeedPage();
        // Missing fields fall back to defaults: not the last page, a null token and no new cards.
        page.isEnd = data.optBoolean("last_page", false);
        page.nextToken = data.optString("next_token", null);
        page.newFeedCount = data.optInt("new_count", 0);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        JSONArray feeds = data.optJSONArray("topics");
        // A missing "topics" array gives an empty page, not null.
        for (int i = 0; feeds != null && i < feeds.length(); i++) {
            JSONObject object = feeds.optJSONObject(i);
            Object item = object == null ? null : parseItem(object, data);
            // Cards are parsed before the filter runs. Entries that are not objects or that parse
            // to null are dropped. The fid is read as text because it forms part of a preference
            // key.
            if (item != null && isShown(prefs, object.optString("feed_type"), object.optString("fid"))) {
                page.items.add(item);
            }
        }
        return page;
    }

    public Object parseItem(JSONObject object, JSONObject data) {
        String feedType = object.optString("feed_type");
        // A missing feed_type reads as "" and falls to the default branch.
        switch (feedType) {
            case "follows_forum_feed":
                ForumFeedItem forumItem = new ForumFeedItem();
                forumItem.id = object.optString("id");
                forumItem.feedType = feedType;
                forumItem.data = object;
                JSONObject forum = object.optJSONObject("forum");
                forumItem.forum = forum == null ? null : kotlin.reflect.q_2.o(forum);
                // A forum card is kept only when its "forum" object is present and converts to a
                // non-null forum.
                return forumItem.forum == null ? null : forumItem;
            case "people":
                return FeedRecommendDataModel.parseData(context, object, data);
            case "gallery":
                // Galleries of followed forums only: "see more" opens the forum's gallery.
                int forumId = object.optInt("fid");
                // A gallery card is dropped unless ForumManager knows its forum. A missing "fid"
                // reads as 0.
                if (ForumManager.Holder.INSTANCE.getForum(forumId) == null) {
                    return null;
                }
                FeedRecommendDataModel gallery = FeedRecommendDataModel.parseData(context, object, data);
                // Images are requested as squares half the screen wide; for example, a
                // 1080-pixel-wide screen gives 540 by 540.
                int width = context.getResources().getDisplayMetrics().widthPixels / 2;
                gallery.setDataList(new ArrayList(FeedGalleryVM.optFeedGalleryVMListInTKFeedOrGalleryActivity(
                        object.optJSONArray("images"), width, width, forumId)));
                return gallery;
            default:
                // Every other type, including unknown ones, goes to FollowFeedParser; a null
                // result drops the card.
                return FollowFeedParser.parse(context, object);
        }
    }

    /** False for the kinds of card the user chose to see less of (the time of that is kept). */
    public static boolean isShown(SharedPreferences prefs, String feedType, String forumId) {
        // The mere presence of the key hides the card; its stored value is never read. Gallery
        // keys are per forum, for example "show_feed_gallery_card12" for forum 12. feedType must
        // not be null: a switch on a null String throws.
        switch (feedType) {
            case "gallery":
                return !prefs.contains("show_feed_gallery_card" + forumId);
            case "trending":
                return !prefs.contains("show_feed_google_trending_card");
            case "personalize_melvodex":
                return !prefs.contains("show_feed_personalize_melvodex_card");
            case "recommend_forums":
                return !prefs.contains("show_feed_recommend_forum_card");
            default:
                return true;
        }
    }
}
