package app.feed3;

import static org.junit.Assert.assertEquals;

import com.melvodex.base.network.action.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import rx.Emitter;
import rx.Observable;
import search.SearchResult;
import start.HostRunner;

@RunWith(HostRunner.class)
public class SearchSuggestActionTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void suggestsSearchesForTheQuery() throws Exception {
        SearchResult<?> result = (SearchResult<?>) StandIn.await(Observable.create(
                new SearchSuggestAction(new SuggestParams(RuntimeEnvironment.getApplication()), "glid"), Emitter.BackpressureMode.BUFFER));
        assertEquals("[glider]", result.getItems().toString());
    }
}
