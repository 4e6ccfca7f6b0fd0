/*
 * Shows the held loading dialog when called. ForumUpdater passes it to doOnSubscribe, so the
 * dialog appears as each update or removal request is subscribed.
 */
package com.syledor.tapatalkpro.forum.createforum;

import core.LoadingDialog;

import rx.functions.Action0;

public final class ForumUpdateStartAction implements Action0 {
    public final LoadingDialog dialog;

    public ForumUpdateStartAction(LoadingDialog loadingDialog) {
        this.dialog = loadingDialog;
    }

    @Override
    public final void call() {
        this.dialog.show();
    }
}
