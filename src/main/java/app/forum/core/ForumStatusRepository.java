package app.forum.core;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.action.ForumStatusAction;
import com.melvodex.base.network.engine.MelvodexEngine;
import com.melvodex.base.util.TkRxException;

import java.util.HashMap;

import base.BaseActivity;
import rx.Emitter;
import rx.Observable;

/** The statuses of the forums signed in to while the app runs, by forum id. */
public final class ForumStatusRepository {
    private final HashMap<Integer, ForumStatus> statuses = new HashMap<>();

    public static final class Holder {
        public static final ForumStatusRepository INSTANCE = new ForumStatusRepository();
    }

    public synchronized void add(ForumStatus forumStatus) {
        statuses.put(forumStatus.getId(), forumStatus);
    }

    public synchronized ForumStatus getForumStatus(int forumId) {
        return statuses.get(forumId);
    }

    /** Asks the forum for its status (on the subscribing thread) and keeps it. */
    public Observable<ForumStatus> fetchForumStatus(BaseActivity activity, MelvodexForum forum) {
        return Observable.create(emitter -> {
            ForumStatusAction action = new ForumStatusAction(activity, ForumStatus.initialForumStatus(activity, forum, null), MelvodexEngine.CallMethod.SNC);
            action.callback = new ForumStatusAction.Callback() {
                @Override
                public void onSuccess(ForumStatus forumStatus) {
                    add(forumStatus);
                    emitter.onNext(forumStatus);
                    emitter.onCompleted();
                }

                @Override
                public void onFailure(int code, String message) {
                    emitter.onError(new TkRxException(message, code, new Exception()));
                }
            };
            action.execute();
        }, Emitter.BackpressureMode.BUFFER);
    }
}
