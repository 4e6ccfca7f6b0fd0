/*
 * Ajax callback that hands whatever onSuccess receives to ResponseDispatcher.dispatch, which
 * parses it and notifies the dispatcher's listener.
 */
package app.feed3;

import com.melvodex.base.network.action.AjaxActionHelper.AjaxCallback;

public final class ResultDispatchAction extends AjaxCallback {

    public final ResponseDispatcher dispatcher;

    public ResultDispatchAction(ResponseDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void onSuccess(Object data_) {
        ResponseDispatcher.dispatch(dispatcher, data_);
    }
}
