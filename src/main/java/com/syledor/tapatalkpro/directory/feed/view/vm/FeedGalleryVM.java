/*
 * Turns a JSON array of gallery entries into view models sized for a two-column grid. A caller
 * first gets the column widths for the screen from getGalleryItemViewPortraitAndLandscapeWidths,
 * then passes them to either list builder. Both builders go through the same parser, which sizes
 * every picture to the portrait width and scales its height from the entry's own width and height.
 */
package com.syledor.tapatalkpro.directory.feed.view.vm;

import android.app.Activity;
import android.util.DisplayMetrics;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One picture of a forum's gallery: where it is (forum, topic, post), its address and the size it
 * is drawn at in a two-column grid, keeping its proportions.
 */
public class FeedGalleryVM {
    public String imageUrl;
    public String title;
    public int melvodexForumId;
    public String topicId;
    public String postId;
    public int displayWidth;
    public int displayHeight;

    public int getMelvodexForumId() {
        return melvodexForumId;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getPostId() {
        return postId;
    }

    /** The width of one of two columns with the screen upright, then turned sideways. */
    public static int[] getGalleryItemViewPortraitAndLandscapeWidths(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        // Three gaps of 8 dp each, turned into pixels and truncated. On a 1080 by 1920 screen at
        // density 3 this is 72, giving widths 504 and 924.
        int gaps = (int) (3 * 8 * metrics.density);
        return new int[]{(shortSide - gaps) / 2, (longSide - gaps) / 2};
    }

    /** The pictures of the app's feed or the gallery screen. */
    public static List<FeedGalleryVM> optFeedGalleryVMListInTKFeedOrGalleryActivity(JSONArray array, int portraitWidth, int landscapeWidth, int forumId) {
        return parse(array, portraitWidth, forumId);
    }

    /** The pictures of a forum home's gallery section. */
    public static List<FeedGalleryVM> optFeedGalleryVMListInForumFeed(JSONArray array, int portraitWidth, int landscapeWidth, int forumId) {
        return parse(array, portraitWidth, forumId);
    }

    /** Entries without an image address are left out. */
    private static List<FeedGalleryVM> parse(JSONArray array, int width, int forumId) {
        ArrayList<FeedGalleryVM> list = new ArrayList<>();
        // A null array gives an empty list rather than an error.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object == null || object.optString("url").isEmpty()) {
                continue;
            }
            FeedGalleryVM vm = new FeedGalleryVM();
            vm.imageUrl = object.optString("url");
            vm.title = object.optString("title");
            // An entry without its own fid takes the forum id the caller passed. topic_id and
            // post_id become empty strings when absent, since optString without a fallback does
            // not return null.
            vm.melvodexForumId = object.optInt("fid", forumId);
            vm.topicId = object.optString("topic_id");
            vm.postId = object.optString("post_id");
            vm.displayWidth = width;
            int imageWidth = object.optInt("width");
            // With width 504 and a 1000 by 750 image, the height is 504 * 750 / 1000 = 378. A
            // missing or zero width gives a square, while a width with no height gives 0.
            vm.displayHeight = imageWidth > 0 ? width * object.optInt("height") / imageWidth : width;
            list.add(vm);
        }
        return list;
    }
}
