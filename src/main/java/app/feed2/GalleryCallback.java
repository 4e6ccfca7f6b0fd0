/*
 * Bridges an ajax callback to an Rx emitter: every outcome emits exactly one value and then
 * completes.
 */
package app.feed2;

import com.melvodex.base.network.action.AjaxActionHelper;

import rx.Emitter;

public final class GalleryCallback extends AjaxActionHelper.AjaxCallback {
        public final Emitter emitter;

        public GalleryCallback(Emitter emitter) {
            this.emitter = emitter;
        }

        @Override
        public void onSuccess(Object result) {
            emitter.onNext(result);
            emitter.onCompleted();
        }

        @Override
        public void onError(Exception result) {
            // An error is emitted as the exception object rather than through onError. The stream
            // therefore ends normally, and GalleryListMapper, which reads only a JSONObject,
            // yields an empty list for it.
            emitter.onNext(result);
            emitter.onCompleted();
        }
    }
