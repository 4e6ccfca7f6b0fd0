/*
 * finished turns true only in onFinish, which the engine calls after onResponse, so it still reads
 * false while onResponse runs.
 */
package com.melvodex.base.network.engine;

/**
 * An EngineCallback that only has to handle the reply.
 */
public abstract class EngineResponseHandler<T> implements EngineCallback<T> {
    public boolean finished;

    @Override
    public void onFinish(boolean success) {
        finished = true;
    }

    @Override
    public boolean isFinished() {
        return finished;
    }
}
