/*
 * Receives the outcome of a link resolution. Each emitted LinkResponse goes to
 * SsoStatusCallback.handle with the owner's activity, and the progress dialog is dismissed on
 * completion or on error.
 */
package app.blog.feed;

import android.app.ProgressDialog;

import com.syledor.tapatalkpro.link.SsoStatusCallback;

import app.link.LinkResponse;

import rx.Subscriber;

public final class ProgressDismissSubscriber extends Subscriber {
    public final ForumListAdapter owner;
    public final ProgressDialog dialog;

    public ProgressDismissSubscriber(ForumListAdapter owner, ProgressDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onCompleted() {
        dialog.dismiss();
    }

    @Override
    public final void onError(Throwable th) {
        dialog.dismiss();
    }

    @Override
    public final void onNext(Object obj) {
        // Each item must be a LinkResponse, and the dialog stays up until the stream ends.
        LinkResponse linkResponse = (LinkResponse) obj;
        SsoStatusCallback.handle(owner.activity, linkResponse);
    }
}
