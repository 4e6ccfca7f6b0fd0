/*
 * Rx emission source for confirming a topic delete. When subscribed, it shows a dialog whose
 * Submit button emits delete parameters through DeleteConfirmEmitter and whose Cancel button goes
 * to CancelDeleteTopicListener; both buttons use the same emitter.
 */
package app.thread;

import androidx.appcompat.app.AlertDialog;

import com.melvodex.iap.R;

import rx.Emitter;
import rx.functions.Action1;

public final class DeleteTopicAction2 implements Action1 {
    public final ThreadFragment host;

    public DeleteTopicAction2(ThreadFragment host) {
        this.host = host;
    }

    @Override
    public final void call(Object obj) {
        Emitter emitter = (Emitter) obj;

        AlertDialog.Builder adminAlert = new AlertDialog.Builder(host.activity);
        adminAlert.setTitle(host.activity.getString(R.string.delete_topic));
        // The dialog can't be cancelled by back or an outside tap, so it closes only through one
        // of the two buttons, and each of them holds the emitter.
        adminAlert.setCancelable(false);
        adminAlert.setPositiveButton(R.string.submit, new DeleteConfirmEmitter(emitter));
        adminAlert.setNegativeButton(R.string.cancel, new CancelDeleteTopicListener(emitter));
        adminAlert.show();
    }
}
