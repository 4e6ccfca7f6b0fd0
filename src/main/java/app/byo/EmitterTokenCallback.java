/*
 * Carries the license Boolean emitter into a ForumSyncHolder so a sync result can be delivered
 * through it.
 */
package app.byo;

import app.forum.ForumSyncHolder;
import rx.Emitter;

public final class EmitterTokenCallback implements ForumSyncHolder.SyncListener {
    public final Emitter emitter;

    public EmitterTokenCallback(Emitter emitter) {
        this.emitter = emitter;
    }
}
