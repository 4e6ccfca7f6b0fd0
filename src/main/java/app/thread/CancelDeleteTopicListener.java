/*
 * A Cancel button handler that ends the stream with a TkRxException error rather than completing
 * it, so subscribers see the cancel through their error path and get no value.
 */
package app.thread;

import android.content.DialogInterface;

import com.melvodex.base.util.TkRxException;

import rx.Emitter;

public final class CancelDeleteTopicListener implements DialogInterface.OnClickListener {

    public final Emitter emitter;

    public CancelDeleteTopicListener(Emitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        TkRxException tkRxException = new TkRxException("Cancel Delete Topic");
        emitter.onError(tkRxException);
    }
}
