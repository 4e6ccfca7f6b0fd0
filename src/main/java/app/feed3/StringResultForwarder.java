/*
 * Upload callback that passes the uploaded URL string to ResponseDispatcher.dispatch as raw
 * response data, for parsing and delivery to the listener.
 */
package app.feed3;

import app.feed3.AvatarUploader.UploadCallback;

public final class StringResultForwarder implements UploadCallback {

    public final ResponseDispatcher dispatcher;

    public StringResultForwarder(ResponseDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void onUploaded(String url) {
        ResponseDispatcher.dispatch(dispatcher, url);
    }
}
