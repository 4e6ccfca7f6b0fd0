/*
 * Parses the server's answer to a follow request and makes the static e0_2.z call only when the
 * parsed answer reports success.
 */
package follow;

import com.melvodex.base.network.action.AjaxActionHelper;
import com.melvodex.base.network.engine.EngineResponse2;

import app.feed3.FollowUserAction;

/**
 * The answer to following a user: when the server took it, the people lists are told.
 */
public final class FollowUserCallback extends AjaxActionHelper.AjaxCallback<Object> {
    public final FollowUserAction action;

    public FollowUserCallback(FollowUserAction action) {
        this.action = action;
    }

    @Override
    public void onSuccess(Object result) {
        EngineResponse2 response = EngineResponse2.parse(result);
        // A null parse result or an unsuccessful answer ends here with nothing else done.
        if (response != null && response.success) {
            kotlinx.coroutines.e0_2.z();
        }
    }
}
