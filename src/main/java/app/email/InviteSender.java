/*
 * Posts an invite request for a set of addresses with sender details. It starts from the parameter
 * map that x_2 builds from the stored context and converts every value to a string before sending.
 * The response is handed to a callback that does nothing.
 */
package app.email;

import android.content.Context;

import androidx.appcompat.widget.x_2;

import com.melvodex.base.network.action.AjaxActionHelper;
import com.melvodex.base.network.action.OkTkAjaxAction;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Sends an invite email request.
 */
public final class InviteSender {

    public final Context context;

    public InviteSender(Context context) {
        this.context = context;
    }


    public void sendInvite(String emails,
                           String senderUsername, String senderEmail) {
        x_2 builder = x_2.d(context);
        builder.f();
        builder.g();
        HashMap postData = builder.b();
        // These three keys are put after the builder's entries and overwrite any of the same name.
        postData.put("emails", emails);
        postData.put("sender_username", senderUsername);
        postData.put("sender_email", senderEmail);
        OkTkAjaxAction action = new OkTkAjaxAction(context);
        InviteResponseCallback callback = new InviteResponseCallback();
        // Request parameters are sent as strings
        HashMap<String, String> params = new HashMap<>();
        for (Map.Entry entry : (Set<Map.Entry>) postData.entrySet()) {
            try {
                // A null value throws on toString and is caught, so that key is left out. For
                // example, a null senderEmail means sender_email is not sent.
                params.put((String) entry.getKey(), entry.getValue().toString());
            } catch (Exception e) {
            }
        }
        action.postObject("https://apis.example/api/email/invite", params, callback);
    }

    /** Callback for the invite request; ignores the result. */
    public static final class InviteResponseCallback extends AjaxActionHelper.AjaxCallback {
        @Override
        public void onSuccess(Object result) {
        }

    }
}
