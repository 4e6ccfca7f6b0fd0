/*
 * Sends one method call to a forum and hands a filled EngineResponse to the EngineCallback. call
 * and callPlugin only build the request body; run picks the thread; send resolves the endpoint,
 * sends and keeps cookies, retries network failures and reads the reply; deliver calls onResponse,
 * then onFinish. The forum status's cookie map is shared state: each reply's Set-Cookie values go
 * into it, and each attempt sends what it currently holds. Timeouts, retries and callMethod are
 * plain fields read when the call runs, so set them before call.
 */
package com.melvodex.base.network.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;

import org.apache.ws.commons.serialize.XMLWriterImpl;
import org.apache.xmlrpc.XmlRpcRequest;
import org.apache.xmlrpc.XmlRpcRequestConfig;
import org.apache.xmlrpc.common.TypeFactoryImpl;
import org.apache.xmlrpc.common.XmlRpcHttpRequestConfigImpl;
import org.apache.xmlrpc.parser.XmlRpcResponseParser;
import org.apache.xmlrpc.serializer.XmlRpcWriter;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.SAXParserFactory;

import app.forum.core.StringUtils;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Calls a method of the forum's own endpoint, {@code <forum url>/<folder>/<folder>.<ext>} (mobiquo,
 * php unless the forum names others): call sends XML-RPC (replies are HashMap, Object[], byte[],
 * ...), callPlugin posts form fields and reads the JSON reply into the same types. The forum's cookies go along and are kept in its status. ASNC
 * runs in the background and answers on the main thread; SNC runs on the calling thread.
 */
public final class MelvodexEngine {
    /**
     * SNC blocks the caller for the whole round trip, so it belongs off the main thread. ASNC runs
     * on OkHttp's dispatcher executor and posts the result to the main looper.
     */
    public enum CallMethod {
        ASNC,
        SNC
    }

    /**
     * A non-null type selects the JSON reader in send; the null type that call passes means
     * XML-RPC.
     */
    public enum PluginType {
        JSON
    }

    public final EngineCallback callback;
    public final ForumStatus forumStatus;
    public final Context context;
    public final ResponseConverter converter;
    public CallMethod callMethod = CallMethod.ASNC;
    /** Seconds. */
    public int connectTimeout = 30;
    public int readTimeout = 30;
    /** A call that cannot reach the forum is sent again up to retryCount times, retryDelay ms apart. */
    public int retryCount = 1;
    /**
     * Only IOExceptions are retried, and a non-2xx status is turned into one. With the defaults a
     * call makes at most two attempts, about one second apart.
     */
    public int retryDelay = 1000;

    public MelvodexEngine(EngineCallback callback, ForumStatus forumStatus, Context context, ResponseConverter converter) {
        this.callback = callback;
        this.forumStatus = forumStatus;
        this.context = context;
        this.converter = converter;
    }

    public final void call(String method, ArrayList params) {
        StringWriter xml = new StringWriter();
        try {
            XMLWriterImpl writer = new XMLWriterImpl();
            writer.setEncoding("UTF-8");
            writer.setDeclarating(true);
            writer.setWriter(xml);
            XmlRpcHttpRequestConfigImpl config = new XmlRpcHttpRequestConfigImpl();
            // Parameters are written in list order, and byte[] values go out as base64 through the
            // type factory.
            new XmlRpcWriter(config, writer, new TypeFactoryImpl(null)).write(new XmlRpcRequest() {
                public XmlRpcRequestConfig getConfig() {
                    return config;
                }

                public String getMethodName() {
                    return method;
                }

                public int getParameterCount() {
                    return params.size();
                }

                public Object getParameter(int i) {
                    return params.get(i);
                }
            });
        } catch (Exception e) {
            // A request that cannot be serialized fails at once on the caller's thread, with the
            // method name as message; nothing is sent and the callback is not called.
            throw new IllegalArgumentException(method, e);
        }
        // An empty query keeps the bare endpoint, and the null type routes the reply to
        // readXmlRpc.
        run(method, RequestBody.create(xml.toString(), MediaType.get("text/xml; charset=UTF-8")), "", null);
    }

    public final void callPlugin(String method, Map params, PluginType type) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) params).entrySet()) {
            // Values go through text, so byte[] values are sent as their UTF-8 text.
            form.add(String.valueOf(entry.getKey()), text(entry.getValue()));
        }
        run(method, form.build(), "?method=" + method, type);
    }

    private String getEndpoint() {
        MelvodexForum forum = forumStatus.melvodexForum;
        String url = forumStatus.getUrl();
        String folder = StringUtils.isEmpty(forum.getFolder()) ? "mobiquo" : forum.getFolder();
        // Example: forum URL U with no trailing slash and an empty folder and ext gives
        // U/mobiquo/mobiquo.php; folder api with an empty ext gives U/api/api.php.
        return (url.endsWith("/") ? url : url + "/") + folder + "/" + folder + "." + (StringUtils.isEmpty(forum.getExt()) ? "php" : forum.getExt());
    }

    private void run(String method, RequestBody body, String query, PluginType type) {
        if (callMethod == CallMethod.SNC) {
            deliver(send(method, body, query, type));
        } else {
            RequestEngine.getInstance().client.dispatcher().executorService().execute(() -> {
                EngineResponse response = send(method, body, query, type);
                // The result is posted to a main-looper Handler, so in ASNC mode the callbacks
                // always run on the main thread.
                new Handler(Looper.getMainLooper()).post(() -> deliver(response));
            });
        }
    }

    private void deliver(EngineResponse response) {
        // With no callback the reply is dropped. Otherwise onFinish always follows onResponse,
        // with the same success flag.
        if (callback != null) {
            callback.onResponse(response);
            callback.onFinish(response.isSuccess());
        }
    }

    private EngineResponse send(String method, RequestBody body, String query, PluginType type) {
        EngineResponse response = new EngineResponse();
        response.method = method;
        response.pluginType = type;
        response.converter = converter;
        // newBuilder shares the common client's pool and dispatcher while applying this engine's
        // timeouts.
        OkHttpClient client = RequestEngine.getInstance().client.newBuilder()
                .connectTimeout(connectTimeout, TimeUnit.SECONDS).readTimeout(readTimeout, TimeUnit.SECONDS).build();
        for (int attempt = 0; ; attempt++) {
            try {
                Request.Builder request = new Request.Builder().url(getEndpoint() + query).post(body);
                // Cookies are read on every attempt, so values set by a failed attempt's reply go
                // along with the retry.
                if (forumStatus.cookies != null && !forumStatus.cookies.isEmpty()) {
                    StringBuilder cookies = new StringBuilder();
                    for (Map.Entry<String, String> cookie : forumStatus.cookies.entrySet()) {
                        cookies.append(cookies.length() > 0 ? "; " : "").append(cookie.getKey()).append('=').append(cookie.getValue());
                    }
                    request.header("Cookie", cookies.toString());
                }
                try (Response reply = client.newCall(request.build()).execute()) {
                    // Cookies are kept before the status check, so even an error reply updates the
                    // forum's session.
                    keepCookies(reply.headers("Set-Cookie"));
                    if (!reply.isSuccessful()) {
                        // E.g. a 503 reply becomes IOException "HTTP 503", which takes the retry
                        // path and, after the last attempt, becomes the error message.
                        throw new IOException("HTTP " + reply.code());
                    }
                    response.response = type == null ? readXmlRpc(reply, response)
                            : fromJson(new JSONTokener(reply.body().string()).nextValue());
                }
                // An XML-RPC fault has already set errorMessage, so the response stays
                // unsuccessful and its map is not inspected.
                if (response.errorMessage == null) {
                    response.success = true;
                    if (response.response instanceof HashMap) {
                        HashMap map = (HashMap) response.response;
                        // Only an explicit Boolean false fails the call, so a map without result
                        // counts as success. Example: {result=false, result_text=bytes of
                        // "Denied", result_reason=7} gives success false, errorMessage "Denied"
                        // and resultReason 7; a missing or non-numeric reason leaves 0.
                        response.success = !Boolean.FALSE.equals(map.get("result"));
                        response.errorMessage = text(map.get("result_text"));
                        response.resultUrl = text(map.get("result_url"));
                        Object reason = map.get("result_reason");
                        response.resultReason = reason instanceof Number ? ((Number) reason).intValue() : 0;
                    }
                }
                return response;
            } catch (IOException e) {
                if (attempt < retryCount) {
                    try {
                        Thread.sleep(retryDelay);
                    } catch (InterruptedException ignored) {
                    }
                    continue;
                }
                response.errorMessage = e.getMessage();
                return response;
            } catch (Exception e) {
                response.errorMessage = e.getMessage();
                return response;
            }
        }
    }

    /**
     * Parses the body stream with a namespace-aware SAX reader. A fault reply copies its message
     * and code into the response, which send then treats as a failure.
     */
    private Object readXmlRpc(Response reply, EngineResponse response) throws Exception {
        XmlRpcResponseParser parser = new XmlRpcResponseParser(new XmlRpcHttpRequestConfigImpl(), new TypeFactoryImpl(null));
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XMLReader reader = factory.newSAXParser().getXMLReader();
        reader.setContentHandler(parser);
        reader.parse(new InputSource(reply.body().byteStream()));
        if (!parser.isSuccess()) {
            response.errorMessage = parser.getErrorMessage();
            response.resultReason = parser.getErrorCode();
        }
        return parser.getResult();
    }

    private void keepCookies(List<String> setCookies) {
        for (String setCookie : setCookies) {
            // Only the name=value part before the first ';' is kept. It is split at the first '='
            // so values containing '=' stay whole: "sid=a=b; Path=/" stores sid as "a=b".
            // Attributes are ignored, a later cookie of the same name replaces the earlier one,
            // and a header without '=' is skipped.
            String[] pair = setCookie.split(";", 2)[0].split("=", 2);
            if (pair.length == 2) {
                if (forumStatus.cookies == null) {
                    forumStatus.cookies = new HashMap<>();
                }
                forumStatus.cookies.put(pair[0].trim(), pair[1].trim());
            }
        }
    }

    private static String text(Object value) {
        // byte[] values, such as XML-RPC base64 answers, are decoded as UTF-8; anything else uses
        // toString.
        return value == null ? null : value instanceof byte[] ? new String((byte[]) value, StandardCharsets.UTF_8) : value.toString();
    }

    /** A JSON reply as the XML-RPC one reads: objects HashMap, arrays Object[]. */
    private static Object fromJson(Object json) {
        // Recurses through nested values: {"a":[1,null]} becomes a HashMap whose a is Object[]{1,
        // null}. JSONObject.NULL turns into null, and other scalars pass through.
        if (json instanceof JSONObject) {
            HashMap<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, fromJson(((JSONObject) json).opt(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            Object[] array = new Object[((JSONArray) json).length()];
            for (int i = 0; i < array.length; i++) {
                array[i] = fromJson(((JSONArray) json).opt(i));
            }
            return array;
        }
        return json == JSONObject.NULL ? null : json;
    }
}
