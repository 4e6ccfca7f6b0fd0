/*
 * An Rx Action1 that, when called with an Emitter, posts the stored search parameters as strings
 * to the email search endpoint. The reply goes to an EmailSearchCallback bound to that same
 * emitter, so the action itself emits nothing; the session only supplies the context for the
 * request.
 */
package app.email;

import com.melvodex.base.network.action.OkTkAjaxAction;

import java.util.HashMap;

import rx.Emitter;
import rx.functions.Action1;

public final class EmailSearchAction implements Action1 {

    /**
     * Only its context is read, to build the request, so it must not be null when call runs.
     */
    public final InviteSender     session;
    public final HashMap<String, Object> params;

    public EmailSearchAction(InviteSender session, HashMap<String, Object> params) {
        this.session = session;
        this.params = params;
    }
    @Override
    public void call(Object value) {
        // The value passed in must be an Emitter; anything else fails this cast with a
        // ClassCastException.
        Emitter emitter = (Emitter) value;

        OkTkAjaxAction ajaxAction = new OkTkAjaxAction(session.context);
        EmailSearchCallback callback = new EmailSearchCallback(this, emitter);
        // copy the params as string values, skipping entries that fail
        HashMap<String, String> tempParams = new HashMap<>();
        if (params != null) {
            for (HashMap.Entry<String, Object> entry : params.entrySet()) {
                try {
                    // A null value makes toString throw a NullPointerException, so that key is
                    // left out of the request rather than sent empty.
                    tempParams.put(entry.getKey(), entry.getValue().toString());
                }catch (Exception ignore){
                }
            }
        }

        ajaxAction.postObject("https://apis.board.example/api/emails/search",tempParams, callback);
    }
}
