/*
 * Holds the listener that EngineResultHandler and AvatarUploadCallback send parsed results, or
 * null, to.
 */
package app.feed3;

import android.content.Context;

import com.melvodex.base.network.engine.EngineResponse2;

public final class ListenerHost {
    public HostListener listener;

    public interface HostListener {
        void onResult(EngineResponse2 response);
    }

    public ListenerHost(Context context) {
    }

}
