/*
 * Obtains a per-forum dynamic token for SSO calls. Unless a fresh token is forced,
 * fetchDynamicToken first checks the token cached in shared preferences and answers the listener
 * at once if that entry has not expired. Otherwise it requests a new token from the SSO endpoint,
 * either asynchronously or with a blocking call depending on callMethod. Domain redirect is
 * enabled, so a failed request may be retried on a fallback host. onDynamicTokenResponse saves any
 * returned token and reports either the token or a formatted error to the listener stored by the
 * latest fetch call.
 */
package com.melvodex.base.network.action;

import android.content.Context;

import com.melvodex.base.R;
import com.melvodex.base.config.FunctionConfig;
import com.melvodex.base.network.engine.EngineResponse2;
import com.melvodex.base.network.engine.HttpEngine;
import com.melvodex.base.network.engine.NetworkAlert;
import com.melvodex.base.network.engine.MelvodexEngine;
import app.forum.core.JsonHelper;
import app.forum.core.StringUtils;
import app.AppContext;
import token.DynamicTokenStore;

public final class DynamicTokenAction {
    public final Context context;
    /**
     * This field is set on every fetch call before any early return, so the response handler
     * reports to the most recent listener.
     */
    public DynamicTokenListener listener;
    public final MelvodexEngine.CallMethod callMethod;

    public DynamicTokenAction(Context applicationContext, MelvodexEngine.CallMethod callMethod) {
        this.context = applicationContext.getApplicationContext();
        this.callMethod = callMethod;
    }

    public final void fetchDynamicToken(final int forumId, boolean isForceNewToken, DynamicTokenListener listener) {
        this.listener = listener;
        // A null context or a non-positive forum id returns without calling the listener at all.
        if (context == null || forumId <= 0) {
            return;
        }
        if (!isForceNewToken) {
            // The cached entry is "<save time>,<token>"; reuse the token while it has not expired
            String token = "";
            String savedEntry = AppContext.instance.getSharedPreferences("com.syledor.tapatalkpro.dynamictoken", 0)
                    .getString(String.valueOf(forumId), "");
            // An entry without a comma, such as the empty default when nothing is cached, skips
            // the cache and leads to a network request.
            int commaIndex = savedEntry.indexOf(",");
            if (commaIndex >= 0) {
                String savedTime = savedEntry.substring(0, commaIndex);
                String cachedToken = savedEntry.substring(commaIndex + 1);
                try {
                    // A non-numeric saved time throws NumberFormatException. The exception is
                    // swallowed, so the cached token is treated as absent.
                    long age = System.currentTimeMillis() - Long.valueOf(savedTime);
                    long expireMillis = DynamicTokenStore.tokenExpireMillis;
                    // The expiry is computed once and kept in the static
                    // DynamicTokenStore.tokenExpireMillis. Without a function config, the
                    // 518400000 ms fallback (6 × 86400000) is used but not stored, so the config
                    // is checked again on the next call. For example, a setting of 3 days gives 3
                    // × 86400000 = 259200000 ms.
                    if (expireMillis <= 0L) {
                        FunctionConfig functionConfig = FunctionConfig.getFunctionConfig(AppContext.instance);
                        if (functionConfig == null) {
                            expireMillis = 518400000L;
                        } else {
                            expireMillis = functionConfig.getSsoTokenExpireDay().intValue() * 86400000L;
                            DynamicTokenStore.tokenExpireMillis = expireMillis;
                        }
                    }
                    if (age <= expireMillis) {
                        token = cachedToken;
                    }
                } catch (NumberFormatException e) {
                }
            }
            if (!StringUtils.isEmpty(token)) {
                // A cache hit reports success with the fourth argument true, whereas network
                // results pass false.
                this.listener.onTokenResult(token, "", true, true);
                return;
            }
        }
        String url = (HttpEngine.buildUrl(context, "https://sso.forumhub.example/api/sso/dynamic_token/create?fid=" + forumId, true, true, true));
        OkTkAjaxAction okTkAjaxAction = new OkTkAjaxAction(context);
        // Lets OkTkAjaxAction.handleError retry a failed request on a mapped fallback host.
        okTkAjaxAction.domainRedirectEnabled = true;
        // ASNC uses the asynchronous call; any other CallMethod uses the blocking getObjectSync.
        if (callMethod == MelvodexEngine.CallMethod.ASNC) {
            okTkAjaxAction.getObject(url, new AjaxActionHelper.AjaxCallback() {
                @Override
                public void onSuccess(Object response) {
                    onDynamicTokenResponse(DynamicTokenAction.this, forumId, response);
                }
            });
        } else {
            okTkAjaxAction.getObjectSync(url, new AjaxActionHelper.AjaxCallback() {
                @Override
                public void onSuccess(Object response) {
                    onDynamicTokenResponse(DynamicTokenAction.this, forumId, response);
                }
            });
        }
    }

    public static void onDynamicTokenResponse(DynamicTokenAction action, int forumId, Object response) {
        // A null parsed response shows a NetworkAlert and leaves the token empty, so the error
        // text then uses "NoResponse".
        EngineResponse2 engRes = EngineResponse2.parse(response);
        String jsonString = "";
        if (engRes == null) {
            NetworkAlert alert = new NetworkAlert(action.context);
            alert.show();
        } else {
            JsonHelper jsonHelper = new JsonHelper(engRes.data);
            jsonString = jsonHelper.optString("dynamic_token");
        }
        String dynamicTokenErrorMsg = "";
        if (!StringUtils.isEmpty(jsonString)) {
            DynamicTokenStore.saveToken(forumId, jsonString);
        } else {
            if (engRes != null) {
                // The error code is reduced modulo 10000 before it is shown; for example, 41003
                // becomes "1003".
                dynamicTokenErrorMsg = action.context.getResources().getString(R.string.tk_api_error_param, "dynamic_token", String.valueOf(engRes.code % 10000), engRes.description);
            } else {
                dynamicTokenErrorMsg = action.context.getResources().getString(R.string.tk_api_error_param, "dynamic_token", "NoResponse", "null");
            }
        }
        // isSuccess is true exactly when a non-empty token was extracted.
        if (action.listener != null) {
            action.listener.onTokenResult(jsonString, dynamicTokenErrorMsg, !StringUtils.isEmpty(jsonString), false);
        }
    }

    public interface DynamicTokenListener {
        void onTokenResult(String token, String errorMsg, boolean isSuccess, boolean isNeedExtractToken);
    }
}
