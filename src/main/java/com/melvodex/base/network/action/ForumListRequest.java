/*
 * Builds the forum-list URL from forum ids and forum URLs and fetches it, delivering the parsed
 * forums through ForumListCallback to the listener stored on this object.
 */
package com.melvodex.base.network.action;

import android.content.Context;

import com.melvodex.base.model.MelvodexForum;
import app.forum.core.StringUtils;
import text.StringBuilders;

import java.util.ArrayList;

public final class ForumListRequest {
    public final Context context;
    public ForumListListener listener;

    public interface ForumListListener {
        void onForumsLoaded(ArrayList<MelvodexForum> arrayList);
    }

    public ForumListRequest(Context context) {
        this.context = context;
    }

    public final void requestForums(ArrayList<String> list, ArrayList<String> list2, ForumListListener forumListListener) {
        String fids;
        String str = "";
        // Stored before the request starts because ForumListCallback reads this field when the
        // reply comes; a second call on the same object replaces it for both pending replies.
        this.listener = forumListListener;
        int i;
        if (list != null && list.size() > 0) {
            fids = str;
            for (i = 0; i < list.size(); i++) {
                // Items before the last pass through b_2.b with a "," argument and the last is
                // appended alone, so a one-item list never reaches b_2.b.
                if (i < list.size() - 1) {
                    fids = android.support.v4.media.b_2.b(StringBuilders.of(fids), (String) list.get(i), ",");
                } else {
                    fids = StringBuilders.of(fids).append((String) list.get(i)).toString();
                }
            }
        } else {
            fids = str;
        }
        String forumUrls = "";
        if (list2 != null && list2.size() > 0) {
            for (i = 0; i < list2.size(); i++) {
                if (i < list2.size() - 1) {
                    forumUrls = android.support.v4.media.b_2.b(StringBuilders.of(forumUrls), (String) list2.get(i), ",");
                } else {
                    forumUrls = StringBuilders.of(forumUrls).append((String) list2.get(i)).toString();
                }
            }
        }
        Context context = this.context;
        String url = com.melvodex.base.network.engine.HttpEngine.buildUrl(context, "https://api.forumapp.example/api/forum/list", true, true, true);
        // Empty strings, from null or empty lists, leave the parameter out of the URL entirely.
        if (!StringUtils.isEmpty(fids)) {
            url = android.support.v4.media.b_2.a(url, "&fids=", fids);
        }
        if (!StringUtils.isEmpty(forumUrls)) {
            url = android.support.v4.media.b_2.a(url, "&forum_urls=", forumUrls);
        }
        new OkTkAjaxAction(context).getObject(url, new ForumListCallback(this));
    }
}
