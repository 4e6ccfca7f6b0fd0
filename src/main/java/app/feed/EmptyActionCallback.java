/*
 * Ajax callback whose success handler ignores the result and does nothing.
 */
package app.feed;

import com.melvodex.base.network.action.AjaxActionHelper;

public final class EmptyActionCallback extends AjaxActionHelper.AjaxCallback {

    @Override
    public void onSuccess(Object o) {

    }

}
