package com.melvodex.base.network.action;

import android.content.Context;
import android.preference.PreferenceManager;

import com.melvodex.base.network.engine.EngineResponse2;
import com.melvodex.base.network.engine.HttpEngine;
import app.forum.core.LocaleUtils;
import app.forum.core.StringUtils;

/**
 * Reports success when the push token is accepted; otherwise calls the register endpoint again
 * with old device and token ids.
 */
public final class PushTokenCallback extends AjaxActionHelper.AjaxCallback {
    public final AppContextHolder2 helper;
    public final String pushToken;
    public final AppContextHolder2.ActionCallback listener;

    public PushTokenCallback(AppContextHolder2 helper, String pushToken, RegistTokenCallback listener) {
        this.helper = helper;
        this.pushToken = pushToken;
        this.listener = listener;
    }

    @Override
    public void onResult(Object response) {
        EngineResponse2 engRes = EngineResponse2.parse(response);
        // A null response or false status sends the token through the fallback registration URL
        // instead.
        if (engRes != null && engRes.status) {
            if (listener != null) {
                ((RegistTokenCallback) listener).onRegistered(response);
            }
        } else {
            Context ctx = helper.appContext;
            String url = HttpEngine.buildUrl(ctx, "https://log.forumhub.example/register_token.php", true, false, true) + "&push_token=" + pushToken;
            String newId = LocaleUtils.getDeviceId(ctx);
            String oldId = LocaleUtils.getAndroidId(ctx);
            // The old device id is sent only when it exists and differs from the current one.
            if (!StringUtils.isEmpty(oldId)
                    && !oldId.equals(newId)) {
                oldId = kotlin.reflect.q_2.t(oldId);
                url += "&old_device_id=" + oldId;
            }

            String oldRegId = PreferenceManager.getDefaultSharedPreferences(ctx).getString("old_regId", "");
            if (!StringUtils.isEmpty(oldRegId)
                    && !oldRegId.equals(pushToken)) {
                url += "&old_push_token=" + oldRegId;
            }
            OkTkAjaxAction okAction = new OkTkAjaxAction(helper.appContext);
            okAction.getObject(url, new AjaxActionHelper.AjaxCallback() {
                @Override
                public void onResult(Object response) {
                    if (listener != null) {
                        ((RegistTokenCallback) listener).onRegistered(response);
                    }
                }
            });
        }
    }

}
