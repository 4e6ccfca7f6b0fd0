/*
 * Shows the server's error message as a toast only when the report failed and the message is
 * non-empty; a success, or a failure without text, shows nothing.
 */
package app.follow2;

import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.EngineResponseHandler;

import app.forum.core.StringUtils;
import app.forum.core.ToastUtils;

/**
 * Answers a report_post call: a refused report shows the server's reason.
 */
public final class ReportPostCallback extends EngineResponseHandler {
    @Override
    public void onResponse(EngineResponse response) {
        if (!response.isSuccess() && StringUtils.isNotEmpty(response.getErrorMessage())) {
            ToastUtils.showToast(response.getErrorMessage());
        }
    }
}
