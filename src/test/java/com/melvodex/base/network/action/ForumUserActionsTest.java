/*
 * Runs two requests built on a ForumAction for a user signed in on forum 101, and checks their
 * results and the server state they change. annOnPilots signs in through the StandIn rule and
 * wraps the resulting status in a ForumAction. IgnoreUserAction and InboxStatOnSubscribe each take
 * that action, run as Observable.create sources, and are drained with StandIn.await.
 */
package com.melvodex.base.network.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melvodex.base.forum.ForumStatus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import start.HostRunner;
import org.robolectric.RuntimeEnvironment;

import rx.Emitter;
import rx.Observable;
import standin.StandInServer;

@RunWith(HostRunner.class)
public class ForumUserActionsTest {
    @Rule
    public final StandIn standIn = new StandIn();

    private ForumAction annOnPilots() {
        ForumStatus status = standIn.signedIn(101, "ann", "sky-high");
        return new ForumAction(RuntimeEnvironment.getApplication(), status);
    }

    @Test
    public void ignoresAUser() throws Exception {
        // The item is cast to ResultWithText, so if the action emits any other type first, the
        // test fails with a ClassCastException.
        ForumAction.ResultWithText result = (ForumAction.ResultWithText) StandIn.await(Observable.create(
                new IgnoreUserAction(annOnPilots(), "bob", 12), Emitter.BackpressureMode.BUFFER));
        assertTrue(result.success);
        // The server's users entry with id 11 must now hold the ignored user's id 12, kept as a
        // string inside its ignored array.
        assertEquals("[\"12\"]", StandInServer.find(standIn.server.forumById("101"), "users", "id", "11").get("ignored").toString());
    }

    @Test
    public void readsTheInboxCounts() throws Exception {
        ForumAction.UnreadCountResult counts = (ForumAction.UnreadCountResult) StandIn.await(Observable.create(new InboxStatOnSubscribe(annOnPilots())));
        // One unread message waits for ann in the forum's data.
        assertEquals(1, counts.inboxUnreadCount);
        assertEquals(0, counts.subscribedTopicUnreadCount);
    }
}
