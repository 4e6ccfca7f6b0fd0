/*
 * Parses the forum settings reply into a ForumSettings object and pushes it to an Rx emitter. It
 * signals an error instead when the reply reports failure or when the request itself fails.
 */
package app.forum.request;

import com.syledor.tapatalkpro.bean.ForumSettings;
import com.melvodex.base.network.action.AjaxActionHelper;
import com.melvodex.base.util.TkRxException;

import org.json.JSONObject;

import app.forum.core.JsonHelper;
import rx.Emitter;

public final class ForumSettingsCallback extends AjaxActionHelper.AjaxCallback {
    public final ForumSettingsLoader loader;
    public final Emitter emitter;

    public ForumSettingsCallback(ForumSettingsLoader loader, Emitter emitter) {
        this.loader = loader;
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(Object body) {
        // A body that is not a JSON object produces neither a value nor an error on the emitter.
        if (body instanceof JSONObject) {
            JsonHelper json = new JsonHelper((JSONObject) body);
            if (json.optBoolean("status")) {
                JsonHelper data = new JsonHelper(json.optJSONObject("data"));
                ForumSettings forumSettings = new ForumSettings();
                // Each missing text field becomes an empty string; can_delete defaults to false
                // and welcome_message_enable to true.
                forumSettings.setLogo(data.optString("logo", ""));
                forumSettings.setCover(data.optString("header_img", ""));
                forumSettings.setName(data.optString("name", ""));
                forumSettings.setDescription(data.optString("description", ""));
                forumSettings.setCanDeleteGroup(data.optBoolean(Boolean.FALSE, "can_delete"));
                forumSettings.setPrimaryColor(data.optString("color", ""));
                forumSettings.setEnableWelcomeMessage(data.optBoolean(Boolean.TRUE, "welcome_message_enable"));
                forumSettings.setWelcomeMessage(data.optString("welcome_message", ""));
                emitter.onNext(forumSettings);
                emitter.onCompleted();
            } else {
                // A false or missing "status" is reported as a failed request, not as empty
                // settings.
                emitter.onError(new TkRxException("requesting failed"));
            }
        }
    }

    @Override
    public void onError(Exception e) {
        emitter.onError(e);
    }
}
