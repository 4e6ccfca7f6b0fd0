/*
 * Deletes a list of posts through one engine, sending one "m_delete_post" call per post and
 * feeding every reply into a single Rx stream of Booleans. Each reply's "result" flag is emitted
 * as it arrives. A counting wrapper around the downstream emitter lets only the last completion
 * through, so subscribers see one Boolean per post followed by one completion.
 */
package app.follow2;

import com.melvodex.base.network.engine.MelvodexEngine;
import com.melvodex.postlib.model.PostData;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Emitter;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Cancellable;

public final class DeletePostsAction implements Action1<Emitter<Boolean>> {
    public final ThreadApi api;
    /**
     * Each element is cast to PostData when the calls are built, so the list must hold only
     * PostData.
     */
    public final List posts;
    public final int deleteMode;
    public final String reason;

    public DeletePostsAction(ThreadApi api, ArrayList posts, int deleteMode, String reason) {
        this.api = api;
        this.posts = posts;
        this.deleteMode = deleteMode;
        this.reason = reason;
    }

    @Override
    public void call(final Emitter<Boolean> emitter) {
        // Each call's handler emits on the same emitter; the stream completes only after the last
        // response.
        final AtomicInteger remaining = new AtomicInteger(posts.size());
        final Emitter<Boolean> shared = new Emitter<Boolean>() {
            @Override
            public void onNext(Boolean value) {
                emitter.onNext(value);
            }

            @Override
            public void onError(Throwable e) {
                emitter.onError(e);
            }

            @Override
            public void onCompleted() {
                // With 3 posts the counter drops from 3 to 2 to 1 to 0, and only the third reply
                // completes the downstream.
                if (remaining.decrementAndGet() == 0) {
                    emitter.onCompleted();
                }
            }

            @Override
            public void setSubscription(Subscription s) {
                emitter.setSubscription(s);
            }

            @Override
            public void setCancellation(Cancellable c) {
                emitter.setCancellation(c);
            }

            @Override
            public long requested() {
                return emitter.requested();
            }
        };
        // One engine and one BooleanResultEmitter serve all the calls, which is why completions
        // are counted rather than forwarded directly.
        final MelvodexEngine engine = new MelvodexEngine(new BooleanResultEmitter(shared), api.forumStatus, api.context, null);

        for (int i = 0; i < posts.size(); i++) {
            // Parameters go in a fixed order: the post id bytes, the delete mode, then the reason
            // as UTF-8 bytes only when a reason is given.
            final ArrayList<Object> params = new ArrayList<>();
            params.add(((PostData) posts.get(i)).getPostIdBytes());
            params.add(deleteMode);

            if (reason != null) {
                try {
                    params.add(reason.getBytes("UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    params.add(reason.getBytes());
                }
            }
            engine.call("m_delete_post", params);
        }
    }
}
