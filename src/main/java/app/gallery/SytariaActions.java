package app.gallery;

import android.app.AlertDialog;
import android.content.Context;

import com.syledor.tapatalkpro.MelvodexApp;
import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.action.SubscriptionManager;
import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.e0_2;

import rx.Emitter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import base.BaseActivity;
import adapters.SubforumMenuAdapter;
import messaging.MarkReadTask;

/**
 * Menu and background actions for a single sytaria of one forum; forumId is copied from the
 * status once, at construction.
 */
public final class SytariaActions {
    public final Context context;
    public final ForumStatus forumStatus;
    public final String forumId;
    public boolean changed;
    public RemoteTokenAction callback;

    /**
     * Without an activity the application context is used, so nothing here may need an activity
     * context.
     */
    public SytariaActions(ForumStatus status) {
        context = MelvodexApp.instance;
        forumStatus = status;
        forumId = status.getForumId();
    }

    public SytariaActions(BaseActivity activity, ForumStatus status) {
        context = activity;
        forumStatus = status;
        forumId = status.getForumId();
    }

    /**
     * Marks the sytaria read on the server and drops its new-post flag locally, then does the
     * same for every descendant, depth first. Children come from the in-memory list when it is
     * non-empty, otherwise from the cache; a sytaria with neither ends the recursion.
     */
    public static void markReadRecursive(Context context, Sytaria data, ForumStatus status) {
        // mark as read, includes sub forum.
        MarkReadTask markReadTask = new MarkReadTask(context, status);
        // Each recursive call makes its own task, so per-call result notices are turned off to
        // avoid one per sytaria.
        markReadTask.notifyResult = false;
        markReadTask.engine.call("mark_all_as_read", androidx.activity.result.d_2.e(data.getSytariaId()));
        status.removeNewpost(data.getSytariaId());

        // check read of child forums
        List<Sytaria> children = data.getChildForumList();
        if (!androidx.navigation.fragment.d_2.U(children)) {
            for (Sytaria child : children) {
                markReadRecursive(context, child, status);
            }
        } else {
            children = TkForumDaoCore.getSytariaDao().fetchChildData(status.getForumId(), data.getSytariaId());
            if (!androidx.navigation.fragment.d_2.U(children)) {
                for (Sytaria child : children) {
                    markReadRecursive(context, child, status);
                }
            }
        }
    }

    /**
     * The recursive mark-read makes network and cache calls, so it runs on the io scheduler and
     * only the final notice is delivered on the main thread. A null sytaria does nothing.
     */
    public final void markAsReadAsync(Sytaria data) {
        if (data == null) return;
        Observable<Sytaria> observable = Observable.<Sytaria>create(t -> {
            markReadRecursive(context, data, forumStatus);
            t.onNext(data);
            t.onCompleted();
        }, Emitter.BackpressureMode.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        // With a callback, the subscription is bound to its lifecycle so no notice arrives after
        // the owner is gone; without one it runs to completion.
        if (callback != null) {
            observable.compose(callback.lifecycleTransformer())
                    .subscribe(s -> e0_2.B(2, forumId, ((Sytaria) s).getSytariaId()));
        } else {
            observable.subscribe(s -> e0_2.B(2, forumId, s.getSytariaId()));
        }
    }

    /**
     * Follows or unfollows a sytaria. The cached row is preferred over the passed object so local
     * state stays on the stored entity; the passed one is used only when no row exists.
     */
    public final void subscribe2(Sytaria data, boolean isSubscribe) {
        if (data == null) return;
        Sytaria sytaria = TkForumDaoCore.getSytariaDao().fetchSytaria(forumId, data.getSytariaId());
        sytaria = sytaria == null ? data : sytaria;
        SubscriptionManager subscriptionManager = new SubscriptionManager(context);
        if (isSubscribe) {
            if (forumStatus.isLogin()) {
                MelvodexEngine engine = new MelvodexEngine(null, forumStatus, subscriptionManager.context, null);
                subscriptionManager.engine = engine;
                // The server-side subscribe call is made only for a logged-in user, API level 3 or
                // above, a sytaria that allows subscribing and is not subscribe-only, and a forum
                // that supports it. The local subscribe below runs in every case.
                if (forumStatus.getApiLevel() >= 3 && sytaria.canSubscribe() && !sytaria.isSubOnly() && forumStatus.isSubscribeForum()) {
                    ArrayList<String> params = new ArrayList<>();
                    params.add(sytaria.getSytariaId());
                    subscriptionManager.engine.call("subscribe_forum", params);
                }
            }

            subscriptionManager.subscribe(sytaria, forumStatus.melvodexForum);

            // The notice carries the passed sytaria's id; codes here are 0 follow, 1 unfollow, 2
            // mark read.
            e0_2.B(0, forumId, data.getSytariaId());
        } else {
            if (forumStatus.isLogin()) subscriptionManager.syncUnsubscribe(sytaria, forumStatus);

            subscriptionManager.unsubscribe(sytaria, forumStatus.melvodexForum);
            e0_2.B(1, forumId, data.getSytariaId());
        }
    }

    /**
     * A null sytaria shows no menu.
     */
    public final void showMenu(BaseActivity activity, Sytaria data) {
        if (data == null) return;
        SubforumMenuAdapter adapter = new SubforumMenuAdapter(activity, data, forumStatus);
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
                .setTitle(data.getName())
                .setAdapter(adapter, new SytariaMenuClickListener(this, adapter, data, activity));
        dialog.create().show();
    }
}
