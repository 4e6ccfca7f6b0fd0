package app.follow;

import android.content.Context;

import com.melvodex.postlib.model.Topic;

import org.json.JSONObject;

/**
 * Reads a follow-feed card (news of a forum or subforum the user follows) as the topic it shows;
 * its feed type stays on the topic.
 */
public final class FollowFeedParser {

    public static Topic parse(Context context, JSONObject json) {
        return androidx.room.m_2.M(context, json);
    }
}
