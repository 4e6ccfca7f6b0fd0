package app.home;

import forumhome.ForumHomeItem;

/**
 * One section of a forum's home: its type (7 unread, 8 subscribed, 9 most recent, 11 announcements
 * and stickies, 12 messages, 16 online users, 4 subforums, 6 subscribed subforums, ...), the forum,
 * a title and the section's items. A failed load keeps success false with the server's reason.
 */
public class ForumHomeData<T> implements ForumHomeItem {
    public final int type;
    public int forumId;
    public String title;
    public T items;
    public boolean success = true;
    public int resultReason;
    public String errorMessage;

    public ForumHomeData(int type) {
        this.type = type;
    }

    public ForumHomeData(int type, int forumId, T items) {
        this.type = type;
        this.forumId = forumId;
        this.items = items;
    }

    public ForumHomeData(T items, String title, int type, int forumId) {
        this(type, forumId, items);
        this.title = title;
    }
}
