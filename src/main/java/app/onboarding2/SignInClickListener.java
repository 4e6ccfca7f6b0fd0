/*
 * Runs a normal email-or-username sign-in when the sign-in button is pressed. It trims both
 * fields, rejects empty input with a toast, shows the activity's progress dialog and posts the
 * credentials through an ajax action. The response passes through a dispatcher and a
 * NormalSignInCallback, and finally reaches SignInResultCallback. Whatever the input, the click
 * also logs a bound-account view event when the session needs binding.
 */
package app.onboarding2;

import android.view.View;

import com.melvodex.base.analytics.MelvodexTracker;
import com.melvodex.base.config.TIDSignActionType;
import com.melvodex.base.network.action.OkTkAjaxAction;
import com.melvodex.iap.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import logging.EventLogger;
import app.feed3.DelegatingCallback;
import app.feed3.ResponseDispatcher;
import session.UserSession;
import app.signin.NormalSignInCallback;
import app.signin.SignInHelper;
import app.forum.core.AppLogger;
import app.forum.core.StringUtils;
import app.forum.core.ToastUtils;

public final class SignInClickListener implements View.OnClickListener {
    public final SignInAction fragment;

    public SignInClickListener(SignInAction fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int flag = SignInAction.flag;
        SignInAction fragment = this.fragment;
        fragment.dismissKeyboard();
        String email = null;
        String username = fragment.usernameField.getText().toString().trim();
        String password = fragment.passwordField.getText().toString().trim();
        // The check runs after trimming, so input made only of spaces counts as empty and nothing
        // is sent.
        if (StringUtils.isEmpty(username) || StringUtils.isEmpty(password)) {
            ToastUtils.showToast(fragment.getActivity(), fragment.getResources().getString(R.string.tapatalkid_usernameorpasswordoremail_empty));
        } else {
            // The input is sent either as an email or as a username
            String userName;
            // Input recognised as an email goes under "email" with no username; otherwise it goes
            // under "username" with email left null, so exactly one of the two keys is added.
            if (EventLogger.isEmail(username)) {
                email = username;
                userName = null;
            } else {
                userName = username;
            }
            // On failure, SignInResultCallback dismisses the progress dialog opened here.
            fragment.activity.showProgressDialog();
            SignInHelper helper = new SignInHelper(fragment.activity);
            SignInResultCallback resultCallback = new SignInResultCallback(fragment);
            TIDSignActionType type = TIDSignActionType.SIGN_IN;
            AppLogger.debug("track_account", "Helper - StartNormalSignIn");
            EventLogger.log("Start Normal Sign In", "email", email);
            ResponseDispatcher dispatcher = new ResponseDispatcher(helper.context);
            dispatcher.listener = new NormalSignInCallback(helper, type, resultCallback);
            androidx.appcompat.widget.x_2 paramsBuilder = androidx.appcompat.widget.x_2.d(helper.context);
            paramsBuilder.e(false, false);
            // The base parameter map comes from the builder; username, email and password are
            // added on top of it.
            HashMap map = paramsBuilder.b();
            if (!StringUtils.isEmpty(userName)) {
                map.put("username", userName);
            }
            if (!StringUtils.isEmpty(email)) {
                map.put("email", email);
            }
            map.put("password", kotlin.reflect.q_2.t(password));
            OkTkAjaxAction action = new OkTkAjaxAction(helper.context);
            action.domainRedirectEnabled = true;
            DelegatingCallback callback = new DelegatingCallback(dispatcher);
            HashMap<String, String> s = new HashMap<String, String>();
            // The raw map is copied into a String-to-String map by calling toString on each value;
            // an entry whose key is not a String or whose value is null throws inside the try and
            // is skipped instead of failing the request.
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                try {
                    s.put((String) entry.getKey(), entry.getValue().toString());
                } catch (Exception e) {
                }
            }
            action.postObject("https://sso.service.example/v2/signin", s, callback);
        }
        // Runs after either branch, including the empty-input toast.
        if (UserSession.getInstance().needsBinding()) {
            HashMap map = androidx.appcompat.app.z_2.i("AccountType", "Email");
            MelvodexTracker tracker = MelvodexTracker.getInstance();
            MelvodexTracker.TrackerType type = MelvodexTracker.TrackerType.Flurry;
            tracker.trackEventWithProperties("Bound TTID View : Log In", map);
        }
    }
}
