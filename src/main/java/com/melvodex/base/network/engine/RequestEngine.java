/*
 * Runs each RequestCall on one shared OkHttpClient and answers through a JsonCallback. execute
 * hands the work to the client's dispatcher executor and posts the answer to the main thread,
 * while syncExecute does the same work on the calling thread and answers there.
 */
package com.melvodex.base.network.engine;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * The app's HTTP client: runs every request on one OkHttp client and hands JSON replies to a
 * JsonCallback.
 */
public final class RequestEngine {
    public static final RequestEngine INSTANCE = new RequestEngine();
    public final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new standin.Redirect()).build();

    public static RequestEngine getInstance() {
        return INSTANCE;
    }

    public void execute(RequestCall request, JsonCallback callback) {
        // Uses the dispatcher's executor rather than enqueue, so call.execute inside run blocks
        // only that worker thread.
        client.dispatcher().executorService().execute(() -> run(request, callback, true));
    }

    public void syncExecute(RequestCall request, JsonCallback callback) {
        // Blocks the caller until the reply is read and parsed, then calls the callback on that
        // same thread.
        run(request, callback, false);
    }

    private void run(RequestCall request, JsonCallback callback, boolean onMainThread) {
        Call call = request.buildCall(client);
        Runnable answer;
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) {
                // A non-2xx status becomes an IOException, so a 404 gives "HTTP 404" and reaches
                // onError like a transport failure.
                throw new IOException("HTTP " + response.code());
            }
            // Parsing runs on the request thread, and any exception it throws also lands in
            // onError; try-with-resources closes the response after the body is read.
            Object result = callback.asyncParseData(callback.parseBody(response.body().string()));
            answer = () -> callback.onResponse(result);
        } catch (Exception e) {
            answer = () -> callback.onError(call, e);
        }
        if (onMainThread) {
            new Handler(Looper.getMainLooper()).post(answer);
        } else {
            answer.run();
        }
    }
}
