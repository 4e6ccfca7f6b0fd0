/*
 * Packs several unrelated callbacks into one class, where d holds the target object and c selects
 * a branch in call and call_2. It toggles a view's visibility when a layout collapses or expands,
 * and registers availability handlers on a proxy value while holding its lock. It also reschedules
 * active contexts, loads list data into topic screens and emits local subforums to an RxJava
 * emitter. Only call and call_2 read c; the other methods use d alone, so d must be built with the
 * type that each interface method casts it to.
 */
package com.applovin.exoplayer2.a

import android.view.View
import com.applovin.exoplayer2.l.p_2
import com.syledor.tapatalkpro.activity.forum.home.forumlist.SytaRiaActivity
import com.syledor.tapatalkpro.activity.forum.newtopic.CreateTopicActivity
import com.syledor.tapatalkpro.activity.forum.newtopic.PrefixPresenter
import com.syledor.tapatalkpro.directory.topic.GroupSearchSytariaToComposeTopicActivity
import com.melvodex.base.cache.dao.TkForumDaoCore
import com.melvodex.base.model.MelvodexForum
import com.melvodex.postlib.view.TKCollapsingableLinearLayout
import deferred.AvailabilityHandler
import deferred.DeferredValue
import deferred.PendingValue
import provider.ProxyValue
import rx.Emitter
import rx.functions.Action1
import rx.functions.Func1
import scheduling.PendingWorkRescheduler
import sync.SyncGuard
import mvp.MvpView
import presenter.ForumPresenter
import java.io.File

class z_2(
    @JvmField val d : Any,
    @JvmField val c : Int
) : p_2.a_2<Any?>, SyncGuard.CriticalSection<Any?>, DeferredValue, Action1<Any?>,
    TKCollapsingableLinearLayout.CollapseListener {
    override fun onStateChanged(expanded: Boolean) {
        val view: View = d as View
        // 8 and 0 are View.GONE and View.VISIBLE. The view is written only on a real change of
        // state, so a view set to INVISIBLE (4) is left alone.
        if (expanded && view.visibility == 8) {
            view.visibility = 0;
        }
        if (!expanded && view.visibility == 0) {
            view.visibility = 8;
        }
    }

    override fun whenAvailable(valueEventListener: AvailabilityHandler) {
        val reference = d as ProxyValue
        // Locking the proxy keeps the pending check, the queueing and the delegation atomic
        // against other code that locks the same object.
        synchronized (reference) {
            // handlers registered before the real value arrives are kept for later delivery
            if (reference.delegate is PendingValue) {
                reference.pendingHandlers.add(valueEventListener);
            }
            // The handler reaches the current delegate whether or not it was also queued.
            reference.delegate.whenAvailable(valueEventListener);
        }
    }

    fun call_2(p0: Any?): Any? {
        // When c is 3, this returns the result of the activity's forum lookup. For any other c it
        // returns a Boolean that is true only when the presenter has a view with a host context
        // and its file path exists on disk.
        return if (c == 3) {
            (d as SytaRiaActivity).fetchForumInfo(p0 as MelvodexForum)
        } else {
            val presenter = d as ForumPresenter
            p0 as String?
            val view = presenter.getView() as MvpView<*, *>?
            val boo = view != null && view.getHostContext() != null && File(presenter.filePath).exists()
            boo
        }
    }

    override fun execute(): Any? {
        val rescheduler = d as PendingWorkRescheduler
        // Each active context from the event store is scheduled again with the argument 1. The
        // method returns null because it produces no result.
        for (target in rescheduler.eventStore.loadActiveContexts()) {
            rescheduler.scheduler.schedule(target, 1)
        }
        return null
    }

    override fun invoke(p0: Any?) {
        a_2.c0(d as b_2.a_2, p0 as b_2);
    }

    override fun call(p0: Any?) {
        when (c) {
            4 -> {
                (d as CreateTopicActivity).listAdapter.setData(p0 as List<*>)
            }
            5 -> {
                val presenter = d as PrefixPresenter
                // The throwable is not inspected; any load error is reported as null prefixes.
                p0 as Throwable?
                presenter.onPrefixesLoaded(null)
            }
            else -> {
                d as GroupSearchSytariaToComposeTopicActivity
                p0 as Emitter<Any?>
                // The forum id is turned into a string by concatenation. A null DAO result is
                // replaced by an empty list, so a missing result still emits one list before
                // completion.
                val localSubforums = TkForumDaoCore.getSytariaDao()
                    .fetchNotSubonlyAndNotLinkData("" + d.forumId)
                if (localSubforums == null) {
                    p0.onNext(emptyList<Any>())
                } else {
                    p0.onNext(localSubforums)
                }
                p0.onCompleted()
            }
        }
    }
}
