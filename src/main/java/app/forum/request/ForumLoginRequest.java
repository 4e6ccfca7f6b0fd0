/*
 * Sends a login call through the engine and reacts to its reply. When "result" is true, it updates
 * the shared ForumNavigator with this forum status, posts a login-mode event carrying the forum
 * id, and tells the login helper's callback. When it is false, it shows the server's result text
 * as a toast.
 */
package app.forum.request;

import android.app.Activity;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.EngineCallback;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.HashMap;

import app.forum.core.EventMessage;
import app.forum.core.ForumNavigator;
import app.forum.core.MapReader;
import app.forum.core.StringUtils;
import app.forum.core.ToastUtils;
import app.forum.dialog.LoginModeHelper;
import app.forum.dialog.LoginModeListener;

public final class ForumLoginRequest implements EngineCallback {
    public final MelvodexEngine engine;
    public final ForumStatus forumStatus;
    public boolean completed;
    public ForumLoginRequest.LoginListener listener;

    public interface LoginListener {
    }

    public ForumLoginRequest(Activity activity, ForumStatus forumStatus) {
        // The request passes itself as the engine callback, so this engine drives onFinish,
        // isFinished and onResponse.
        this.engine = new MelvodexEngine(this, forumStatus, activity, null);
        this.forumStatus = forumStatus;
    }

    @Override
    public void onFinish(boolean isCallEndRunningOnUIThread) {
        // isFinished reads this flag, so it must be set once the call ends.
        this.completed = true;
    }

    @Override
    public boolean isFinished() {
        return this.completed;
    }

    @Override
    public void onResponse(EngineResponse engineResponse) {
        HashMap response = (HashMap) engineResponse.getResponse();
        MapReader reader = new MapReader(response);
        boolean isSuccess = reader.getBoolean("result");
        if (isSuccess) {
            ForumStatus status = this.forumStatus;
            ForumNavigator.Holder.INSTANCE.update(status);
            int forumId = status.getId();
            EventMessage message = new EventMessage("com.syledor.tapatalkpro.activity|login_mode_request");
            message.put(forumId, "forumid");
            kotlinx.coroutines.e0_2.q(message);
        }
        // The listener must be a LoginModeListener, because its owner supplies both the activity
        // for toasts and the success callback.
        LoginListener listener = this.listener;
        String resultText = reader.getString("result_text");
        LoginModeHelper helper = ((LoginModeListener) listener).owner;
        if (!isSuccess) {
            // An empty result text shows no toast, so a failed login can end without any message.
            if (!StringUtils.isEmpty(resultText)) {
                ToastUtils.showToast(helper.activity, resultText);
            }
            return;
        }
        helper.loginCallback.onLoginSuccess();
    }
}
