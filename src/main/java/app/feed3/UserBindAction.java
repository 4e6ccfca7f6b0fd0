package app.feed3;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.MelvodexEngine;
import com.melvodex.base.util.TkRxException;

import java.util.ArrayList;

import session.UserSession;
import rx.Emitter;
import rx.functions.Action1;

/**
 * Action for binding user to forum via API.
 */
public final class UserBindAction implements Action1 {
    
    public final UserBinder binder;
    public final ForumStatus forumStatus;
    public final String token;
    
    public UserBindAction(UserBinder binder, ForumStatus forumStatus, String token) {
        this.binder = binder;
        this.forumStatus = forumStatus;
        this.token = token;
    }
    
    @Override
    public void call(Object t) {
        Emitter emitter = (Emitter) t;
        // Without a context or forum status, the chain ends with an error and no network call is
        // made.
        if(binder.context == null || forumStatus == null) {
            emitter.onError(new TkRxException("Context or Fs is empty!"));
        } else {
            ArrayList<Object> params = new ArrayList<>();
            params.add(token);
            UserSession userSession = UserSession.getInstance();
            // The second argument is derived from the string "forumId|userId|userToken".
            params.add(kotlin.reflect.q_2.t(forumStatus.getId() + "|" + userSession.getAuId() + "|" + userSession.getToken()));
            MelvodexEngine engine = new MelvodexEngine(new BindResponseHandler(this, emitter), 
                    forumStatus, binder.context, null);
            engine.callDirect("user_bind_ttid", params);
        }
    }
}
