/*
 * Turns an AJAX callback into one emission on an rx Emitter: the stream always gets exactly one
 * value and then completes.
 */
package com.melvodex.base.network.action;

import rx.Emitter;

/**
 * Hands the app's config file to the waiting emitter and completes; a failed load gives null.
 */
public final class AppConfigCallback extends AjaxActionHelper.AjaxCallback {
    public final AppContextHolder holder;
    public final Emitter emitter;

    public AppConfigCallback(AppContextHolder holder, Emitter emitter) {
        this.holder = holder;
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(Object config) {
        emitter.onNext(config);
        emitter.onCompleted();
    }

    @Override
    public void onError(Exception e) {
        // A failure arrives as a null value rather than through onError, so subscribers must test
        // for null and never see the exception.
        emitter.onNext(null);
        emitter.onCompleted();
    }
}
