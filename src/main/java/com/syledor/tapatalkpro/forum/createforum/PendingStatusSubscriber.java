/*
 * Reads the answer to a group removal request from the "remove" object of the response data and
 * reports it through the callback. The progress dialog is closed when the stream completes or
 * fails.
 */
package com.syledor.tapatalkpro.forum.createforum;

import com.melvodex.base.network.engine.EngineResponse2;

import app.forum.core.JsonHelper;
import core.LoadingDialog;

import rx.Subscriber;

public final class PendingStatusSubscriber extends Subscriber {
    public final LoadingDialog progress;
    public final ForumUpdater.ForumStatusCallback callback;

    public PendingStatusSubscriber(LoadingDialog loadingDialog, ManageGroupStatusCallback manageGroupStatusCallback) {
        this.progress = loadingDialog;
        this.callback = manageGroupStatusCallback;
    }

    @Override
    public final void onCompleted() {
        this.progress.dismiss();
    }

    @Override
    public final void onError(Throwable th) {
        this.progress.dismiss();
    }

    @Override
    public final void onNext(Object obj) {
        EngineResponse2 engineResponse2 = (EngineResponse2) obj;
        if (engineResponse2 != null && engineResponse2.success && this.callback != null) {
            JsonHelper jsonHelper = new JsonHelper(engineResponse2.data.optJSONObject("remove"));
            if (jsonHelper.optBoolean("result")) {
                String status = jsonHelper.optString("status");
                // The cast holds because the constructor accepts only a ManageGroupStatusCallback.
                ManageGroupStatusCallback manageGroupStatusCallback = (ManageGroupStatusCallback) this.callback;
                // Status "pending" reports true, and any other status, including a missing one,
                // reports false. When result is false, or the response is null or unsuccessful,
                // the callback is not called.
                if ("pending".equals(status)) {
                    manageGroupStatusCallback.onRemoveResult(true);
                } else {
                    manageGroupStatusCallback.onRemoveResult(false);
                }
            } else {
                jsonHelper.optString("error");
            }
        }
    }
}
