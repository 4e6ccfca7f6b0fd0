/*
 * Shows the held loading dialog when called. ForumUpdater.uploadImage passes it to doOnSubscribe,
 * so the dialog appears as the upload is subscribed.
 */
package com.syledor.tapatalkpro.forum.createforum;

import core.LoadingDialog;

import rx.functions.Action0;

public final class ImageUploadStartAction implements Action0 {
    public final LoadingDialog dialog;

    public ImageUploadStartAction(LoadingDialog loadingDialog) {
        this.dialog = loadingDialog;
    }

    @Override
    public final void call() {
        this.dialog.show();
    }
}
