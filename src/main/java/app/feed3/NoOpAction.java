/*
 * Ajax callback whose onSuccess discards whatever data it receives.
 */
package app.feed3;

import com.melvodex.base.network.action.AjaxActionHelper.AjaxCallback;

public final class NoOpAction extends AjaxCallback {
    //does nothing

    @Override
    public void onSuccess(Object data) {

    }

}
