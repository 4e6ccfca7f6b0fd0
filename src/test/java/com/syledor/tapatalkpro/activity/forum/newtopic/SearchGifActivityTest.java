/*
 * Checks GIF search. With a session saved, typing "cat" into the search activity fills its items.
 * Clicking the first result row finishes the activity with RESULT_OK and a non-empty "image"
 * extra.
 */
package com.syledor.tapatalkpro.activity.forum.newtopic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.network.action.StandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import start.HostRunner;

import session.UserSession;

@RunWith(HostRunner.class)
public class SearchGifActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @After
    public void closeDatabase() {
        TkForumDaoCore.close();
    }

    @Test
    public void searchesAndPicksAGif() throws Exception {
        // A session with an account id and token is saved before the activity is built, so the
        // search runs as a signed-in user.
        UserSession.getInstance().saveUserInfo(new JSONObject("{\"au_id\":1001,\"token\":\"tk-1001\"}"), true);
        // The compose screen's GIF button.
        SearchGifActivity gifs = Robolectric.buildActivity(SearchGifActivity.class).setup().get();
        gifs.searchInput.setText("cat");
        // Typing triggers the search on its own, with no editor action; the test waits for exactly
        // two results.
        StandIn.until(() -> gifs.items.size() == 2);
        // The results list is found by position: the third child of the status view's parent.
        RecyclerView list = (RecyclerView) ((ViewGroup) gifs.statusView.getParent()).getChildAt(2);
        // The RecyclerView creates row views only after measure and layout, and the click below
        // needs one.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();
        assertTrue(gifs.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(gifs).getResultCode());
        // The extra is read as a string and must be non-empty; its exact value is not checked.
        assertTrue(shadowOf(gifs).getResultIntent().getExtras().get("image").toString().length() > 0);
    }
}
