/*
 * Forwards the URL reported by an upload to ResponseDispatcher.dispatch, so it is parsed like any
 * other response.
 */
package app.feed3;

import app.feed3.AvatarUploader.UploadCallback;

public final class StringResultRelay implements UploadCallback {

    public final ResponseDispatcher dispatcher;

    public StringResultRelay(ResponseDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void onUploaded(String url) {
        ResponseDispatcher.dispatch(dispatcher, url);
    }
}
