/*
 * Sends HTTP requests through RequestEngine using the okhttp-utils builders and passes the parsed
 * JSON to an AjaxCallback. getObject, postObject and getObjectSync follow one pattern: build the
 * call, apply timeoutMillis to the read and write timeouts when it is positive, let the callback's
 * parse turn the JSONObject into the delivered object, then call onSuccess. Each failure goes to
 * handleError. If domainRedirectEnabled is set and the failed URL's scheme and host appear in a
 * fallback map, handleError rewrites the URL and sends the same kind of request again; otherwise
 * the callback's onError receives the exception.
 */
package com.melvodex.base.network.action;

import android.content.Context;

import com.melvodex.base.network.engine.JsonCallback;
import com.melvodex.base.network.engine.RequestEngine;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.OtherRequestBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.request.RequestCall;

import java.net.URI;
import java.util.HashMap;

import session.UserSession;
import okhttp3.Call;

import org.json.JSONObject;

public final class OkTkAjaxAction {
    /**
     * Off by default; callers opt in to retrying on a mapped host after a failure.
     */
    public boolean domainRedirectEnabled = false;
    /**
     * Names the kind of request so that handleError can rebuild the same call for another host.
     */
    public enum Action {
        GetObject,
        GetArray,
        PostObject,
        PostArray,
        DeleteObject,
        PutObject,
        SyncGetObject;
    }

    /**
     * Zero or a negative value keeps the engine's default timeouts; a positive value sets both the
     * read and write timeout.
     */
    public long timeoutMillis = 0;

    public OkTkAjaxAction(Context ctx) {
        ctx.getApplicationContext();
    }

    public static void handleError(OkTkAjaxAction requester, String url, HashMap<String, String> params, Action action, AjaxActionHelper.AjaxCallback callback, Call call,  Exception e) {
        // Builds a map of tracking properties from the failed request. Any exception in this step
        // is caught, so it cannot stop the retry or the onError call below.
        try {
            String method = null;
            // Any user info URL is recorded under the fixed method "api/user/info/" instead of a
            // parsed path.
            if (!call.request().url().toString().contains("api/user/info/")) {
                if ("GET".equalsIgnoreCase(call.request().method())) {
                    method = call.request().url().toString().replaceAll(".*?\\.com/?(.*?)\\?.*", "$1");
                } else if ("POST".equalsIgnoreCase(call.request().method())) {
                    method = call.request().url().toString().replaceAll(".*?\\.com/?(.*?)", "$1");
                }
            } else {
                method = "api/user/info/";
            }

            HashMap<String, String> trackProperty = new HashMap<>();
            trackProperty.put("host", call.request().url().host());
            if (method != null) {
                trackProperty.put("method", method);
            }
            trackProperty.put("uid", String.valueOf(UserSession.getInstance().getAuId()));
            trackProperty.put("username", String.valueOf(UserSession.getInstance().getUsername()));
            trackProperty.put("reason", e.toString());
        } catch (Exception ex) {}

        // When redirect is disabled, or the host is not in the map, the failure falls through to
        // callback.onError.
        if (requester.domainRedirectEnabled) {

            // Retry the request on the fallback host mapped to the failed one
            HashMap<String, String> domainMap = androidx.constraintlayout.motion.widget.q_2.c("https://api.forumhub.example", "https://search.forumhub.example",
                    "https://api.forumhub.example", "https://search.forumhub.example");

            URI uri = URI.create(url);
            // The map key is the scheme plus host only, so any port and the path are kept when
            // that prefix is replaced.
            String currentDomain = uri.getScheme() + "://" + uri.getHost();

            String redirectDomain = domainMap.get(currentDomain);
            if (redirectDomain != null) {
                // String.replace swaps every occurrence of the host prefix, including any inside
                // query values.
                url = url.replace(currentDomain, redirectDomain);
                // GetObject, PostObject and SyncGetObject reuse the public methods, so a failed
                // retry goes through handleError again. The other kinds build their call here and
                // use dedicated callback classes.
                switch (action) {
                    case GetObject:
                        requester.getObject(url, callback);
                        break;
                    case GetArray:
                        RequestCall getArrayCall = new GetBuilder().url(url).build();
                        if (requester.timeoutMillis > 0) {
                            getArrayCall.writeTimeOut(requester.timeoutMillis);
                            getArrayCall.readTimeOut(requester.timeoutMillis);
                        }
                        GetArrayCallback getArrayCallback = new GetArrayCallback(requester, callback, url);

                        getArrayCall.execute(RequestEngine.getInstance(), getArrayCallback);
                        break;
                    case PostObject:
                        requester.postObject(url, params, callback);
                        break;
                    case PostArray:
                        RequestCall postArrayCall = new PostFormBuilder().url(url).params(params).build();
                        if (requester.timeoutMillis > 0) {
                            postArrayCall.writeTimeOut(requester.timeoutMillis);
                            postArrayCall.readTimeOut(requester.timeoutMillis);
                        }
                        PostArrayCallback postArrayCallback = new PostArrayCallback(requester, callback, url, params);

                        postArrayCall.execute(RequestEngine.getInstance(), postArrayCallback);
                        break;
                    case DeleteObject:
                        RequestCall deleteObjectCall = new OtherRequestBuilder("DELETE").url(url).build();
                        if (requester.timeoutMillis > 0) {
                            deleteObjectCall.writeTimeOut(requester.timeoutMillis);
                            deleteObjectCall.readTimeOut(requester.timeoutMillis);
                        }
                        DeleteObjectWithListenerCallback deleteObjectWithListenerCallback = new DeleteObjectWithListenerCallback(requester, callback, url);

                        deleteObjectCall.execute(RequestEngine.getInstance(), deleteObjectWithListenerCallback);
                        break;
                    case PutObject:
                        // The PUT retry reuses the failed request's body, because the body is not
                        // among the values passed to this method.
                        RequestCall putObjectCall = new OtherRequestBuilder("PUT").url(url).requestBody(call.request().body()).build();
                        if (requester.timeoutMillis > 0) {
                            putObjectCall.writeTimeOut(requester.timeoutMillis);
                            putObjectCall.readTimeOut(requester.timeoutMillis);
                        }
                        DeleteObjectCallback deleteObjectCallback = new DeleteObjectCallback(requester, callback, url);

                        putObjectCall.execute(RequestEngine.getInstance(), deleteObjectCallback);
                        break;
                    case SyncGetObject:
                        requester.getObjectSync(url, callback);
                        break;
                }
                // Returning here means onError is not called for the first failure; the retry's
                // callback receives the final outcome.
                return;
            }
        }

        if (null != callback) {
            callback.onError(e);
        }
    }

    /**
     * Asynchronous GET. The response is parsed in asyncParseData through callback.parse, and the
     * parsed value, not the raw JSON, reaches onSuccess. With a null callback the request still
     * runs, but its result and any error are dropped.
     */
    public final void getObject(String url, AjaxActionHelper.AjaxCallback callback) {
        RequestCall call = new GetBuilder().url(url).build();
        if (this.timeoutMillis > 0) {
            call.writeTimeOut(this.timeoutMillis);
            call.readTimeOut(this.timeoutMillis);
        }
        call.execute(RequestEngine.getInstance(), new JsonCallback() {
            @Override
            public Object asyncParseData(Object response) {
                JSONObject json = (JSONObject) response;
                if (callback != null) {
                    return callback.parse(json);
                }
                return json;
            }

            @Override
            public void onResponse(Object response) {
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // Because of the callback null check, handleError, and so any redirect retry, runs
                // only when there is a callback.
                if (callback != null) {
                    OkTkAjaxAction.handleError(OkTkAjaxAction.this, url, null, Action.GetObject, callback, call, e);
                }
            }
        });
    }

    /**
     * Same flow as getObject but with form-encoded POST params. The params are passed to
     * handleError so that a redirect can send them again.
     */
    public final void postObject(String url, HashMap<String, String> params, AjaxActionHelper.AjaxCallback callback) {
        RequestCall call = new PostFormBuilder().url(url).params(params).build();
        if (this.timeoutMillis > 0) {
            call.writeTimeOut(this.timeoutMillis);
            call.readTimeOut(this.timeoutMillis);
        }
        call.execute(RequestEngine.getInstance(), new JsonCallback() {
            @Override
            public Object asyncParseData(Object response) {
                JSONObject json = (JSONObject) response;
                if (callback != null) {
                    return callback.parse(json);
                }
                return json;
            }

            @Override
            public void onResponse(Object response) {
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                if (callback != null) {
                    OkTkAjaxAction.handleError(OkTkAjaxAction.this, url, params, Action.PostObject, callback, call, e);
                }
            }
        });
    }

    /**
     * Same as getObject, but runs through syncExecute. A failure is retried as SyncGetObject, so
     * the retry also uses getObjectSync.
     */
    public final void getObjectSync(String url, AjaxActionHelper.AjaxCallback callback) {
        RequestCall call = new GetBuilder().url(url).build();
        if (this.timeoutMillis > 0) {
            call.writeTimeOut(this.timeoutMillis);
            call.readTimeOut(this.timeoutMillis);
        }
        call.syncExecute(RequestEngine.getInstance(), new JsonCallback() {

            @Override
            public Object asyncParseData(Object response) {
                JSONObject json = (JSONObject) response;
                if (callback != null) {
                    return callback.parse(json);
                }
                return json;
            }

            @Override
            public void onResponse(Object response) {
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                if (callback != null) {
                    OkTkAjaxAction.handleError(OkTkAjaxAction.this, url, null, Action.SyncGetObject, callback, call, e);
                }
            }
        });
    }
}
