/*
 * Shows the server's result_text from a ban request as a long toast (duration 1 is
 * Toast.LENGTH_LONG).
 */
package app.thread;

import android.widget.Toast;

import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.EngineResponseHandler;

import java.util.HashMap;

public final class BanResultCallback extends EngineResponseHandler {
    public final ThreadFragment host;

    public BanResultCallback(ThreadFragment host) {
        this.host = host;
    }

    @Override
    public final void onResponse(EngineResponse response) {
        // A response that isn't a HashMap, or has no result_text, is dropped without any message;
        // the text arrives as bytes and is decoded with the platform default charset.
        if ((response.getResponse() instanceof HashMap) && ((HashMap) response.getResponse()).get("result_text") != null) {
            Toast.makeText(host.activity, new String((byte[]) ((HashMap) response.getResponse()).get("result_text")), 1).show();
        }
    }
}
