/*
 * Ajax callback tied to a TagUnsubscriber. Its success handler does nothing, so the response is
 * neither read nor reported.
 */
package app.feed3;

import com.melvodex.base.network.action.AjaxActionHelper;

/**
 * Callback for tag unsubscription.
 */
@Deprecated
public final class TagUnsubscribeCallback extends AjaxActionHelper.AjaxCallback {
    
    public final TagUnsubscriber unsubscriber;
    
    public TagUnsubscribeCallback(TagUnsubscriber unsubscriber) {
        super();
        this.unsubscriber = unsubscriber;
    }
    
    @Override
    public void onSuccess(Object o) {
        // No action needed
    }
}
