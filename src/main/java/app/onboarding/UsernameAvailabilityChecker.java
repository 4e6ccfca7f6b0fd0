/*
 * Asks the server whether a username is taken and reports the answer through
 * UsernameCheckCallback. checkUsername keeps the callback in a field and posts the username as
 * string parameters. The anonymous handler then maps the reply to a flag and a message.
 */
package app.onboarding;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.x_2;

import com.melvodex.base.network.action.AjaxActionHelper;
import com.melvodex.base.network.action.OkTkAjaxAction;
import com.melvodex.base.network.engine.EngineResponse2;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class UsernameAvailabilityChecker {
    public final Context context;
    public UsernameCheckCallback callback;

    public interface UsernameCheckCallback {
        void onResult(Boolean success, String errorInfo);
    }

    public UsernameAvailabilityChecker(AppCompatActivity context) {
        this.context = context;
    }

    public void checkUsername(String userName, UsernameCheckCallback usernameCheckCallback) {
        // This field is read only when the reply arrives, so a later call sends an earlier pending
        // result to the newer callback.
        this.callback = usernameCheckCallback;
        OkTkAjaxAction okTkAjaxAction = new OkTkAjaxAction(this.context);
        x_2 form = x_2.d(this.context);
        AjaxActionHelper.AjaxCallback callback1 = new AjaxActionHelper.AjaxCallback() {
            @Override
            public void onSuccess(Object result) {
                EngineResponse2 engineResponse = EngineResponse2.parse(result);
                if (engineResponse == null) {
                    // The first argument is true when the name is taken or the server reports
                    // failure, and false for an unparsable reply or a success.
                    callback.onResult(false, "");
                } else if (engineResponse.code % 10000 == 1124) {
                    // Only the last four digits of the code are compared, so codes 1124 and 31124
                    // both give this fixed in-use message.
                    callback.onResult(true, "Username is already in use.");
                } else {
                    callback.onResult(!engineResponse.success, engineResponse.description);
                }
            }
        };

        String url_check_username = "https://sso.melvodex.com/api/user/check_username_exist";
        ((HashMap) form.a).put("username", userName);
        HashMap map = form.b();
        HashMap<String, String> hashMap = new HashMap<>();
        if (map != null) {
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                try {
                    // A null value throws in toString and is dropped by the empty catch.
                    hashMap.put((String) entry.getKey(), entry.getValue().toString());
                } catch (Exception ignore) {
                }
            }
        }
        okTkAjaxAction.postObject(url_check_username, hashMap, callback1);
    }
}
