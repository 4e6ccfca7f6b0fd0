/*
 * Shows the held loading dialog each time call runs; as an rx Action0 it fits doOnSubscribe for
 * work at subscribe time.
 */
package com.syledor.tapatalkpro.forum.createforum;

import core.LoadingDialog;

import rx.functions.Action0;

public final class ProgressStartAction implements Action0 {
    public final LoadingDialog progress;

    public ProgressStartAction(LoadingDialog loadingDialog) {
        this.progress = loadingDialog;
    }

    @Override
    public final void call() {
        this.progress.show();
    }
}
