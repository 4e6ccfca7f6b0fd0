/*
 * Response listener whose onResponse discards whatever arrives, for calls where the result is not
 * needed.
 */
package app.sytaria;

import com.melvodex.base.network.action.UrlCallHelper;
import com.melvodex.base.network.engine.EngineResponse2;

/**
 * Response listener that ignores the response.
 */
public final class NoOpResponseListener implements UrlCallHelper.ResponseListener {
    @Override
    public void onResponse(EngineResponse2 response) {
    }
}
