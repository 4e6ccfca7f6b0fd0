/*
 * Asks the server whether an email address is already registered and reports the answer through
 * EmailCheckCallback. checkEmail stores the callback in a field, builds a form whose entries are
 * copied into a map of string parameters, and posts it. The anonymous AjaxCallback parses the
 * reply and calls back with a failure flag, whether the email exists, the server's description and
 * a suggested username.
 */
package app.onboarding;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.widget.x_2;

import com.melvodex.base.network.action.AjaxActionHelper;
import com.melvodex.base.network.action.OkTkAjaxAction;
import com.melvodex.base.network.engine.EngineResponse2;
import com.melvodex.iap.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.forum.core.JsonHelper;
import app.forum.core.StringUtils;

public final class EmailAvailabilityChecker {
    public final Context context;
    public EmailCheckCallback callback;

    public interface EmailCheckCallback {
        void onResult(Boolean failed, boolean emailExists, String errorString, String suggest);
    }

    public EmailAvailabilityChecker(Activity context) {
        this.context = context;
    }

    public void checkEmail(String email, String userName, EmailCheckCallback emailCheckCallback) {
        // The response handler reads this field only when the reply arrives, so a second
        // checkEmail before the first reply sends both results to the newer callback.
        this.callback = emailCheckCallback;
        OkTkAjaxAction okTkAjaxAction = new OkTkAjaxAction(this.context);
        x_2 form = x_2.d(this.context);
        AjaxActionHelper.AjaxCallback ajaxCallback = new AjaxActionHelper.AjaxCallback() {
            @Override
            public void onSuccess(Object result) {
                EngineResponse2 engineResponse = EngineResponse2.parse(result);
                if (engineResponse == null) {
                    // An unparsable reply passes null rather than true or false as the failure
                    // flag, with the network error string and an empty suggestion.
                    callback.onResult(null, false, context.getString(R.string.network_error), "");
                    return;
                }
                JsonHelper helper = new JsonHelper(engineResponse.data);
                // The first argument is the negation of the success flag.
                callback.onResult(!engineResponse.success, helper.optBoolean("email_exists"), engineResponse.description, helper.optString("available_username"));
            }
        };

        String url = "https://sso.melvodex.com/api/user/check_email_exist";
        ((HashMap) form.a).put("email", email);
        HashMap map = form.b();
        if (!StringUtils.isEmpty(userName)) {
            map.put("username", userName);
        }
        HashMap<String, String> params = new HashMap<>();
        if (map != null) {
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                try {
                    // An entry whose value is null makes toString throw; the exception is
                    // swallowed, so that entry is left out of the request.
                    params.put((String) entry.getKey(), entry.getValue().toString());
                } catch (Exception ignore) {
                }
            }
        }
        okTkAjaxAction.postObject(url, params, ajaxCallback);
    }
}
