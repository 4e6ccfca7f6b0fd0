/*
 * Turns upload results into callback calls and closes the dialog when the stream completes or
 * fails.
 */
package com.syledor.tapatalkpro.forum.createforum;

import com.syledor.tools.uploadservice.ImageUploader;

import core.LoadingDialog;

import rx.Subscriber;

public final class ImageUploadSubscriber extends Subscriber {
    public final ForumUpdater.UpdateCallback callback;
    public final LoadingDialog dialog;

    public ImageUploadSubscriber(LoadingDialog loadingDialog, ForumUpdater.UpdateCallback updateCallback) {
        this.dialog = loadingDialog;
        this.callback = updateCallback;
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
        ImageUploader.Result result = (ImageUploader.Result) obj;
        // Results without completed set are skipped, so the callback runs only for a completed
        // result. It receives resultUrl on success and errorMessage otherwise; a null callback
        // receives nothing.
        if (result.completed && this.callback != null) {
            if (result.success) {
                this.callback.onColorUpdated(result.resultUrl, true);
            } else {
                this.callback.onColorUpdated(result.errorMessage, false);
            }
        }
    }
}
