/*
 * Answers either an analytics callback or a follower-list result. invoke passes the event time d,
 * the int c and the listener to a_2.S. onFollowersLoaded stores the list for the signed-in user
 * and forwards it to the dispatcher held in d.
 */
package com.applovin.exoplayer2.a;

import androidx.navigation.fragment.d_2;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.network.action.FollowerListLoader;

import app.callback.TaskDispatcher;
import app.follow.FollowListHelper;
import session.UserSession;

import java.util.ArrayList;

/* Serves an analytics event when built with an event time, and the follow list result when built with a user id */
public final class b0_2 implements com.applovin.exoplayer2.l.p_2.a_2, FollowerListLoader.FollowerListListener {
    public final int c;
    public final Object d;

    public b0_2(b_2.a_2 eventTime, int value) {
        this.d = eventTime;
        this.c = value;
    }

    public b0_2(int userId, TaskDispatcher dispatcher) {
        this.c = userId;
        this.d = dispatcher;
    }

    @Override
    public final void invoke(Object o) {
        a_2.S((b_2.a_2) d, c, (b_2) o);
    }

    @Override
    public final void onFollowersLoaded(ArrayList list) {
        FollowListHelper.Callback callback = (FollowListHelper.Callback) d;
        // The list is saved through the follow-user DAO only when d_2.U(list) is false and c
        // matches the current auId; the callback below still gets the list either way.
        if (!d_2.U(list)) {
            int currentUserId = UserSession.getInstance().getAuId();
            if (c == currentUserId) {
                TkForumDaoCore.getFollowUserDao().followUsers(list);
            }
        }
        if (callback != null) {
            ((TaskDispatcher) callback).onListLoaded(list);
        }
    }
}
