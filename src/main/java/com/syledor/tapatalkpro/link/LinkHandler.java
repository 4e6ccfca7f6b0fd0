/*
 * Shares app content through Android's share sheet. share and shareSytaria each reduce their item
 * to a title and a link, and send wraps both in a plain-text ACTION_SEND chooser.
 */
package com.syledor.tapatalkpro.link;

import android.app.Activity;
import android.content.Intent;

import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.forum.ForumStatus;
import com.syledor.tapatalkpro.bean.BlogListItem;

/**
 * Shares links to the app's content with other apps.
 */
public final class LinkHandler {
    /** A blog post of a forum's site, at its permalink, else at "cmsUrl/?p=blog id". */
    public static void share(Activity activity, BlogListItem blog, String forumId, String cmsUrl) {
        String link = blog.getSharedLink();
        // A null or empty shared link falls back: blog id 42 gives cmsUrl followed by /?p=42.
        send(activity, blog.getBlogTitle(), link != null && !link.isEmpty() ? link : cmsUrl + "/?p=" + blog.getBlogId());
    }

    public static void shareSytaria(Activity activity, Sytaria sytaria, ForumStatus forumStatus) {
        send(activity, sytaria.getName(), sytaria.getUrl());
    }

    public static void send(Activity activity, String title, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, url);
        // The title serves both as the subject and as the chooser's heading.
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
