/*
 * Runs as an rx Action1 that posts a password change. It gets a HashMap through x_2 from the
 * helper's application context, copies every caller-supplied entry into it, and posts it as a form
 * to the password update endpoint; PasswordUpdateCallback then emits the outcome.
 */
package app.feed3;

import java.util.HashMap;

import com.melvodex.base.network.action.AjaxActionHelper;

import rx.Emitter;
import rx.functions.Action1;

public final class PasswordUpdateAction implements Action1 {
  public final UpdateAccountHelper helper;
  public final HashMap params;
  
  public PasswordUpdateAction(UpdateAccountHelper pHelper, HashMap pParams) {
    super();
    this.helper = pHelper;
    this.params = pParams;
  }
  
  @Override
  public final void call(Object pEmitter) {
    //noinspection unchecked
    final Emitter<UpdateAccountHelper.UpdateResult> emitter =
        (Emitter<UpdateAccountHelper.UpdateResult>) pEmitter;
    
    final AjaxActionHelper ajaxAction = new AjaxActionHelper(helper.context);
    
    final androidx.appcompat.widget.x_2 signedParams = androidx.appcompat.widget.x_2.d(helper.context);
    signedParams.e(true, true);
    final HashMap map = signedParams.b();
    // putAll runs after b(), so a caller entry with the same key replaces the one b() supplied.
    map.putAll(params);
    
    final AjaxActionHelper.AjaxCallback callback = new PasswordUpdateCallback(this, emitter);
    ajaxAction.postForm("https://apis.melvodex.com/api/user/password/update", map, callback);
  }
}
