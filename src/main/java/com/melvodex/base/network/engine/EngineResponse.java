/*
 * MelvodexEngine fills one of these per call and hands it to its callback. success stays false
 * until a reply is read without a fault. resultReason is 0 when the answer has no numeric
 * result_reason, and getResponse(true) applies the converter the engine was built with. method and
 * pluginType record which call and which protocol produced the reply.
 */
package com.melvodex.base.network.engine;

/**
 * The reply to one MelvodexEngine call: the forum's answer (HashMap, Object[], byte[], ...) or the
 * reason it failed. A struct answering result=false is a failure with its result_text.
 */
public final class EngineResponse<T> {
    public String method;
    public boolean success;
    public T response;
    public String errorMessage;
    public int resultReason;
    public String resultUrl;
    public MelvodexEngine.PluginType pluginType;
    public ResponseConverter converter;

    public String getMethod() {
        return method;
    }

    public boolean isSuccess() {
        return success;
    }

    public T getResponse() {
        return response;
    }

    /** With converted set, the answer as the engine's converter turns it (none: the answer). */
    public Object getResponse(boolean converted) {
        return converted && converter != null ? converter.convert(response) : response;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getResultReason() {
        return resultReason;
    }

    public String getResultUrl() {
        return resultUrl;
    }

    public MelvodexEngine.PluginType getPluginType() {
        return pluginType;
    }
}
