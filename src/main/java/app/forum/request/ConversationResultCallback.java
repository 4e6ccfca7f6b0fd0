/*
 * Turns an engine response into a ConversationService.ConversationResult and emits it to an Rx
 * subscriber as a single item, followed by completion.
 */
package app.forum.request;

import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.EngineResponseHandler;

import java.util.HashMap;

import app.forum.core.MapReader;
import rx.Subscriber;

public final class ConversationResultCallback extends EngineResponseHandler {
    public final Subscriber subscriber;

    public ConversationResultCallback(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onResponse(EngineResponse response) {
        ConversationService.ConversationResult result = new ConversationService.ConversationResult();
        // A call can fail at two levels: a transport failure uses the engine's error message, and
        // a completed call whose "result" is false or absent uses the server's "result_text".
        if (response.isSuccess()) {
            Object r = response.getResponse();
            MapReader reader = new MapReader((HashMap) r);
            if (reader.getBoolean(false, "result")) {
                result.success = true;
                reader.getString("conv_id");
                result.message = reader.getString("result_text");
            } else {
                result.success = false;
                result.message = reader.getString("result_text");
            }
        } else {
            result.success = false;
            result.message = response.getErrorMessage();
        }

        // Failures are still delivered through onNext with success set to false, so this handler
        // never uses the subscriber's error path.
        subscriber.onNext(result);
        subscriber.onCompleted();
    }

}
