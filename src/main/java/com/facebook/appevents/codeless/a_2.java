/*
 * Maps a page of users to an observable of those users with their follow state by delegating to a
 * kind-4 com.facebook.login.d_2 built from the same a and b; the kind here does not change that.
 */
package com.facebook.appevents.codeless;

import com.melvodex.base.model.UserBean;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/** Kind 2: a page of a post's disliking users, given their following state as the likers' are (a is the forum screen, b its ForumStatus). */
public final class a_2 implements Func1<Object, Observable<List<UserBean>>> {
    public final int kind;
    public final Object a;
    public final Object b;

    public a_2(int kind, Object a, Object b) {
        this.kind = kind;
        this.a = a;
        this.b = b;
    }

    @Override
    public Observable<List<UserBean>> call(Object users) {
        // A new delegate is made on each call, and it casts a to Context and b to ForumStatus.
        return new com.facebook.login.d_2(4, a, b).call(users);
    }
}
