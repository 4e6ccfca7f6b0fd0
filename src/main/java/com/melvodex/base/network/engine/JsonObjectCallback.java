package com.melvodex.base.network.engine;

/**
 * A JsonCallback whose reply is a JSON object.
 */
public abstract class JsonObjectCallback extends JsonCallback {
}
