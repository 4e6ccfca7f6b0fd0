package app.feed3;

import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.ArrayList;

import rx.Emitter;
import rx.functions.Action1;

/**
 * Same as OnlineUsersAction but emits a parsed FetchResult and completes after one response.
 */
public final class OnlineUsersSubscriber implements Action1 {
    public final ArrayList userIds;
    public final OnlineUsersFetcher fetcher;

    public OnlineUsersSubscriber(OnlineUsersFetcher fetcher, ArrayList userIds) {
        this.fetcher = fetcher;
        this.userIds = userIds;
    }

    @Override
    public final void call(Object emitter) {
        Emitter e = (Emitter) emitter;
        MelvodexEngine engine = new MelvodexEngine(new OnlineUsersEmitterCallback(this, e),
                this.fetcher.forum, this.fetcher.context, null);
        engine.call("get_online_users", userIds);
    }
}
