/*
 * Builds one list request per page and bridges its callback into an Rx Emitter. The two
 * OnSubscribe classes call it with "follower" or "following" as the list name.
 */
package forumfollow;

import android.content.Context;

import com.melvodex.base.network.action.FollowerListCallback;
import com.melvodex.base.network.action.FollowerListLoader;
import com.melvodex.base.network.action.OkTkAjaxAction;
import com.melvodex.base.network.engine.HttpEngine;

import java.util.ArrayList;
import java.util.List;

import rx.Emitter;

/**
 * A forum user's followers or followed users, a page at a time, from the follow service.
 */
public final class ForumFollowAction {
    public final Context context;

    public ForumFollowAction(Context context) {
        this.context = context;
    }

    /** Emits one page ("follower" or "following" list); viewerUid is who looks, for their follow marks. */
    public void load(String list, int forumId, int uid, int viewerUid, int page, int perPage, Emitter<List<Object>> emitter) {
        FollowerListLoader loader = new FollowerListLoader(context);
        // The listener emits exactly one page and then completes, so each subscription yields one
        // onNext. A null result becomes an empty list rather than a null item, and the emitted
        // list is a fresh copy.
        loader.listener = users -> {
            emitter.onNext(users == null ? new ArrayList<>() : new ArrayList<>(users));
            emitter.onCompleted();
        };
        // The list name is inserted as a path segment. The page number and page size are passed
        // through as given.
        String url = HttpEngine.buildUrl(context, "https://apis.melvodex.com/api/forum/" + list + "/list", true, true, true)
                + "&fid=" + forumId + "&uid=" + uid + "&viewer_uid=" + viewerUid + "&page=" + page + "&per_page=" + perPage;
        new OkTkAjaxAction(context).getObject(url, new FollowerListCallback(loader));
    }
}
