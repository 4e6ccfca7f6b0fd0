package app.feed3;

import android.app.Activity;
import android.content.Context;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.network.action.OkTkAjaxAction;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles following users.
 */
public final class FollowUserAction {

    /** Callback invoked when the follow request has completed. */
    public interface FollowCallback {
        void onFollowed();
    }

    public final Context context;

    public FollowUserAction(Activity context) {
        this.context = context;
    }

    /**
     * Follow authors.
     *
     * @param authorID  IDs of the authors to follow.
     * @param callback  Called when the request completes; ignored if {@code null}.
     */
    public void followUsers2(String authorID, final FollowCallback callback) {
        // The follow is recorded locally before the server request, and it stays recorded even if
        // the request fails.
        TkForumDaoCore.getFollowUserDao().followUsers(authorID);

        androidx.appcompat.widget.x_2 manager = androidx.appcompat.widget.x_2.d(context);
        manager.f();
        manager.g();

        HashMap<String, Object> params = manager.b();
        params.put("target_au_ids", authorID);

        OkTkAjaxAction action = new OkTkAjaxAction(context);
        FollowUserResponseHandler handler = new FollowUserResponseHandler(callback);
        // the request takes string values only
        HashMap<String, String> stringParams = new HashMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            try {
                // Entries with null values throw on toString and are skipped, so they are left out
                // of the request.
                stringParams.put(entry.getKey(), entry.getValue().toString());
            } catch (Exception e) {}
        }
        action.postObject(
                "https://apis.forumhub.example/api/user/multi_follow",
                stringParams,
                handler);
    }
}
