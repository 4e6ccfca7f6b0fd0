package app.feed3;

import com.melvodex.base.network.engine.EngineResponse2;

/**
 * Receives the raw multipart upload response and converts it to an
 * {@link EngineResponse2} before forwarding it to the host's listener.
 */
public final class AvatarUploadCallback implements AvatarUploader.UploadCallback {

    public final ListenerHost handler;

    public AvatarUploadCallback(ListenerHost handler) {
        this.handler = handler;
    }

    @Override
    public void onUploaded(String serverResponse) {
        handler.getClass();
        EngineResponse2 result = EngineResponse2.parse(serverResponse);
        if (result == null) {
            handler.listener.onResult(null);
        } else {
            handler.listener.onResult(result);
        }
    }
}
