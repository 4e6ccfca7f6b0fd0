/*
 * A single conversion step from an engine reply object to a caller model.
 */
package com.melvodex.base.network.engine;

/**
 * Turns an engine reply into the caller's model; EngineResponse.getResponse(true) gives its result.
 */
public interface ResponseConverter {
    Object convert(Object response);
}
