/*
 * Acts as the source of the license Observable, emitting one Boolean and completing, or failing.
 * ForumOpenSubscriber treats true as a request to register the push token. A logged-in session
 * whose forum has a positive user id emits false at once. Otherwise a ForumSyncHolder wired to
 * this emitter either emits false immediately or fetches account data through AccountSyncCallback.
 * Without a login it joins the forum silently, and RegisterTokenCallback turns the outcome into
 * true or an error.
 */
package app.byo;

import android.content.Context;

import app.forum.AccountSyncCallback;
import app.forum.ForumSyncHolder;
import session.UserSession;
import app.signin.SignInHelper;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.action.OkTkAjaxAction;
import com.melvodex.base.network.engine.ApiUrlBuilder;

import rx.Emitter;
import rx.functions.Action1;

public final class ForumLicenseAction implements Action1<Emitter<Boolean>> {
    public final MelvodexForum forum;
    public final Context context;

    public ForumLicenseAction(Context context, MelvodexForum melvodexForum) {
        this.forum = melvodexForum;
        this.context = context;
    }

    @Override
    public final void call(Emitter<Boolean> emitter) {
        boolean loggedIn = UserSession.getInstance().isLoggedIn();
        MelvodexForum melvodexForum = this.forum;
        if (loggedIn) {
            // A positive user id ends the action with false, without any network call.
            if (melvodexForum.getUserIdInt().intValue() > 0) {
                emitter.onNext(false);
                emitter.onCompleted();
                return;
            }
            Context context = this.context;
            ForumSyncHolder forumSyncHolder = new ForumSyncHolder(context);
            forumSyncHolder.callback = new EmitterTokenCallback(emitter);
            forumSyncHolder.forum = melvodexForum;
            UserSession userSession = UserSession.getInstance();
            // An auId of 0 ends with false through the callback just attached.
            if (userSession != null && userSession.getAuId() == 0) {
                ForumSyncHolder.SyncListener syncListener = forumSyncHolder.callback;
                if (syncListener != null) {
                    EmitterTokenCallback emitterTokenCallback = (EmitterTokenCallback) syncListener;
                    Boolean bool = Boolean.FALSE;
                    Emitter emitter2 = emitterTokenCallback.emitter;
                    emitter2.onNext(bool);
                    emitter2.onCompleted();
                    return;
                }
            }
            // The account request completes asynchronously. AccountSyncCallback holds the
            // ForumSyncHolder, whose callback wraps this emitter, so nothing is emitted here.
            if (userSession != null && userSession.isLoggedIn()) {
                String url = ApiUrlBuilder.build(context, userSession.getAuId(), true, false, false, false, false);
                OkTkAjaxAction okTkAjaxAction = new OkTkAjaxAction(context);
                okTkAjaxAction.domainRedirectEnabled = false;
                okTkAjaxAction.getObject(url, new AccountSyncCallback(forumSyncHolder));
                return;
            }
            // Reached when the session no longer reports a login at this point, and it also ends
            // with false.
            ForumSyncHolder.SyncListener syncListener2 = forumSyncHolder.callback;
            if (syncListener2 != null) {
                EmitterTokenCallback emitterTokenCallback2 = (EmitterTokenCallback) syncListener2;
                Boolean bool2 = Boolean.FALSE;
                Emitter emitter3 = emitterTokenCallback2.emitter;
                emitter3.onNext(bool2);
                emitter3.onCompleted();
                return;
            }
            return;
        }
        // When not logged in, a silent join is made on the forum id, and its result decides
        // between true and an error.
        new SignInHelper(this.context).silentJoin(String.valueOf(melvodexForum.getId()), new RegisterTokenCallback(emitter));
    }
}
