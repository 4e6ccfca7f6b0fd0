/*
 * Sends sign-up, third-party connect and silent-registration requests, turns each server reply
 * into saved session state, and moves the user to the next screen. Each request method builds a
 * parameter map and adds the subforums, selected tags and followee ids held in app settings. With
 * an avatar the map goes to AvatarUploader; otherwise its values are converted to strings and
 * posted through OkTkAjaxAction. The reply comes back through a listener that calls
 * handleSignResult and then the caller's SignInResultListener. handleSignResult writes
 * errorMessage and isNewUser on the helper that sent the request, so those fields hold its latest
 * result. The static ensureLoggedIn, finishOnboarding and handleInnerLogin chain a silent join to
 * the account entry screen.
 */
package app.signin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import androidx.appcompat.widget.x_2;

import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.melvodex.base.config.TIDSignActionType;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.action.OkTkAjaxAction;
import com.melvodex.base.network.engine.EngineResponse2;
import com.melvodex.iap.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import logging.EventLogger;

import kotlin.reflect.q_2;

import kotlinx.coroutines.e0_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.forum.core.AppSettings;
import session.SessionManager;

import app.forum.core.AppLogger;
import app.forum.core.EventMessage;
import app.forum.core.JsonHelper;
import app.forum.core.StringUtils;
import app.forum.core.ToastUtils;

import app.feed3.AvatarUploadCallback;
import app.feed3.AvatarUploader;
import app.feed3.EngineResultHandler;
import app.feed3.ListenerHost;
import app.feed3.PendingCallbackDispatcher;
import app.feed3.PendingCallbackHolder;
import app.feed3.ResponseDispatcher;
import app.feed3.ResultDispatchAction;
import app.feed3.StringResultForwarder;
import app.feed3.StringResultRelay;

import session.UserSession;
import prefs.DismissPreferenceHelper;
import storage.AccountStore;
import app.util4.CollectionUtils;
import app.AppContext;
import core.LoadingDialog;

public final class SignInHelper {

    /**
     * Holds the application context, so the helper does not keep the Activity passed in; it is
     * used for resources, toasts, preferences and requests.
     */
    public final Context context;
    /**
     * Set by handleSignResult on success: true for sign-up, false for sign-in, and the response's
     * is_register value for connect. A silent sign-up leaves it as it was, which starts as false.
     */
    public boolean isNewUser;
    /**
     * Reset to the network-error string each time handleSignResult runs. On failure it is replaced
     * by the server description or a formatted error code, and it is shown as a toast.
     */
    public String errorMessage;

    public SignInHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Registers a new account; callback is invoked without a null check, so it must be non-null.
     */
    public final void signUp(String username, String email,
                        String password, Uri photoUri, SignInResultListener callback) {
        TIDSignActionType type = TIDSignActionType.SIGN_UP;
        AppLogger.debug("track_account", "Helper - StartAuSignUp");
        EventLogger.log("Start Au Sign Up", "email", email);
        ListenerHost listenerHost = new ListenerHost(context);
        listenerHost.listener = new ListenerHost.HostListener() {
            public void onResult(EngineResponse2 engineResponse2) {
                AppLogger.debug("track_account", "Helper - StartSignUp - Callback");
                boolean result = handleSignResult(SignInHelper.this, engineResponse2, type);
                type.ordinal();
                callback.onResult(result, engineResponse2);
            }
        };
        x_2 paramsBuilder = x_2.d(context);
        HashMap<String, Object> map;
        // The logged-in state picks the two flags given to the builder; both branches then take
        // the map from b().
        if (UserSession.getInstance().isLoggedIn()) {
            paramsBuilder.e(true, true);
            map = paramsBuilder.b();
        } else {
            paramsBuilder.e(false, false);
            map = paramsBuilder.b();
        }
        map.put("username", username);
        map.put("email", email);
        map.put("password", q_2.t(password));
        String subforums = AppSettings.getSubforums();
        if (!StringUtils.isEmpty(subforums)) {
            map.put("subforums", subforums);
        }
        SharedPreferences preferences = AppSettings.getPreferences();
        // A missing key and a stored empty string both leave tags out of the request.
        String tags = preferences.contains("selected_tags")
                ? preferences.getString("selected_tags", "")
                : "";
        if (!StringUtils.isEmpty(tags)) {
            map.put("tags", tags);
        }
        String wom = "";
        if (!StringUtils.isEmpty(wom)) {
            map.put("wom_token", wom);
        }

        // With a photo, the map goes to AvatarUploader with drawable id 0; without one, it is sent
        // as a string-valued form POST. Both paths reach listenerHost.
        boolean hasPhoto = !EventLogger.isEmpty(photoUri);
        if (hasPhoto) {
            AvatarUploader.InstanceHolder.instance.upload(context, "https://sso.forum-app.example/v2/register", map, photoUri, 0, new AvatarUploadCallback(listenerHost));
        } else {
            OkTkAjaxAction ajaxAction = new OkTkAjaxAction(context);
            ajaxAction.domainRedirectEnabled = true;
            EngineResultHandler resultHandler = new EngineResultHandler(listenerHost);
            HashMap<String, String> stringParams = new HashMap<>();
            // Each value is sent through toString(). An entry whose conversion throws, such as a
            // null value, is dropped and the rest are still sent.
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                try {
                    stringParams.put(entry.getKey(), entry.getValue().toString());
                } catch (Exception ignored) {}
            }
            ajaxAction.postObject("https://sso.forum-app.example/v2/register", stringParams, resultHandler);
        }
    }

    /**
     * Only FACEBOOK_CONNECT and GOOGLE_CONNECT go on; any other type returns without a request and
     * without calling callback.
     */
    public final void oauthSignIn(String token, String melvodexId, TIDSignActionType tidSignActionType, String sdkToken, Uri photoUri, boolean usePlaceholderAvatar, SignInResultListener callback) {
        if (!tidSignActionType.equals(TIDSignActionType.FACEBOOK_CONNECT) && !tidSignActionType.equals(TIDSignActionType.GOOGLE_CONNECT))
            return;
        ResponseDispatcher.ResponseListener responseListener = new ResponseDispatcher.ResponseListener() {
            @Override
            public void onResult(EngineResponse2 engineResponse2) {
                AppLogger.debug("track_account", "Helper - OAuthSignin - Callback");
                // Despite their names, melvodexId is sent as email and sdkToken as username, each
                // only when non-empty.
                boolean result = handleSignResult(SignInHelper.this, engineResponse2, tidSignActionType);
                tidSignActionType.ordinal();
                callback.onResult(result, engineResponse2);
            }
        };
        ResponseDispatcher responseDispatcher = new ResponseDispatcher(context);
        String url;
        AppLogger.debug("track_account", "Helper - StartOAuthSignin");
        EventLogger.log("Start OAuth Sign",
                "email", melvodexId,
                "action", tidSignActionType.toString());
        // The listener must be attached before any of the three send paths below, because all of
        // them deliver to this dispatcher.
        responseDispatcher.listener = responseListener;
        if (TIDSignActionType.GOOGLE_CONNECT.equals(tidSignActionType)) {
            url = "https://sso.forum-app.example/v2/google/connect";
        } else if (TIDSignActionType.FACEBOOK_CONNECT.equals(tidSignActionType)) {
            url = "https://sso.forum-app.example/v2/facebook/connect";
        } else {
            return;
        }
        // As in signUp, the logged-in state picks the builder flags before the map is taken.
        x_2 paramsBuilder = x_2.d(context);
        if (UserSession.getInstance().isLoggedIn()) {
            paramsBuilder.e(true, true);
        } else {
            paramsBuilder.e(false, false);
        }
        HashMap<String, Object> map = paramsBuilder.b();
        map.put("oauth_token", token);
        if (!StringUtils.isEmpty(melvodexId))
            map.put("email", melvodexId);
        if (!StringUtils.isEmpty(sdkToken))
            map.put("username", sdkToken);
        String subforums = AppSettings.getSubforums();
        if (!StringUtils.isEmpty(subforums))
            map.put("subforums", subforums);
        SharedPreferences preferences = AppSettings.getPreferences();
        String tags = preferences.contains("selected_tags")
                ? preferences.getString("selected_tags", "")
                : "";
        if (!StringUtils.isEmpty(tags))
            map.put("tags", tags);
        String wom = "";
        if (!StringUtils.isEmpty(wom))
            map.put("wom_token", wom);
        // Followee ids are read from FOLLOWEE_IDS and sent as followee_new only when non-empty.
        String followeeIds = AppSettings.getPreferences().getString("FOLLOWEE_IDS", "");
        if (!StringUtils.isEmpty(followeeIds))
            map.put("followee_new", followeeIds);
        // The placeholder avatar wins over a photo: with usePlaceholderAvatar true and photoUri
        // set, a null uri and default_avatar are sent and the photo is ignored. The photo is used
        // only when the placeholder is off, and a plain POST only when there is neither.
        if (usePlaceholderAvatar) {
            AvatarUploader.InstanceHolder.instance.upload(context, url, map, null,
                    R.drawable.default_avatar, new StringResultForwarder(responseDispatcher));
        } else if (!EventLogger.isEmpty(photoUri)) {
            AvatarUploader.InstanceHolder.instance.upload(context, url, map, photoUri, 0,
                    new StringResultRelay(responseDispatcher));
        } else {
            OkTkAjaxAction ajaxAction = new OkTkAjaxAction(context);
            ajaxAction.domainRedirectEnabled = true;
            ResultDispatchAction dispatchAction = new ResultDispatchAction(responseDispatcher);
            HashMap<String, String> stringParams = new HashMap<>();
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                try {
                    stringParams.put(entry.getKey(), entry.getValue().toString());
                } catch (Exception ignored) {}
            }
            ajaxAction.postObject(url, stringParams, dispatchAction);
        }
    }

    /**
     * Registers without credentials. Unlike the other two, callback may be null, and the reply is
     * reported as SILENT_SIGNUP.
     */
    public final void silentJoin(String subforums, SignInResultListener callback) {
        PendingCallbackHolder callbackHolder = new PendingCallbackHolder(context);
        AppLogger.debug("track_account", "Helper - StartSilentJoin");
        PendingCallbackHolder.CallbackListener listener = new PendingCallbackHolder.CallbackListener() {
            public void onResult(EngineResponse2 engineResponse2) {
                AppLogger.debug("track_account", "Helper - StartSilentJoin - Callback");
                TIDSignActionType type = TIDSignActionType.SILENT_SIGNUP;
                boolean result = handleSignResult(SignInHelper.this, engineResponse2, type);
                type.ordinal();
                if (callback != null)
                    callback.onResult(result, engineResponse2);
            }
        };
        // Returns with no request and no callback when there is no context, even though the
        // listener is already built.
        if (context == null) {
            return;
        }
        callbackHolder.listener = listener;
        x_2 paramsBuilder = x_2.d(context);
        // Always passes false, false, whatever the login state, unlike signUp and oauthSignIn.
        paramsBuilder.e(false, false);
        HashMap<String, Object> map = paramsBuilder.b();
        // A null or empty argument falls back to the stored subforums; if that is empty too, the
        // key is left out.
        if (StringUtils.isEmpty(subforums)) {
            subforums = AppSettings.getSubforums();
        }
        if (!StringUtils.isEmpty(subforums))
            map.put("subforums", subforums);
        String followeeIds = AppSettings.getPreferences().getString("FOLLOWEE_IDS", "");
        if (!StringUtils.isEmpty(followeeIds))
            map.put("followee_new", followeeIds);
        OkTkAjaxAction ajaxAction = new OkTkAjaxAction(context);
        ajaxAction.domainRedirectEnabled = true;
        PendingCallbackDispatcher dispatcher = new PendingCallbackDispatcher(callbackHolder);
        HashMap<String, String> stringParams = new HashMap<>();
        if (map != null)
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                try {
                    stringParams.put(entry.getKey(), entry.getValue().toString());
                } catch (Exception ignored) {}
            }
        ajaxAction.postObject("https://sso.forum-app.example/v2/silent_register", stringParams, dispatcher);
    }

    /**
     * Returns true only for a non-null, successful response. Each failure path shows
     * helper.errorMessage as a toast, logs, and returns false without touching the session.
     */
    public static boolean handleSignResult(SignInHelper helper, EngineResponse2 response, TIDSignActionType action) {
        Context context = helper.context;
        // Set before any check, so a null response shows the network-error text.
        helper.errorMessage = context.getResources().getString(R.string.network_error);
        if (response == null) {
            ToastUtils.showToast(context, helper.errorMessage);
            AppLogger.trackWarning("Helper - ParseResult - Response is Null");
            EventLogger.log("No response - " + action.name());
            return false;
        }
        // The message comes from the server description when non-empty; otherwise it is formatted
        // from the lowercased action name, code % 10000 and ser. For example, SIGN_IN with code
        // 120403 gives sign_in and 403. A negative code keeps its sign, so -20005 gives -5. If
        // formatting throws, the network-error text stays.
        if (!response.success) {
            String errorMessage = response.description;
            if (!StringUtils.isEmpty(errorMessage)) {
                helper.errorMessage = errorMessage;
            } else {
                try {
                    String ser = response.ser;
                    int errorCode = response.code % 10000;
                    helper.errorMessage = context.getResources().getString(R.string.tk_api_error_param, action.name().toLowerCase(), String.valueOf(errorCode), ser);
                } catch (Exception ignored) {}
            }
            String log = "Helper - ParseResult - Response is failed, description is "
                    + response.description + ", errorCode=" + response.code % 10000
                    + ", ser=" + response.ser;
            AppLogger.trackWarning(log);
            EventLogger.log(log);
            ToastUtils.showToast(context, helper.errorMessage);
            return false;
        }
        AppLogger.debug("track_account", "Sign Success");

        UserSession userSession = UserSession.getInstance();
        AppLogger.write('v', "vip", "login to save vip");
        // User info is saved before any of the flags below, so later steps see the new session; a
        // silent sign-up is kept as a silent user.
        if (action == TIDSignActionType.SILENT_SIGNUP) {
            userSession.saveSilentUser(response.data, true);
        } else {
            userSession.saveUserInfo(response.data, true);
        }

        JsonHelper jsonHelper = new JsonHelper(response.data);
        // Types not listed here, such as SILENT_SIGNUP, keep the value from the helper's previous
        // result.
        if (action == TIDSignActionType.SIGN_UP) {
            helper.isNewUser = true;
        } else if (action == TIDSignActionType.SIGN_IN) {
            helper.isNewUser = false;
        } else if (action == TIDSignActionType.FACEBOOK_CONNECT || action == TIDSignActionType.GOOGLE_CONNECT) {
            helper.isNewUser = jsonHelper.optBoolean(Boolean.TRUE, "is_register");
        }
        // Only a plain sign-in sets check_confirm_userinfo.
        if (action == TIDSignActionType.SIGN_IN)
            AppSettings.getPreferences().edit().putBoolean("check_confirm_userinfo", true).apply();

        // Writes to this default-preferences editor are batched and applied together further down,
        // after the forum cache and target tab are handled.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // The login type goes into the session's own preferences and is applied at once, apart
        // from the batched editor.
        userSession.preferences.edit().putString("tapatalkid_login_type", action.toString()).apply();
        // The flag is only ever set to true here. A connect reply with is_register false writes
        // nothing, so any earlier true value stays.
        if (helper.isNewUser || (action == TIDSignActionType.SIGN_UP) || (action == TIDSignActionType.SILENT_SIGNUP)) {
            editor.putBoolean("newuser_for_melvodex", true);
        }

        // store forumlist to cache
        JSONObject data = response.data;
        // The forum cache is touched only when the response has a forums key. An empty or null
        // array clears it; otherwise the parsed forums replace what is already cached.
        if (data != null && data.has("forums")) {
            // optJSONArray returns null when forums is not an array, so a non-array value clears
            // the cache as well.
            JSONArray forumsJson = data.optJSONArray("forums");
            if (CollectionUtils.cachedForums == null)
                CollectionUtils.cachedForums = new ArrayList<>();
            if (forumsJson == null || forumsJson.length() == 0)
                CollectionUtils.cachedForums.clear();
            else {
                CollectionUtils.cachedForums.clear();
                // Entries that are not JSON objects are skipped, so the cache can hold fewer
                // forums than the array length.
                for (int index = 0; index < forumsJson.length(); ++index) {
                    JSONObject forumJson = forumsJson.optJSONObject(index);
                    if (forumJson != null) {
                        CollectionUtils.cachedForums.add(q_2.o(forumJson));
                    }
                }
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("NumForum", CollectionUtils.cachedForums.size());
            } catch (JSONException ignored) {}
            // The parsed list is saved under the account id that AccountStore holds at this point,
            // after the session save above.
            String uid = AccountStore.getAccountId(context);
            AccountStore.saveForums(CollectionUtils.cachedForums, uid);
            ArrayList<MelvodexForum> arrayList = new ArrayList<>(CollectionUtils.cachedForums);
        }
        // feed maps to tab_feed, notification to tab_notification, auprofile to tab_me and follow
        // to tab_home; a missing or unknown value also gives tab_feed.
        String targetTab = jsonHelper.optString("target_tab", "");
        if ("feed".equals(targetTab)) {
            DismissPreferenceHelper.setTargetTab(context, "tab_feed");
        } else if ("notification".equals(targetTab)) {
            DismissPreferenceHelper.setTargetTab(context, "tab_notification");
        } else if ("auprofile".equals(targetTab)) {
            DismissPreferenceHelper.setTargetTab(context, "tab_me");
        } else if ("follow".equals(targetTab)) {
            DismissPreferenceHelper.setTargetTab(context, "tab_home");
        } else {
            DismissPreferenceHelper.setTargetTab(context, "tab_feed");
        }
        // The sync flag and the two removals share one apply with the new-user flag set earlier.
        editor.putBoolean("should_sync_local_account", true);
        editor.remove("onboarding_followed_fids");
        editor.remove("register_ttid_times");
        editor.apply();
        // Drops the sign-out marker from per_prefs once a sign-in succeeds.
        context.getSharedPreferences("per_prefs", Context.MODE_PRIVATE).edit().remove("melvodex_user_sign_out").apply();

        // Every successful result empties the whole dynamic token file, through the global
        // AppContext rather than the helper's context.
        AppContext.instance.getSharedPreferences("com.syledor.tapatalkpro.dynamictoken", Context.MODE_PRIVATE).edit().clear().apply();
        return true;
    }

    /**
     * success matches handleSignResult's return value; result is whatever the request delivered,
     * and it is null when no response arrived.
     */
    public interface SignInResultListener {
        void onResult(boolean success, EngineResponse2 result);
    }

    /** Told when a sign-in step a screen waits on has ended. */
    public interface EventCallback {
        void detach(boolean success);
    }

    /**
     * A logged-in user goes straight to the account entry screen with CLEAR_TOP while all tracked
     * activities finish. Otherwise a silent join runs behind a loading dialog, and
     * ActivitySignInCallback moves on through handleInnerLogin when the join succeeds.
     */
    public static void ensureLoggedIn(Activity parent) {
        if (UserSession.getInstance().isLoggedIn()) {
            Intent intent = new Intent(parent, AccountEntryActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            parent.startActivity(intent);
            SessionManager.getInstance().finishAll();
            return;
        }
        LoadingDialog progress = new LoadingDialog(parent);
        progress.show();
        // The progress dialog is dismissed on both outcomes. On failure, Try again calls
        // ensureLoggedIn again; no dialog is shown once the activity is finishing.
        SignInResultListener listener = (success, result) -> {
            progress.dismiss();
            if (!success) {
                if (parent.isFinishing()) return;
                new AlertDialog.Builder(parent)
                        .setTitle(R.string.opps)
                        .setMessage(R.string.ob_silent_register_network_err_tip)
                        .setPositiveButton(R.string.try_again, (dialog, which) -> ensureLoggedIn(parent))
                        .create().show();
            }
        };
        // Passing null makes silentJoin use the stored subforums.
        new SignInHelper(parent).silentJoin(null, new ActivitySignInCallback(parent, listener));
    }

    /** Ends onboarding: the user counts as onboarded and goes on signed in, silently if need be. */
    public static void finishOnboarding(Activity parent) {
        // Applied before the login check, so the flag is set even if the silent join then fails.
        PreferenceManager.getDefaultSharedPreferences(parent).edit().putBoolean("is_onboarding_user", true).apply();
        ensureLoggedIn(parent);
    }

    /**
     * Reads the is_inner_login_melvodex flag and clears it, so it is consumed once. A set flag
     * returns RESULT_FIRST_USER to the caller; otherwise the account entry screen opens from
     * onboarding. Both paths finish all tracked activities.
     */
    public static void handleInnerLogin(Activity parent, boolean skipGetUserInfo) {
        boolean isInnerLogin = PreferenceManager.getDefaultSharedPreferences(parent)
                .getBoolean("is_inner_login_melvodex", false);
        PreferenceManager.getDefaultSharedPreferences(parent)
                .edit().remove("is_inner_login_melvodex").apply();
        if (isInnerLogin) {
            // Runs before finishAll, so the result is on parent before it finishes.
            parent.setResult(Activity.RESULT_FIRST_USER, new Intent());
            SessionManager.getInstance().finishAll();
            e0_2.q(new EventMessage("eventname_save_profile_success"));
        } else {
            Intent intent = new Intent(parent, AccountEntryActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("fromOnboarding", true);
            // ActivitySignInCallback always passes false, so that path asks the account screen not
            // to skip fetching user info.
            intent.putExtra("skip_get_user_info", skipGetUserInfo);
            parent.startActivity(intent);
            SessionManager.getInstance().finishAll();
        }
    }
}
