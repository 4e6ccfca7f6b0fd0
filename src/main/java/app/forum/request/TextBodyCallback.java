/*
 * Emits the "text_body" string from a successful engine response to an Rx subscriber and then
 * completes, or wraps a failed response in a TkRxException error.
 */
package app.forum.request;

import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.EngineResponseHandler;
import com.melvodex.base.util.TkRxException;

import java.util.HashMap;

import app.forum.core.MapReader;
import rx.Subscriber;

public final class TextBodyCallback extends EngineResponseHandler<HashMap> {
    public final Subscriber subscriber;

    public TextBodyCallback(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onResponse(EngineResponse<HashMap> response) {
        if (response.isSuccess()) {
            HashMap result = response.getResponse();
            // A reply without text_body still counts as success and emits whatever MapReader
            // returns for the missing key.
            String text = new MapReader(result).getString("text_body");
            subscriber.onNext(text);
            subscriber.onCompleted();
            // Returning here keeps the error branch from firing after completion.
            return;
        }
        subscriber.onError(new TkRxException(response));
    }
}
