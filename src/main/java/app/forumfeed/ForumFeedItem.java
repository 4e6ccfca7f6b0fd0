package app.forumfeed;

import com.melvodex.base.model.MelvodexForum;

/**
 * A feed entry about a whole forum (a forum to follow, or activity in a followed forum).
 */
public class ForumFeedItem {
    public String id;
    public String feedType;
    public MelvodexForum forum;
    /** The entry's own fields as the feed sent them. */
    public Object data;
}
