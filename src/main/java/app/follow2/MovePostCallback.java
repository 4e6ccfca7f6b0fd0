/*
 * Shows the server's error message as a toast only when the move failed and the message is
 * non-empty; a success, or a failure without text, shows nothing.
 */
package app.follow2;

import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.EngineResponseHandler;

import app.forum.core.StringUtils;
import app.forum.core.ToastUtils;

/**
 * Answers an m_move_post call: a refused move shows the server's reason.
 */
public final class MovePostCallback extends EngineResponseHandler {
    @Override
    public void onResponse(EngineResponse response) {
        if (!response.isSuccess() && StringUtils.isNotEmpty(response.getErrorMessage())) {
            ToastUtils.showToast(response.getErrorMessage());
        }
    }
}
