/*
 * Receives replies from an engine built with this object as its callback, and acts only when a
 * listener is set. It reaches a SlidingMenuActivity through that listener. A successful reply
 * whose "result" flag is true calls a helper with a fixed event string and toasts the server's
 * result text, if any. A failed reply toasts its error message.
 */
package app.feed3;

import android.app.Activity;
import android.widget.Toast;

import app.forum.core.StringUtils;

import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.EngineCallback;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.HashMap;

public final class MarkAllReadCallback
        implements EngineCallback {
    public final ForumStatus forum;
    public final MelvodexEngine engine;
    public Callback listener;

    public MarkAllReadCallback(Activity activity, ForumStatus forum) {
        // Passing this as the engine callback routes every reply from this engine into onResponse.
        engine = new MelvodexEngine(this, forum, activity, null);
        this.forum = forum;
    }

    @Override
    public final void onFinish(boolean b) {

    }

    @Override
    public final boolean isFinished() {
        // This always reports not finished, whatever onFinish has received.
        return false;
    }

    @Override
    public final void onResponse(EngineResponse response) {
        if (null != this.listener) {
            SlidingMenuActivity activity = (SlidingMenuActivity)
                    ((com.applovin.exoplayer2.a.d0_2) this.listener).d;
            if (null != response && response.isSuccess()) {
                HashMap result = (HashMap) response.getResponse();
                if ((boolean) result.get("result")) {
                    String resultText;
                    if (result.containsKey("result_text")) {
                        // result_text arrives as raw bytes; UTF-8 is tried first and the platform
                        // default charset is the fallback.
                        try {
                            resultText = new String((byte[])
                                    result.get("result_text"), "UTF-8");
                        } catch (Exception e) {
                            resultText = new String((byte[])
                                    result.get("result_text"));
                        }
                    } else {
                        // An empty text means the toast below is skipped.
                        resultText = "";
                    }
                    kotlinx.coroutines.e0_2.p("com.syledor.tapatalkpro.activity|home_markallread");
                    if (!StringUtils.isEmpty(resultText))
                        Toast.makeText(activity, resultText,
                                Toast.LENGTH_LONG).show();
                }
            } else {
                // This branch is reached for a null response too, in which case no toast is shown.
                if (null != response)
                    Toast.makeText(activity, response.getErrorMessage(),
                            Toast.LENGTH_LONG).show();
            }
        }
    }

    public interface Callback {
    }
}
