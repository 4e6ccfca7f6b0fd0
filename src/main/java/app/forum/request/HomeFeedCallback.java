/*
 * Builds the forum home screen from the home feed reply and emits it once to an Rx emitter. The
 * result is always a list of four ForumHomeData sections in the same order: notifications,
 * gallery, new articles and trending discussions. Each section is tagged with the forum id and a
 * localized title. A JSON object body fills the sections from its notification, gallery, blog and
 * trending data. Any other body yields the same four sections with no items, each marked as failed
 * with the network error text.
 */
package app.forum.request;

import android.content.Context;

import com.syledor.tapatalkpro.bean.NotificationData;
import com.syledor.tapatalkpro.directory.feed.view.vm.FeedGalleryVM;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.action.AjaxActionHelper;
import com.melvodex.iap.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.feed3.FeedParser;
import app.forum.core.JsonHelper;
import app.home.ForumHomeData;
import rx.Emitter;

public final class HomeFeedCallback extends AjaxActionHelper.AjaxCallback {
    public final HomeFeedLoader loader;
    public final Emitter emitter;

    public HomeFeedCallback(HomeFeedLoader loader, Emitter emitter) {
        this.loader = loader;
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(Object body) {
        // The loader's feed context supplies the forum, application context and gallery widths
        // used below.
        FeedViewContext feedContext = this.loader.feedContext;
        ArrayList list = new ArrayList<>();
        MelvodexForum forum = feedContext.forum;
        Context context = feedContext.appContext;
        if (body instanceof JSONObject) {
            int notificationsForumId = forum.getId();
            String notificationsTitle = context.getString(R.string.upper_notifications);
            JSONObject object = (JSONObject) body;
            ArrayList notifications;
            // An empty reply object leaves notifications null rather than an empty list, and so
            // does a missing or empty notification array.
            if (!JsonHelper.isEmptyObject(object)) {
                notifications = new ArrayList<>();
                JSONArray array = object.optJSONArray("notification");
                if (!JsonHelper.isEmptyArray(array)) {
                    for (int i = 0; i < array.length(); i++) {
                        // Entries that fail to parse are skipped and do not count toward the
                        // limit.
                        NotificationData notificationData = androidx.navigation.fragment.d_2.i0(array.optJSONObject(i));
                        if (notificationData != null) {
                            notifications.add(notificationData);
                        }
                        // At most five notifications are kept: with eight valid entries, the loop
                        // stops right after adding the fifth.
                        if (notifications.size() >= 5) {
                            break;
                        }
                    }
                } else {
                    notifications = null;
                }
            } else {
                notifications = null;
            }
            // Notifications go straight into the constructor; the other sections start with null
            // items and get them assigned afterwards.
            ForumHomeData notificationsData = new ForumHomeData<>(notifications, notificationsTitle, 13, notificationsForumId);
            int galleryForumId = forum.getId();
            String galleryTitle = context.getString(R.string.upper_gallery);
            ForumHomeData galleryData = new ForumHomeData<>(null, galleryTitle, 15, galleryForumId);
            int galleryItemsForumId = forum.getId();
            ArrayList galleryItems;
            if (JsonHelper.isEmptyObject(object)) {
                galleryItems = null;
            } else {
                // Gallery items are sized with the portrait and landscape widths measured when the
                // feed context was created.
                List items = FeedGalleryVM.optFeedGalleryVMListInForumFeed(object.optJSONArray("gallery"),
                        feedContext.portraitGalleryWidth, feedContext.landscapeGalleryWidth, galleryItemsForumId);
                galleryItems = new ArrayList<>(items);
            }
            galleryData.items = galleryItems;
            int articlesForumId = forum.getId();
            // The articles title is lowercased, while the other three titles are used as the
            // resources give them.
            String articlesTitle = context.getString(R.string.new_articles).toLowerCase();
            ForumHomeData articlesData = new ForumHomeData<>(null, articlesTitle, 3, articlesForumId);
            articlesData.items = FeedParser.parseBlogs(object);
            int trendingForumId = forum.getId();
            String trendingTitle = context.getString(R.string.trending_discussion_upper);
            ForumHomeData trendingData = new ForumHomeData<>(null, trendingTitle, 2, trendingForumId);
            trendingData.items = FeedParser.parseTrendingTopics(context, object);
            list.add(notificationsData);
            list.add(galleryData);
            list.add(articlesData);
            list.add(trendingData);
        } else {
            int notificationsForumId = forum.getId();
            ForumHomeData notificationsData = new ForumHomeData<>(13, notificationsForumId, null);
            notificationsData.title = context.getString(R.string.upper_notifications);
            int galleryForumId = forum.getId();
            ForumHomeData galleryData = new ForumHomeData<>(15, galleryForumId, null);
            galleryData.title = context.getString(R.string.upper_gallery);
            int articlesForumId = forum.getId();
            ForumHomeData articlesData = new ForumHomeData<>(3, articlesForumId, null);
            articlesData.title = context.getString(R.string.new_articles).toLowerCase();
            int trendingForumId = forum.getId();
            ForumHomeData trendingData = new ForumHomeData<>(2, trendingForumId, null);
            trendingData.title = context.getString(R.string.trending_discussion_upper);
            list.add(notificationsData);
            list.add(galleryData);
            list.add(articlesData);
            list.add(trendingData);
            // Placeholder sections are marked as failed with a network error text
            for (ForumHomeData item : (ArrayList<ForumHomeData>) list) {
                item.success = false;
                item.errorMessage = context.getString(R.string.network_error);
            }
        }
        // This callback never calls the emitter's error path; failure shows only in the sections'
        // success flags and error text.
        emitter.onNext(list);
        emitter.onCompleted();
    }
}
