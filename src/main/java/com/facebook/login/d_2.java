/*
 * Turns a collection of users into an observable list. It hands a copy of the list to a
 * UserListLoader bound to the application context, keyed by the forum id and, only when signed in,
 * the user id. The emit path instead passes the emitter to a kind-14 n_2 built on b.
 */
package com.facebook.login;

import android.content.Context;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.UserBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import rx.Emitter;
import rx.Observable;
import rx.functions.Func1;
import user.UserListLoader;

/**
 * Kind 4: a page of a post's reacting users, given their following state for the signed-in user
 * (a is the forum screen, b its ForumStatus). Kind 8: emits the store's purchases, queried through
 * the BillingManager in b.
 */
public final class d_2 implements Func1<Object, Observable<List<UserBean>>> {
    public final int kind;
    public final Object a;
    public final Object b;

    public d_2(int kind, Object a, Object b) {
        this.kind = kind;
        this.a = a;
        this.b = b;
    }

    @Override
    public Observable<List<UserBean>> call(Object users) {
        ForumStatus status = (ForumStatus) b;
        // The loader gets the application context rather than the screen itself. The users are
        // copied into a new ArrayList, so the caller's collection is not passed on. When signed
        // out, the user id is null.
        return new UserListLoader(((Context) a).getApplicationContext()).load(new ArrayList<Object>((Collection<?>) users), status.getForumId(),
                status.isLogin() ? status.getUserId() : null);
    }

    public void emit(Emitter emitter) {
        // Ignores a and the kind; only b and the emitter are passed on.
        new com.applovin.exoplayer2.i.n_2(b, 14).call(emitter);
    }
}
