package app.feed3;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.melvodex.base.network.action.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import model.TopicSearchResult;
import start.HostRunner;

@RunWith(HostRunner.class)
public class UserTopicLoaderTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void loadsTheTopicsAUserStarted() throws Exception {
        UserTopicLoader loader = new UserTopicLoader(Robolectric.buildActivity(Activity.class).setup().get(), standIn.forum(101));
        AtomicReference<TopicSearchResult> found = new AtomicReference<>();
        loader.callback = found::set;
        loader.engine.call("get_user_topic", new ArrayList<Object>(Arrays.asList("bob".getBytes(), "12")));
        StandIn.until(() -> found.get() != null);
        assertEquals("Best first glider?", found.get().topics.get(0).getTitle());
    }
}
