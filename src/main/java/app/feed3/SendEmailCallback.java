/*
 * Converts the outcome of the confirmation-email request into one UpdateResult, emitted and then
 * followed by completion. Success produces a message naming the new email. A server failure uses
 * its description or a network-error string, and a parse or transport failure reports a network
 * error. This callback never calls onError on the stream.
 */
package app.feed3;

import com.melvodex.base.network.action.AjaxActionHelper;
import com.melvodex.base.network.engine.EngineResponse2;
import com.melvodex.iap.R;

import rx.Emitter;

import app.forum.core.StringUtils;

/**
 * Callback that emits the result of sending a confirmation email.
 */
public final class SendEmailCallback extends AjaxActionHelper.AjaxCallback {
    
    public final EmailUpdateAction presenter;
    public final Emitter emitter;
    
    public SendEmailCallback(EmailUpdateAction presenter, Emitter emitter) {
        super();
        this.presenter = presenter;
        this.emitter = emitter;
    }
    
    @Override
    public void onSuccess(Object object) {
        EngineResponse2 response = EngineResponse2.parse(object);
        UpdateAccountHelper.UpdateResult updateResult = new UpdateAccountHelper.UpdateResult();
        // errorCode is left unset when the response cannot be parsed.
        if(response == null) {
            updateResult.success = false;
            updateResult.message = presenter.helper.context.getString(R.string.network_error);
        } else {
            if (response.success) {
                updateResult.success = true;
                // The remainder keeps the low four digits of the server code, so 20301 becomes
                // 301. errorCode is set even on success.
                updateResult.errorCode = response.code % 10000;
                updateResult.message = presenter.helper.context.getString(
                        R.string.confirmation_email_send, presenter.newEmail);
            } else {
                updateResult.success = false;
                updateResult.errorCode = response.code % 10000;
                // Falls back to the generic network message when the server sends no description.
                updateResult.message = StringUtils.isEmpty(response.description) ? 
                        presenter.helper.context.getString(R.string.network_error) : response.description;
            }
        }
        emitter.onNext(updateResult);
        emitter.onCompleted();
    }
    
    @Override
    public void onError(Exception exception) {
        // Transport failures are reported as a normal unsuccessful result rather than a stream
        // error, and errorCode is left unset.
        UpdateAccountHelper.UpdateResult updateResult = new UpdateAccountHelper.UpdateResult();
        updateResult.success = false;
        updateResult.message = presenter.helper.context.getString(R.string.network_error);
        emitter.onNext(updateResult);
        emitter.onCompleted();
    }
}
