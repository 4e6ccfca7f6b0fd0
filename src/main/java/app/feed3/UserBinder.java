package app.feed3;

import android.app.Activity;
import android.content.Context;

import com.melvodex.base.forum.ForumStatus;

import rx.Emitter;
import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Handler for user binding to forums.
 */
public final class UserBinder {
    
    public final Context context;
    
    public UserBinder(Activity activity) {
        this.context = activity;
    }
    
    /**
     * Bind user to a forum using RxJava.
     * Fetches a token, then calls the user bind API.
     */
    public Observable<Boolean> bindUser(final ForumStatus status) {
        // The forum id is read when the observable is built, not when it is subscribed.
        int forumId = status.getId();
        // Fetch a dynamic token first, then switch to the io scheduler and bind the user with that
        // token. A failed token fetch ends the chain with an error before any bind call.
        return Observable.create(new BindAction(this, forumId), Emitter.BackpressureMode.BUFFER).observeOn(Schedulers.io()).flatMap(new Func1<String, Observable<Boolean>>() {

            @Override
            public Observable<Boolean> call(String token) {
                return Observable.create(new UserBindAction(UserBinder.this, status, token), Emitter.BackpressureMode.BUFFER);
            }
        });
    }
}
