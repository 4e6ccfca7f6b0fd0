// Stand-in for the OkHttpUtils request call (not served): one OkHttp request with its timeouts, run by RequestEngine.
package com.zhy.http.okhttp.request;

import com.melvodex.base.network.engine.JsonCallback;
import com.melvodex.base.network.engine.RequestEngine;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class RequestCall {
    public final Request request;
    public long readTimeOut;
    public long writeTimeOut;

    public RequestCall(Request request) {
        this.request = request;
    }

    public RequestCall readTimeOut(long millis) {
        readTimeOut = millis;
        return this;
    }

    public RequestCall writeTimeOut(long millis) {
        writeTimeOut = millis;
        return this;
    }

    /** The call on the given client, with this request's timeouts where set. */
    public Call buildCall(OkHttpClient client) {
        // An unset timeout keeps the client's own here; once any timeout is set, the library gives
        // every unset one 10000 ms instead.
        if (readTimeOut > 0 || writeTimeOut > 0) {
            OkHttpClient.Builder builder = client.newBuilder();
            if (readTimeOut > 0) builder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
            if (writeTimeOut > 0) builder.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
            client = builder.build();
        }
        return client.newCall(request);
    }

    /** Runs in the background; the callback's answer comes on the main thread. */
    public void execute(RequestEngine engine, JsonCallback callback) {
        engine.execute(this, callback);
    }

    /** Runs on the calling thread, the callback too. */
    public void syncExecute(RequestEngine engine, JsonCallback callback) {
        engine.syncExecute(this, callback);
    }
}
