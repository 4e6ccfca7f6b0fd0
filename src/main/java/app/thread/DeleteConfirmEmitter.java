/*
 * Answers a pending confirmation stream from a dialog button: one press emits a single
 * TopicDeleteParams and then completes the emitter.
 */
package app.thread;

import android.content.DialogInterface;

import model.TopicDeleteParams;
import rx.Emitter;

public final class DeleteConfirmEmitter implements DialogInterface.OnClickListener {
    public final Emitter emitter;

    public DeleteConfirmEmitter(Emitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // No reason text is collected in this dialog, so the parameters are fixed at 1 and null.
        TopicDeleteParams admin = new TopicDeleteParams(1, null);
        emitter.onNext(admin);
        emitter.onCompleted();
    }
}
