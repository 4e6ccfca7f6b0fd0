/*
 * MelvodexEngine calls onResponse with the reply, then onFinish with its success flag.
 */
package com.melvodex.base.network.engine;

/**
 * Gets the reply of a MelvodexEngine call; onFinish(success) follows each reply.
 */
public interface EngineCallback<T> {
    void onResponse(EngineResponse<T> response);

    void onFinish(boolean success);

    boolean isFinished();
}
