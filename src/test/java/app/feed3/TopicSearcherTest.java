package app.feed3;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.melvodex.base.network.action.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.concurrent.atomic.AtomicReference;

import model.TopicSearchResult;
import start.HostRunner;

@RunWith(HostRunner.class)
public class TopicSearcherTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void findsTopicsByTheKeyword() throws Exception {
        AtomicReference<TopicSearchResult> found = new AtomicReference<>();
        new TopicSearcher(Robolectric.buildActivity(Activity.class).setup().get(), standIn.forum(101))
                .searchTopics("glider", false, null, null, 1, true, false, found::set);
        StandIn.until(() -> found.get() != null);
        assertEquals(1, found.get().topics.size());
        assertEquals("Best first glider?", found.get().topics.get(0).getTitle());
    }
}
