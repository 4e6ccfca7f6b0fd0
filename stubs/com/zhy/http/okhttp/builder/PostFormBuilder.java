// Stand-in for the OkHttpUtils form POST builder (not served): builds a RequestCall for OkHttp.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

public class PostFormBuilder extends GetBuilder {
    public Map<String, String> params;

    @Override
    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostFormBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    @Override
    public RequestCall build() {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // A null value is sent here as the text "null"; OkHttp's form builder, which the
                // library uses, throws on one.
                form.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return new RequestCall(new Request.Builder().url(url).post(form.build()).build());
    }
}
