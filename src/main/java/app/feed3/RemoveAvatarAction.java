package app.feed3;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.ArrayList;

import rx.Emitter;
import rx.functions.Action1;

/**
 * Rx source that asks the server to remove the current user's avatar in this forum, passing the
 * user id as the only parameter.
 */
public final class RemoveAvatarAction implements Action1 {
    public final ForumStatus forum;
    public final AppContextHolder owner;

    public RemoveAvatarAction(AppContextHolder owner, ForumStatus forum) {
        this.owner = owner;
        this.forum = forum;
    }

    @Override
    public final void call(Object o) {
        Emitter e = (Emitter) o;
        // Uses the application context from the holder so the request does not keep an activity
        // alive.
        MelvodexEngine engine = new MelvodexEngine(new EmitterResponseCallback(e),
                forum, owner.appContext, null);
        ArrayList params = new ArrayList();
        params.add(forum.getUserId());
        engine.call("remove_avatar", params);
    }
}
