/*
 * Subscribes to a follow toggle and ignores its result; only a failure that carries a user message
 * reaches the screen, as a toast.
 */
package follow;

import com.melvodex.base.util.TkRxException;

import app.forum.core.ToastUtils;
import rx.Subscriber;

/**
 * Ends a follow toggle; a failure with a message for the user shows it.
 */
public final class FollowSubscriber extends Subscriber<Object> {
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // Any other error ends the stream silently.
        if (e instanceof TkRxException) {
            ToastUtils.showToast(((TkRxException) e).getMsg());
        }
    }

    @Override
    public void onNext(Object result) {
    }
}
