/*
 * An Rx emitter action that, when called, builds an engine on the fetcher's forum and context and
 * issues get_online_users with the given user ids. Replies go to a ResponseEmitHandler that wraps
 * the emitter.
 */
package app.feed3;

import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.ArrayList;

import rx.Emitter;
import rx.functions.Action1;

public final class OnlineUsersAction implements Action1 {
    public final ArrayList userIds;
    public final OnlineUsersFetcher fetcher;

    public OnlineUsersAction(OnlineUsersFetcher fetcher, ArrayList userIds) {
        this.fetcher = fetcher;
        this.userIds = userIds;
    }

    @Override
    public final void call(Object emitter) {
        Emitter e = (Emitter) emitter;
        MelvodexEngine engine = new MelvodexEngine(new ResponseEmitHandler(this, e),
                this.fetcher.forum, this.fetcher.context, null);
        engine.call("get_online_users", userIds);
    }
}
