/*
 * Reads the cached forum list and then starts a feed-settings sync on the main thread.
 * ForumRefreshTask copies the forums from the shared ForumManager and posts them as a message to
 * SyncResultHandler. That handler runs on the main looper and asks FeedSettingsManager to sync for
 * the activity held by AccountInfoCallback.
 */
package com.melvodex.base.network.action;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.forum.FeedSettingsManager;
import core.PriorityRunnable;
import app.accountentry.AccountEntryLoadCallback;
import app.accountentry.AccountInfoCallback;
import app.AppContext;
import forums.ForumManager;
import com.melvodex.base.model.MelvodexForum;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

@SuppressLint({"UseSparseArrays"})
public final class SyncAccountHelper {

    public static final class SyncResultHandler extends Handler {
        public final SyncCallback listener;

        public SyncResultHandler(AccountInfoCallback accountInfoCallback) {
            // Bound to the main looper, so handleMessage runs on the main thread whatever thread
            // sends the message.
            super(Looper.getMainLooper());
            this.listener = accountInfoCallback;
        }

        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            if (this.listener != null) {
                ArrayList list = (ArrayList) message.obj;
                SyncCallback syncCallback = this.listener;
                 // The constructor only accepts an AccountInfoCallback, so this cast holds.
                 AccountInfoCallback accountInfoCallback = (AccountInfoCallback) syncCallback;
                // Nothing happens once the activity is destroyed or syncing is turned off.
                if (accountInfoCallback.activity.destroyed || !accountInfoCallback.shouldSync) {
                    return;
                }
                FeedSettingsManager feedSettingsManager = new FeedSettingsManager(accountInfoCallback.activity);
                boolean z = accountInfoCallback.activity.prefs.getBoolean("should_sync_local_account", false);
                // The stored flag is used once: it marks the manager as syncing, is cleared right
                // away, and is passed on to AccountEntryLoadCallback.
                if (z) {
                    feedSettingsManager.syncing = true;
                    accountInfoCallback.activity.prefs.edit().putBoolean("should_sync_local_account", false).apply();
                }
                feedSettingsManager.syncFeedSettings(new AccountEntryLoadCallback(accountInfoCallback.activity, z), true, true, true, true);
            }
        }
    }

    public static final class ForumRefreshTask extends PriorityRunnable {
        /**
         * Weak references let the helper and handler be collected while the task waits, and run
         * then does nothing.
         */
        public final WeakReference<SyncAccountHelper> helperRef;
        public final WeakReference<Handler> handlerRef;

        public ForumRefreshTask(SyncAccountHelper syncAccountHelper, SyncResultHandler handler) {
            super(5);
            this.helperRef = new WeakReference<>(syncAccountHelper);
            this.handlerRef = new WeakReference<>(handler);
        }

        @Override
        public final void run() {
            if (this.helperRef == null || this.helperRef.get() == null) {
                return;
            }
            if (this.handlerRef == null || this.handlerRef.get() == null) {
                return;
            }
            Handler handler = this.handlerRef.get();
            ArrayList<MelvodexForum> forums = ForumManager.Holder.INSTANCE.getForums(AppContext.instance);
            // The forums are added to a new list before being sent, so the message holds its own
            // list.
            ArrayList arrayList = new ArrayList();
            arrayList.addAll(forums);
            Message message = handler.obtainMessage();
            message.obj = arrayList;
            handler.sendMessage(message);
        }
    }

    public interface SyncCallback {
    }
}
