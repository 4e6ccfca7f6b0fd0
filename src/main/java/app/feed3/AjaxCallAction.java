/*
 * Rx Action1 that, when subscribed, fetches the URL through an OkTkAjaxAction built on the stored
 * application context, and lets a JsonEmitAction emit the parsed reply on the emitter.
 */
package app.feed3;

import com.melvodex.base.network.action.OkTkAjaxAction;

import rx.Emitter;
import rx.functions.Action1;

public final class AjaxCallAction implements Action1 {
    public final AppContextHolder3 appContext;
    public final String url;

    public AjaxCallAction(AppContextHolder3 appContext, String url) {
        this.appContext = appContext;
        this.url = url;
    }

    @Override
    public void call(Object emitter) {
        emitter = (Emitter) emitter;

        final OkTkAjaxAction cashUpAction = new OkTkAjaxAction(appContext.appContext);

        cashUpAction.getObjectSync(url, new JsonEmitAction(this, (Emitter) emitter));

    }
}
