/*
 * Runs an OnlineUsersSubscriber around an OnlineUsersFetcher for forum 102 as an Observable
 * source, and awaits one FetchResult. The result must list exactly one online user, "dee", which
 * matches the server state for that forum.
 */
package app.feed3;

import static org.junit.Assert.assertEquals;

import com.melvodex.base.network.action.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;

import base.ForumActivity;
import rx.Emitter;
import rx.Observable;
import start.HostRunner;

@RunWith(HostRunner.class)
public class OnlineUsersFetcherTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void listsTheForumsOnlineUsers() throws Exception {
        ForumActivity activity = Robolectric.buildActivity(ForumActivity.class).setup().get();
        OnlineUsersFetcher.FetchResult result = (OnlineUsersFetcher.FetchResult) StandIn.await(Observable.create(
                new OnlineUsersSubscriber(new OnlineUsersFetcher(activity, standIn.forum(102)), new ArrayList()), Emitter.BackpressureMode.BUFFER));
        assertEquals(1, result.users.size());
        assertEquals("dee", result.users.get(0).getForumUsername());
    }
}
