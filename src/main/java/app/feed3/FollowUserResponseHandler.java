package app.feed3;

import com.melvodex.base.network.action.AjaxActionHelper;
import com.melvodex.base.network.engine.EngineResponse2;

/**
 * Response handler for the follow-user request; notifies the
 * {@link FollowUserAction.FollowCallback} that the caller provides.
 */
public final class FollowUserResponseHandler extends AjaxActionHelper.AjaxCallback {

    public final FollowUserAction.FollowCallback callback;

    public FollowUserResponseHandler(FollowUserAction.FollowCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object arg) {
        if(callback != null) {
            EngineResponse2.parse(arg);
            callback.onFollowed();
        }
    }
}
