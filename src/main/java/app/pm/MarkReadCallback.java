/*
 * Converts the mark-read response with the service's parseResult and emits that single result
 * before completing, so each call yields one PmResult.
 */
package app.pm;

import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.EngineResponseHandler;

import rx.Emitter;

public final class MarkReadCallback extends EngineResponseHandler {

    // internal params
    public final Emitter<PmApi.PmResult> emitter;
    // request params
    public final MarkPmReadRequest request;

    public MarkReadCallback(
            MarkPmReadRequest request,
            Emitter<PmApi.PmResult> emitter
    ) {
        this.request = request;
        this.emitter = emitter;
    }

    @Override
    public void onResponse(EngineResponse response) {
        // parseResult runs before onNext, so if it throws, neither onNext nor onCompleted is
        // reached.
        emitter.onNext(
                request.service.parseResult(response)
        );
        emitter.onCompleted();
    }
}
