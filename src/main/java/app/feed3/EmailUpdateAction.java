/*
 * Runs as an rx Action1 that posts an email change for the account. It gets a HashMap through x_2
 * from the helper's application context, adds the new address under "email", and posts the map as
 * a form to the email update endpoint; SendEmailCallback receives this action and the emitter to
 * report the outcome.
 */
package app.feed3;

import java.util.HashMap;

import com.melvodex.base.network.action.AjaxActionHelper;

import rx.Emitter;
import rx.functions.Action1;

public final class EmailUpdateAction implements Action1 {
  public final UpdateAccountHelper helper;
  public final String newEmail;
  
  public EmailUpdateAction(UpdateAccountHelper pHelper, String pNewEmail) {
    super();
    this.helper = pHelper;
    this.newEmail = pNewEmail;
  }
  
  @Override
  public final void call(Object pEmitter) {
    //noinspection unchecked
    final Emitter<UpdateAccountHelper.UpdateResult> emitter =
        (Emitter<UpdateAccountHelper.UpdateResult>) pEmitter;
    
    final AjaxActionHelper ajaxAction = new AjaxActionHelper(helper.context);
    
    final androidx.appcompat.widget.x_2 signedParams = androidx.appcompat.widget.x_2.d(helper.context);
    signedParams.e(true, true);
    final HashMap params = signedParams.b();
    params.put("email", newEmail);
    
    ajaxAction.postForm("https://apis.melvodex.com/api/user/email/update", params,
            new SendEmailCallback(EmailUpdateAction.this, emitter));
  }
}
