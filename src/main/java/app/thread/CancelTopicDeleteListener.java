/*
 * DeleteTopicAction uses this as its Cancel button. A click reports a TkRxException to the
 * emitter's error path, so downstream receives no delete parameters after the cancel.
 */
package app.thread;

import android.content.DialogInterface;

import com.melvodex.base.util.TkRxException;

import rx.Emitter;

public final class CancelTopicDeleteListener implements DialogInterface.OnClickListener {

    public final Emitter emitter;

    public CancelTopicDeleteListener(Emitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        TkRxException tkRxException = new TkRxException("Cancel Delete Topic");
        emitter.onError(tkRxException);
    }
}
