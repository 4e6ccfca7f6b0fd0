package app.thread;

import com.melvodex.base.network.engine.EngineResponseHandler;

/**
 * Thread actions answered through the engine.
 */
public final class ThreadActionHelper {
    /** Gets the answer of a thread action. */
    public abstract static class ActionCallback extends EngineResponseHandler {
    }
}
