/*
 * Runs EmotionUserListAction as the source of an RxJava Observable, asking for who reacted with
 * "like" to post "302" with the arguments 0 and 10, inside a Robolectric ForumActivity and forum
 * 101 from the StandIn rule. The test then checks that the first user in the emitted list is
 * "bob".
 */
package app.feed3;

import static org.junit.Assert.assertEquals;

import com.melvodex.base.model.UserBean;
import com.melvodex.base.network.action.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.List;

import base.ForumActivity;
import rx.Emitter;
import rx.Observable;
import start.HostRunner;

@RunWith(HostRunner.class)
public class EmotionUserListActionTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void listsWhoLikedThePost() throws Exception {
        EmotionContext context = new EmotionContext(Robolectric.buildActivity(ForumActivity.class).setup().get(), standIn.forum(101));
        // With BUFFER backpressure, emissions are held until await reads them; the single result
        // is cast to a raw List because the action's emitted type is not fixed here.
        List<?> users = (List<?>) StandIn.await(Observable.create(new EmotionUserListAction(context, "302", "like", 0, 10),
                Emitter.BackpressureMode.BUFFER));
        assertEquals("bob", ((UserBean) users.get(0)).getForumUsername());
    }
}
