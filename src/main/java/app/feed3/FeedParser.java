/*
 * Parses one page of home-feed JSON into a FeedResult. parseFeed walks the "topics" array and
 * dispatches each entry by its feed_type to a follow-feed or recommendation parser. Plain topics
 * are also collected into a separate trending list, and the last entry's feed_score, or else its
 * timestamp, becomes the paging score. From the same object it then reads sub-forums, trending
 * topics, blogs and recommended forums. parseSytaria can write image data back to the local
 * database, so parsing has cache side effects.
 */
package app.feed3;

import android.content.Context;

import com.syledor.tapatalkpro.bean.BlogListItem;
import com.syledor.tapatalkpro.bean.FeedRecommendDataModel;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;
import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.postlib.model.Topic;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.feedmodel.FeedResult;
import app.follow.FollowFeedParser;
import app.forum.core.JsonHelper;

/**
 * Parser for home feed data - handles parsing of topics, blogs, trending topics, etc.
 */
public final class FeedParser {
    
    public interface FeedListener {
    }
    
    /**
     * The application context is stored, so the parser keeps no reference to the activity passed
     * in.
     */
    public final Context context;
    public FeedListener listener;
    
    public FeedParser(SlidingMenuActivity activity) {
        this.context = activity.getApplicationContext();
    }
    
    /**
     * Parse the main feed data from server response.
     * Extracts topics, categories, blogs, recommended forums, etc.
     */
    public static FeedResult parseFeed(FeedParser feedParser, 
            JSONObject data, int forumId) {
        Context context = feedParser.context;
        ArrayList<Object> topics = new ArrayList<>();
        ArrayList<Topic> trendingTopics = new ArrayList<>();
        // A null body yields null rather than an empty result, so callers must handle null.
        if (data == null) {
            return null;
        }

        // Missing keys fall back to zero unread and to not being the last page.
        int unshownTopicCount = data.optInt("unread_count", 0);
        boolean lastPage = data.optBoolean("last_page", false);

        // Without a "topics" array the whole page is returned as null, even if other sections are
        // present.
        JSONArray resultLists = data.optJSONArray("topics");
        if (resultLists == null) {
            return null;
        }
        // Paging cursor. It stays 0 for an empty array; otherwise it comes from the last entry.
        long score = 0;
        for (int i = 0; i < resultLists.length(); i++) {
            JSONObject object = resultLists.optJSONObject(i);
            JsonHelper jsonHelper = new JsonHelper(object);
            String feedType = jsonHelper.optString("feed_type", "");
            // Both follow-feed types are added to items but never to trendingTopics.
            if ("follows_forum_feed".equals(feedType) || "follows_sytaria_feed".equals(feedType)) {
                topics.add(FollowFeedParser.parse(context, object));
            } else if ("people".equals(feedType)) {
                topics.add(FeedRecommendDataModel.parseData(context, 
                        object, data));
            } else {
                // Every other feed type is parsed as a topic and added to items. The switch below
                // only decides whether it also joins trendingTopics.
                Topic topic = FollowFeedParser.parse(context, object);
                topics.add(topic);
                switch (feedType) {
                    case "sytaria":
                        break;
                    case "trendinglist":
                        break;
                    case "category":
                        break;
                    case "blogs":
                        break;
                    case "recommend_sub_forums":
                        break;
                    case "trend_tags":
                        break;
                    case "personalize_melvodex":
                        break;
                    // Only types not listed above, including an empty feed_type, become trending
                    // topics. For example, "category" is kept in items but skipped here.
                    default:
                        trendingTopics.add(topic);
                        break;
                }
            }
            // Only the last entry sets the score. feed_score wins, and timestamp is used only when
            // feed_score is missing or 0. For example, a last entry with feed_score 0 and
            // timestamp 1700 gives score 1700.
            if (i == resultLists.length() - 1) {
                score = resultLists.optJSONObject(i).optLong("feed_score", 0);
                if(score == 0)
                    score = resultLists.optJSONObject(i).optLong("timestamp", 0);
            }
        }
        FeedResult result = new FeedResult();
        result.items = topics;
        result.score = score;

        ArrayList<Sytaria> hotSytariaList;
        JSONObject sytariaObject;
        // The hot sytaria list is built here but is not stored on the result.
        if (!JsonHelper.isEmptyObject(data)) {
            hotSytariaList = new ArrayList<>();
            // "sytaria" takes precedence; "recommend_sub_forums" is read only when "sytaria" is
            // absent.
            sytariaObject = data.optJSONObject("sytaria");
            if (sytariaObject != null) {
            } else {
                sytariaObject = data.optJSONObject("recommend_sub_forums");
            }
            if (sytariaObject != null) {
                // Sub-forums are keyed by the forum id as a string, so forumId 42 reads the array
                // under "42".
                JSONArray sytariaArray = sytariaObject.optJSONArray(String.valueOf(forumId));
                if (sytariaArray != null) {
                    for (int i = 0; i < sytariaArray.length(); i++) {
                        Sytaria sytaria = parseSytaria(sytariaArray.optJSONObject(i), forumId);
                        // Null entries in the array are skipped.
                        if (sytaria != null) {
                            hotSytariaList.add(sytaria);
                        }
                    }
                }
            }
        }

        parseTrendingTopics(context, data);
        parseBlogs(data);

        ArrayList<MelvodexForum> melvodexForums;
        if (!JsonHelper.isEmptyObject(data)) {
            melvodexForums = new ArrayList<>();
            JSONArray forumsArray = data.optJSONArray("recommend_forums");
            // A missing or empty recommend_forums array leaves recommendForums null rather than an
            // empty list.
            if (!JsonHelper.isEmptyArray(forumsArray)) {
                for (int i = 0; i < forumsArray.length(); i++) {
                    // Each entry is added as returned, without the null check used for sub-forums
                    // and blogs.
                    MelvodexForum forum = kotlin.reflect.q_2.o(forumsArray.optJSONObject(i));
                    melvodexForums.add(forum);
                }
            } else {
                melvodexForums = null;
            }
        } else {
            melvodexForums = null;
        }

        result.recommendForums = melvodexForums;
        result.lastPage = lastPage;
        // result.topics holds only the trending subset, while result.items holds every parsed
        // entry in server order.
        result.topics = trendingTopics;
        return result;
    }
    
    /**
     * Parse recommended subforums from server data.
     */
    private static Sytaria parseSytaria(JSONObject o, int forumId) {
        // Returns null only for a null object. Missing fields are set to whatever JsonHelper
        // returns for them.
        if (o == null) return null;
        JsonHelper jsonHelper = new JsonHelper(o);
        Sytaria f = new Sytaria();
        f.setSytariaId(jsonHelper.getString("forum_id"));
        f.setName(jsonHelper.getString("forum_name"));
        f.setLogoUrl(jsonHelper.getString("logo_url"));
        f.setUrl(jsonHelper.getString("url"));
        f.setIsSubOnly(jsonHelper.optBoolean("sub_only"));
        f.setIsProtected(jsonHelper.optBoolean("is_protected"));
        f.setSubscribe(jsonHelper.optBoolean("is_subscribed"));
        f.setParentForumName(jsonHelper.getString("parent_forum_name"));
        JSONArray images = jsonHelper.optJSONArray("images");
        // When images are present, the stored copy of this sytaria, if one exists, has its images
        // replaced and is written back to the database. This method therefore has side effects on
        // the local cache.
        if (images != null && images.length() > 0) {
            f.setImagesJSONArrayString(images.toString());
            // The lookup uses the parent forumId together with this sub-forum's id. Only a
            // matching cached row is updated; if none exists, nothing is written.
            Sytaria original = TkForumDaoCore.getSytariaDao().fetchSytaria(
                    forumId, f.getSytariaId());
            if (original != null) {
                original.setImagesJSONArrayString(f.getImagesJSONArrayString());
                TkForumDaoCore.getSytariaDao().insertOrReplaceInTx(original);
            }
        }
        return f;
    }
    
    /**
     * Parse blogs from feed data.
     */
    public static ArrayList<BlogListItem> parseBlogs(JSONObject data) {
        // Returns null for an empty data object or a missing or empty "blogs" array. Otherwise it
        // returns a list, which is empty if every entry parses to null.
        if (JsonHelper.isEmptyObject(data)) return null;
        ArrayList<BlogListItem> list = new ArrayList<>();
        JSONArray array = data.optJSONArray("blogs");
        if (JsonHelper.isEmptyArray(array)) return null;
        for (int i = 0; i < array.length(); i++) {
            BlogListItem item = kotlin.reflect.q_2.l(array.optJSONObject(i));
            if (item != null) {
                list.add(item);
            }
            // Caps the list at five blogs. Checking after each add stops the loop once the fifth
            // non-null blog is stored.
            if (list.size() >= 5) {
                break;
            }
        }
        return list;
    }
    
    /**
     * Parse trending topics from feed data.
     */
    public static ArrayList<Object> parseTrendingTopics(Context context, JSONObject data) {
        if (JsonHelper.isEmptyObject(data)) return null;
        ArrayList<Object> list = new ArrayList<>();
        try {
            // If the "trending" object is missing, t is null and the next call throws. The catch
            // then returns the empty list instead of null.
            JSONObject t = data.optJSONObject("trending");
            JSONArray array = t.optJSONArray("topics");
            if (JsonHelper.isEmptyArray(array)) return null;
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.optJSONObject(i);
                JsonHelper jsonHelper = new JsonHelper(o);
                // Only entries with feed_type "trending" are kept. Other entries do not count
                // toward the cap of five.
                String feedType = jsonHelper.getString("feed_type");
                if ("trending".equals(feedType)) {
                    Topic item = FollowFeedParser.parse(context, o);
                    if (item != null) {
                        list.add(item);
                    }
                }
                if (list.size() >= 5) {
                    break;
                }
            }

        } catch (Exception e) {
            // Any exception is logged, and the items gathered so far are returned.
            e.printStackTrace();
        }

        return list;
    }
}
