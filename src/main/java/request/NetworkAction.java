/*
 * Sends a remove_attachment request from its constructor, so creating the object is the whole
 * action and the callback receives the reply. The constructor takes group id before forum id,
 * while the request sends forum id first.
 */
package request;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.EngineCallback;
import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.ArrayList;

import base.BaseActivity;

/**
 * Deletes an uploaded attachment from the forum (remove_attachment: attachment id, forum id, group
 * id, post id) as soon as it is made; the callback gets the answer.
 */
public final class NetworkAction {
    public NetworkAction(String attachmentId, String groupId, String forumId, String postId, BaseActivity activity,
                         ForumStatus forumStatus, EngineCallback callback) {
        ArrayList<Object> params = new ArrayList<>();
        params.add(attachmentId);
        params.add(forumId);
        // Null group or post ids are sent as empty strings, so the request always carries four
        // parameters.
        params.add(groupId == null ? "" : groupId);
        params.add(postId == null ? "" : postId);
        new MelvodexEngine(callback, forumStatus, activity, null).call("remove_attachment", params);
    }
}
