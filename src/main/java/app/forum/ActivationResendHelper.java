package app.forum;

import android.app.Activity;
import android.preference.PreferenceManager;

import app.forum.core.StringUtils;
import com.melvodex.base.network.action.OkTkAjaxAction;
import com.melvodex.base.network.engine.HttpEngine;
import session.UserSession;

/**
 * Helper for resending the account activation code.
 */
public final class ActivationResendHelper {

    /**
     * Requests a new activation code when the session reports a logged-in
     * user with an e-mail address, and records the resend in preferences.
     *
     * @param activity the Activity context for HTTP requests and preferences
     */
    public static void resendActivationEmail(Activity activity) {

        UserSession session = UserSession.getInstance();
        // Requires a logged-in session with an e-mail address; otherwise nothing is sent or
        // recorded.
        if (!session.isLoggedIn()) {
            return;
        }
        if (StringUtils.isEmpty(session.getEmail())) {
            return;
        }
        String apiUrl = HttpEngine.buildUrl(
                activity,
                "https://api.service.example/api/user/resend_activation_code",
                 true,  true,  true);
        // The response is not handled, because no callback is given.
        new OkTkAjaxAction(activity).getObject(apiUrl, null);
        // The resend status is recorded as soon as the request is sent, before any reply.
        PreferenceManager.getDefaultSharedPreferences(activity)
                .edit()
                .putString("email_resend_status", "1")
                .apply();
    }
}
