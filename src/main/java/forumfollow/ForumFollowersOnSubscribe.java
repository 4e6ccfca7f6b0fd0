/*
 * Holds the query for one page of followers and runs it each time a subscriber arrives, so
 * subscribing again repeats the request with the same fields.
 */
package forumfollow;

import java.util.List;

import rx.Emitter;
import rx.functions.Action1;

/**
 * Loads a page of the forum user's followers when subscribed.
 */
public final class ForumFollowersOnSubscribe implements Action1<Emitter<List<Object>>> {
    public final ForumFollowAction action;
    public final int forumId;
    public final int uid;
    public final int viewerUid;
    public final int page;
    public final int perPage;

    public ForumFollowersOnSubscribe(ForumFollowAction action, int forumId, int uid, int viewerUid, int page, int perPage) {
        this.action = action;
        this.forumId = forumId;
        this.uid = uid;
        this.viewerUid = viewerUid;
        this.page = page;
        this.perPage = perPage;
    }

    @Override
    public void call(Emitter<List<Object>> emitter) {
        // The fixed "follower" list name is the only difference from ForumFollowingOnSubscribe.
        action.load("follower", forumId, uid, viewerUid, page, perPage, emitter);
    }
}
