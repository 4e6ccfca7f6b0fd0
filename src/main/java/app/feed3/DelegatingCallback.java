/*
 * Adapts an AjaxCallback to a ResponseDispatcher: each successful response object is handed,
 * together with the delegate, to ResponseDispatcher.dispatch.
 */
package app.feed3;

import androidx.annotation.NonNull;

import com.melvodex.base.network.action.AjaxActionHelper;

public final class DelegatingCallback extends AjaxActionHelper.AjaxCallback {
  
  public final ResponseDispatcher delegate;
  
  public DelegatingCallback(@NonNull ResponseDispatcher callback) {
    super();
    this.delegate = callback;
  }
  
  @Override
  public final void onSuccess(Object obj) {
    ResponseDispatcher.dispatch(delegate, obj);
  }
}
