// Stand-in for the OkHttpUtils PUT/DELETE builder (not served): builds a RequestCall for OkHttp.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.Request;
import okhttp3.RequestBody;

public class OtherRequestBuilder extends GetBuilder {
    public final String method;
    public RequestBody requestBody;

    public OtherRequestBuilder(String method) {
        this.method = method;
    }

    @Override
    public OtherRequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public OtherRequestBuilder requestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return this;
    }

    @Override
    public RequestCall build() {
        return new RequestCall(new Request.Builder().url(url).method(method, requestBody != null ? requestBody : RequestBody.create(new byte[0])).build());
    }
}
