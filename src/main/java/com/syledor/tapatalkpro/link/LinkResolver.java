/*
 * Turns a url into a LinkResponse, matching it by url prefix against the user's forum list.
 */
package com.syledor.tapatalkpro.link;

import android.app.Activity;

import com.melvodex.base.model.MelvodexForum;

import app.forum.core.StringUtils;
import app.link.LinkResponse;
import forums.ForumManager;
import rx.Observable;

/**
 * Works out what a link points at: one of the user's forums (the link starts with its url) or a
 * web page.
 */
public final class LinkResolver {
    /** Emits one LinkResponse. extras and fromApp are kept for the link's opening. */
    public static Observable<LinkResponse> resolve(final Activity activity, final String url, Object extras, boolean fromApp) {
        // fromCallable defers the lookup until subscription, so the forum list is read at that
        // point.
        return Observable.fromCallable(() -> {
            LinkResponse response = new LinkResponse();
            response.url = url;
            for (MelvodexForum forum : ForumManager.Holder.INSTANCE.getForums(activity)) {
                // Forums with no url are skipped, since every link starts with an empty string.
                // The loop does not stop, so the last matching forum wins, and a null url matches
                // none.
                if (url != null && !StringUtils.isEmpty(forum.getUrl()) && url.startsWith(forum.getUrl())) {
                    response.forum = forum;
                }
            }
            return response;
        });
    }
}
