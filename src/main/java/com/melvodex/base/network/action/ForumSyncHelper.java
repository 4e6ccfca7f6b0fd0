/*
 * Supplies the forum manager and app context to rebranding callbacks. It also provides a Runnable
 * that saves a forum through ForumManager, which RebrandingCallback starts on its own thread. The
 * task holds the context and forum through weak references, so it saves nothing if either has been
 * collected before it runs.
 */
package com.melvodex.base.network.action;

import android.content.Context;

import app.AppContext;
import com.melvodex.base.model.MelvodexForum;
import forums.ForumManager;

import java.lang.ref.WeakReference;

public final class ForumSyncHelper {
    public final ForumManager forumStore = ForumManager.Holder.INSTANCE;
    public final AppContext appContext = AppContext.instance;


    public static final class ForumRefreshTask implements Runnable {
        public final WeakReference<Context> contextRef;
        public final WeakReference<MelvodexForum> forumRef;

        public ForumRefreshTask(AppContext context, MelvodexForum forum) {
            this.contextRef = new WeakReference<>(context);
            this.forumRef = new WeakReference<>(forum);
        }

        @Override
        public void run() {
            Context context = null;
            MelvodexForum activeForum = null;
            if (contextRef != null) {
                context = contextRef.get();
            }

            if (this.forumRef != null) {
                activeForum = forumRef.get();
            }
            // Both references must still resolve. The context is only checked here and is not
            // passed to saveForum.
            if (context != null && activeForum != null) {
                ForumManager.Holder.INSTANCE.saveForum(activeForum);
            }
        }
    }

    public interface ForumSyncListener {
    }
}
