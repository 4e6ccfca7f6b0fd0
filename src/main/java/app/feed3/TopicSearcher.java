/*
 * Builds a paged search request, sends it through its own engine, and turns the reply into a
 * TopicSearchResult for the caller's SearchCallback. The search_id from each reply is kept in
 * searchId and sent on later calls unless isSearchAll is set. Later pages therefore refer to the
 * same search.
 */
package app.feed3;

import app.parser.TopicParser;

import android.app.Activity;
import android.content.Context;

import app.forum.core.MapReader;
import app.forum.core.StringUtils;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.EngineCallback;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.MelvodexEngine;
import com.melvodex.postlib.model.Topic;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import model.TopicSearchResult;

@Deprecated
public final class TopicSearcher implements EngineCallback {
    public final Context context;
    public final MelvodexEngine engine;
    public SearchCallback callback;
    public boolean finished;
    public String searchId;

    /**
     * The application context is preferred, and the activity is used only when that is null.
     */
    public TopicSearcher(Activity activity, ForumStatus forum) {
        Context ctx = activity.getApplicationContext();
        if (null == ctx) ctx = activity;
        this.context = ctx;
        engine = new MelvodexEngine(this, forum, ctx, null);
    }

    @Override
    public final void onFinish(boolean flag) {
        finished = true;
    }

    public final void searchTopics(String keyword, boolean showPosts, String id, String searchUser, int page, boolean
            isSearchAll, boolean onlybm, SearchCallback callback) {
        // Replies are delivered to whichever callback was set last.
        this.callback = callback;
        ArrayList params = new ArrayList();
        byte[] te;
        try {
            // An empty keyword sends no "keywords".
            te = keyword.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Falls back to the platform default charset.
            te = keyword.getBytes();
        }
        HashMap search = new HashMap();
        search.put("page", page);
        // The page size is fixed at 20 results.
        search.put("perpage", 20);
        if (te.length > 0)
            search.put("keywords", te);
        search.put("titleonly", 0);
        // started_by and showposts are sent as 1 or 0 flags.
        if (onlybm)
            search.put("started_by", 1);
        else
            search.put("started_by", 0);
        if (showPosts)
            search.put("showposts", 1);
        else
            search.put("showposts", 0);
        if (!StringUtils.isEmpty(searchUser))
            search.put("searchuser", searchUser);
        if (!StringUtils.isEmpty(""))
            search.put("forumid", "");
        // Example: after a reply with search_id "abc", a call with isSearchAll false sends
        // searchid "abc"; with isSearchAll true it is left out.
        if (!isSearchAll && !StringUtils.isEmpty(searchId))
            search.put("searchid", searchId);
        // The user id goes under "userid", while searchUser goes under "searchuser".
        if (!StringUtils.isEmpty(id))
            search.put("userid", id);
        params.add(search);
        engine.call("search", params);
    }

    @Override
    public final boolean isFinished() {
        return finished;
    }

    @Override
    public final void onResponse(EngineResponse response) {
        // Replies from "search" and "search_topic" are handled the same way.
        if (response.getMethod().equals("search") || response.getMethod().equals("search_topic")) {
            HashMap pa = (HashMap) response.getResponse();
            // A null response map still produces a result, with no fields filled, that is passed
            // to the callback.
            TopicSearchResult result = new TopicSearchResult();
            MapReader r = new MapReader(pa);
            if (null != pa) {
                result.resultText = r.getString("result_text");
                result.success = r.getBoolean(Boolean.FALSE, "result");
                String id = r.getString("search_id");
                result.searchIdData = r.getString(id);
                // searchId is updated from every reply, so the next searchTopics call sends the
                // latest id.
                searchId = id;
                // total_topic_num defaults to 0 when absent.
                result.totalTopicNum = r.getInt("total_topic_num", 0);
                r.getInteger("total_unread_num").intValue();
                result.totalPostNum = r.getInteger("total_post_num");
                // Topics and posts are each parsed with TopicParser against the engine's forum
                // status. Each list is set only when its key is present; otherwise that field is
                // left unset.
                if (pa.containsKey("topics")) {
                    Object[] topics = (Object[]) pa.get("topics");
                    ArrayList<Topic> list = new ArrayList<>();
                    Context value = this.context;
                    for (int i = 0; i < topics.length; i++) {
                        list.add(TopicParser.parse(value, engine.forumStatus, (HashMap) topics[i]));
                    }
                    result.topics = list;
                }
                if (pa.containsKey("posts")) {
                    Object[] posts = (Object[]) pa.get("posts");
                    ArrayList<Topic> posts1 = new ArrayList<>();
                    Context value = this.context;
                    for (int i = 0; i < posts.length; i++) {
                        posts1.add(TopicParser.parse(value, engine.forumStatus, (HashMap) posts[i]));
                    }
                    result.posts = posts1;
                }
            }
            if (null != this.callback) this.callback.onSearchResult(result);
        }
    }

    public interface SearchCallback {
        void onSearchResult(TopicSearchResult result);
    }
}
