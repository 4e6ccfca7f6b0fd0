package app.forum.core;

import android.content.Context;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.action.SignInAction;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.EngineResponseHandler;
import com.melvodex.base.network.engine.MelvodexEngine;
import com.melvodex.base.util.TkRxException;

import java.util.ArrayList;
import java.util.HashMap;

import core.ForumStatusStore;
import rx.Emitter;
import rx.Observable;

/**
 * Gives the screens a forum's status ready to use: the one kept for this run when it is signed
 * in, else a new one with the forum's configuration (get_config), signed in with the account
 * saved for the forum. Loads run on the subscribing thread.
 */
public final class ForumNavigator {

    public static final class Holder {
        public static final ForumNavigator INSTANCE = new ForumNavigator();
    }

    /** The same repository under the names its other callers use. */
    public static final class ForumStatusRepositoryHolder {
        public static final ForumNavigator INSTANCE = Holder.INSTANCE;
        public static final ForumNavigator ForumStatusStore = Holder.INSTANCE;
    }

    /** Opens a picked forum for the next step: its ready status. */
    public static final class Opener {
        public static Observable<ForumStatus> open(Context context, MelvodexForum forum) {
            return Holder.INSTANCE.loadForumStatus(context, forum);
        }
    }

    public Observable<ForumStatus> geForumStatus(Context context, MelvodexForum forum) {
        return loadForumStatus(context, forum);
    }

    public Observable<ForumStatus> loadForumStatus(Context context, MelvodexForum forum) {
        return Observable.create(emitter -> {
            ForumStatus kept = get(forum.getId());
            ForumStatus status = kept != null && kept.isLogin() ? kept : load(context, forum, emitter);
            if (status != null) {
                emitter.onNext(status);
                emitter.onCompleted();
            }
        }, Emitter.BackpressureMode.BUFFER);
    }

    /** Loads the status anew even when one is kept. */
    public Observable<ForumStatus> refreshForumStatus(Context context, MelvodexForum forum) {
        return Observable.create(emitter -> {
            ForumStatus status = load(context, forum, emitter);
            if (status != null) {
                emitter.onNext(status);
                emitter.onCompleted();
            }
        }, Emitter.BackpressureMode.BUFFER);
    }

    public ForumStatus get(int forumId) {
        return ForumStatusStore.Holder.INSTANCE.statuses.get(forumId);
    }

    public ForumStatus getStatus(int forumId) {
        return get(forumId);
    }

    public ForumStatus getForumStatus(int forumId) {
        return get(forumId);
    }

    public void update(ForumStatus status) {
        ForumStatusStore.Holder.INSTANCE.put(status);
    }

    /** Configuration, then sign-in; a failure goes to the emitter as a TkRxException and gives null. */
    private ForumStatus load(Context context, MelvodexForum forum, Emitter<ForumStatus> emitter) {
        Context app = context.getApplicationContext();
        ForumStatus status = new ForumStatus(app);
        status.melvodexForum = forum;
        EngineResponse[] reply = new EngineResponse[1];
        MelvodexEngine engine = new MelvodexEngine(new EngineResponseHandler() {
            @Override
            public void onResponse(EngineResponse response) {
                reply[0] = response;
            }
        }, status, app, null);
        engine.callMethod = MelvodexEngine.CallMethod.SNC;
        engine.call("get_config", new ArrayList<>());
        if (!reply[0].isSuccess() || !(reply[0].getResponse() instanceof HashMap)) {
            emitter.onError(new TkRxException(reply[0].getErrorMessage(), reply[0].getResultReason(), new Exception()));
            return null;
        }
        MapReader config = new MapReader((HashMap) reply[0].getResponse());
        status.setIsOpen(config.getBoolean(Boolean.TRUE, "is_open"));
        status.setGuestOkay(config.getBoolean("guest_okay"));
        status.setApiLevel(config.getInt("api_level", 3));
        status.setSupportConversation(config.getBoolean("conversation"));
        status.setSupportBBCode(config.getBoolean("support_bbcode"));
        status.setSupportGetMemberList(config.getBoolean("get_member_list"));
        status.setSupportGetInactiveUsers(config.getBoolean("inactive_users"));
        status.advancedOnlineUsers = config.getBoolean("advanced_online_users");
        if (forum.hasPassword() && !StringUtils.isEmpty(forum.getUserName())) {
            String[] error = new String[1];
            new SignInAction(app, status, MelvodexEngine.CallMethod.SNC).signIn(forum.getUserName(), forum.getRawPassword(),
                    false, false, false, false, new SignInAction.SignInCallback() {
                        @Override
                        public void onSuccess(ForumStatus signedIn) {
                        }

                        @Override
                        public void onError(int code, String res, String message) {
                            error[0] = StringUtils.isEmpty(res) ? "" : res;
                        }
                    }, null);
            if (error[0] != null) {
                emitter.onError(new TkRxException(error[0]));
                return null;
            }
        }
        update(status);
        return status;
    }
}
