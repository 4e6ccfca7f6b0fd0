/*
 * Turns one feed card's JSON object into a Topic, or returns null when there is no object.
 */
package app.follow;

import android.content.Context;

import com.melvodex.postlib.model.Topic;

import org.json.JSONObject;

import app.forum.core.JsonHelper;

/**
 * Reads a feed card (a topic of the home feed, trending or follow feeds) as the topic it shows:
 * the forum's topic fields with the forum's id ("fid") and the card's feed type.
 */
public final class FollowFeedParser {

    public static Topic parse(Context context, JSONObject json) {
        if (json == null) {
            return null;
        }
        JsonHelper reader = new JsonHelper(json);
        Topic topic = new Topic();
        // Only the feed type, the reply count and the timestamp are read with defaults (an empty
        // string and 0); every other field goes through getString.
        topic.setFeedType(reader.optString("feed_type", ""));
        // "fid" and "forum_id" are separate keys and land in separate fields: setMelvodexForumId
        // and setForumId.
        topic.setMelvodexForumId(reader.getString("fid"));
        topic.setId(reader.getString("topic_id"));
        topic.setTitle(reader.getString("topic_title"));
        topic.setForumId(reader.getString("forum_id"));
        topic.setForumName(reader.getString("forum_name"));
        topic.setAuthorId(reader.getString("topic_author_id"));
        topic.setAuthorName(reader.getString("topic_author_name"));
        // The author name fills both the author name and the display username, so the two always
        // show the same text.
        topic.setDisplayUsername(reader.getString("topic_author_name"));
        topic.setIconUrl(reader.getString("icon_url"));
        topic.setLastReplyShortContent(reader.getString("short_content"));
        topic.setReplyCount(reader.optInt("reply_number", 0));
        // The timestamp is read as an int; a missing key gives 0.
        topic.setTimeStamp(reader.optInt("timestamp", 0));
        return topic;
    }
}
