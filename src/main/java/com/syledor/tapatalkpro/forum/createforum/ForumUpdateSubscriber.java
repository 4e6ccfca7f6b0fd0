/*
 * Receives the response to a field update built by ForumUpdater and reports it through the
 * callback. The loading dialog is closed on completion or on error.
 */
package com.syledor.tapatalkpro.forum.createforum;

import com.melvodex.base.network.engine.EngineResponse2;

import app.forum.core.JsonHelper;
import core.LoadingDialog;

import rx.Subscriber;

public final class ForumUpdateSubscriber extends Subscriber {
    public final ForumUpdater.UpdateCallback callback;
    public final LoadingDialog dialog;
    public final ForumUpdater.UpdateRequest request;

    public ForumUpdateSubscriber(LoadingDialog loadingDialog, ForumUpdater.UpdateCallback updateCallback, ForumUpdater.UpdateRequest updateRequest) {
        this.dialog = loadingDialog;
        this.callback = updateCallback;
        this.request = updateRequest;
    }

    @Override
    public final void onCompleted() {
        this.dialog.dismiss();
    }

    @Override
    public final void onError(Throwable th) {
        this.dialog.dismiss();
    }

    @Override
    public final void onNext(Object obj) {
        EngineResponse2 engineResponse2 = (EngineResponse2) obj;
        // A null or unsuccessful response, or a null callback, leads to no callback call; the
        // dialog still closes through onCompleted or onError.
        if (engineResponse2 != null && engineResponse2.success && this.callback != null) {
            JsonHelper jsonHelper = new JsonHelper(engineResponse2.data.optJSONObject(this.request.fieldName));
            if (jsonHelper.optBoolean("result")) {
                // On success the callback receives the value that was sent, not text from the
                // server. A false or missing result passes the "error" string instead.
                this.callback.onColorUpdated(this.request.value, true);
            } else {
                this.callback.onColorUpdated(jsonHelper.optString("error"), false);
            }
        }
    }
}
