/*
 * Checks how AdManager builds an ad slot from the shared UserSession and the forum's settings.
 * Each test builds a Robolectric activity and sets up the session and, where needed, a
 * ForumStatus. It then creates a slot through a fresh AdManager and reads the slot's adType or
 * current ad. TkForumDaoCore is closed after every test.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.cache.dao.entity.TkForumAd;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import start.HostRunner;

import session.UserSession;
import tracking.EventTracker;

@RunWith(HostRunner.class)
public class AdManagerTest {
    @After
    public void closeDatabase() {
        TkForumDaoCore.close();
    }

    @Test
    public void aGuestGetsTheFeedSlotAVipNone() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The test's name reads 3 as the feed slot and 1 as none. The second manager is built only
        // after the VIP session (vip 1) is saved, so it is the one that sees it.
        assertEquals(3, new AdManager(activity, null, "feed").createSlot("feed").adType);
        UserSession.getInstance().saveUserInfo(new JSONObject("{\"au_id\":1001,\"token\":\"tk-1001\",\"vip\":1}"), true);
        assertEquals(1, new AdManager(activity, null, "feed").createSlot("feed").adType);
    }

    /** Where the forum lets ads be removed, the slot takes the local placeholder and logs the removal. */
    @Test
    public void aRemovableAdGivesThePlaceholderAndLogsTheRemoval() throws Exception {
        // The session comes from UserSession.getInstance(), so a VIP session saved by another test
        // is replaced with an empty one before this test checks for ads.
        UserSession.getInstance().saveUserInfo(new JSONObject("{}"), false);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ForumStatus status = new ForumStatus(activity);
        status.melvodexForum = new MelvodexForum();
        status.melvodexForum.setId(101);
        // Removal is allowed on forum 101, and one TkForumAd sits in its topic ad list, so the
        // slot has an ad it could remove.
        status.melvodexForum.setCanRemoveAd(true);
        status.melvodexForum.mForumTopicAdList.add(new TkForumAd());
        ForumAdController slot = new AdManager(activity, status, "topic_list").createSlot("topic_list");
        slot.showAd(null);
        assertEquals("fake_ad", slot.currentAd.getType());
        // The event may be logged after showAd returns. The loop checks the events every 10 ms for
        // up to 300 rounds (about 3 s) and stops at the first event.
        for (int i = 0; i < 300 && EventTracker.getInstance().events.isEmpty(); i++) Thread.sleep(10);
        assertTrue(EventTracker.getInstance().events.toString().contains("e_a=removal"));
    }
}
