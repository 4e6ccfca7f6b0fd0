/*
 * Subscribes to a forum status load started from the member picker, holding the screen, the picked
 * member and the loading dialog it must close. A result hands all three to MessageNavigator along
 * with the screen's tracking value. The dialog is dismissed when the stream completes or fails,
 * not on the result itself.
 */
package com.syledor.tapatalkpro.directory.message;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.UserBean;
import com.melvodex.base.util.TkRxException;
import com.melvodex.iap.R;

import app.forum.core.ToastUtils;
import app.message.MessageNavigator;
import core.LoadingDialog;
import rx.Subscriber;

/**
 * Gets the refreshed status of the picked member's forum and opens the composer for the member.
 */
public final class ForumStatusResultAction extends Subscriber<ForumStatus> {
    public final TKSelectMemberActivity activity;
    public final UserBean user;
    public final LoadingDialog progressDialog;

    public ForumStatusResultAction(TKSelectMemberActivity activity, UserBean user, LoadingDialog progressDialog) {
        this.activity = activity;
        this.user = user;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onCompleted() {
        progressDialog.dismiss();
    }

    @Override
    public void onError(Throwable e) {
        progressDialog.dismiss();
        // A TkRxException carries its own message to show; any other failure shows the generic
        // network error.
        if (e instanceof TkRxException) {
            ToastUtils.showToast(activity, ((TkRxException) e).getMsg());
        } else {
            ToastUtils.showToast(activity, R.string.network_error);
        }
    }

    @Override
    public void onNext(ForumStatus status) {
        MessageNavigator.open(activity, status, user, 1, activity.getTrackEventValue());
    }
}
