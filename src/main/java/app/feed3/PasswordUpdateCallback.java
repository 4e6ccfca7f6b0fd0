/*
 * Turns the password update response into a single UpdateResult, emits it and then completes the
 * emitter.
 */
package app.feed3;

import com.melvodex.iap.R;

import com.melvodex.base.network.action.AjaxActionHelper;
import com.melvodex.base.network.engine.EngineResponse2;

import app.forum.core.StringUtils;
import rx.Emitter;

public final class PasswordUpdateCallback extends AjaxActionHelper.AjaxCallback {
  public final PasswordUpdateAction request;
  public final Emitter emitter;
  
  public PasswordUpdateCallback(PasswordUpdateAction action, Emitter emitter) {
    super();
    this.request = action;
    this.emitter = emitter;
  }
  
  @Override
  public final void onSuccess(Object obj) {
    final EngineResponse2 response = EngineResponse2.parse(obj);
    final UpdateAccountHelper.UpdateResult result = new UpdateAccountHelper.UpdateResult();
    // A response that cannot be parsed counts as a network error; errorCode is not set and stays
    // 0.
    if (response == null) {
      result.success = false;
      result.message = request.helper.context.getString(R.string.network_error);
    } else if (response.success) {
      result.success = true;
      // The modulo keeps the last four digits of a non-negative code, e.g. 20403 % 10000 = 403.
      result.errorCode = response.code % 10000;
      result.message = request.helper.context.getString(R.string.tapatalkid_changepassword_success_and_login_agin);
    } else {
      result.success = false;
      result.errorCode = response.code % 10000;
      // An empty server description falls back to the generic network error text.
      result.message = StringUtils.isEmpty(response.description) ?
          request.helper.context.getString(R.string.network_error) : response.description;
    }

    emitter.onNext(result);
    emitter.onCompleted();
  }
  
  @Override
  public final void onError(Exception e) {
    // On a transport error null is emitted instead of a result, so subscribers must handle null.
    emitter.onNext(null);
    emitter.onCompleted();
  }
}
