package ads;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.cache.dao.entity.TkForumAd;
import com.melvodex.base.network.action.StandIn;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import start.HostRunner;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(HostRunner.class)
public class AppLovinBannerListenerTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @After
    public void closeDatabase() {
        TkForumDaoCore.close();
    }

    @Test
    public void aBannerClickIsLoggedAndTheRowRefreshed() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ForumAdController slot = new AdManager(activity, null, "feed").createSlot("feed");
        slot.currentAd = new TkForumAd();
        slot.currentAd.setCampaignId(31);
        AtomicBoolean shown = new AtomicBoolean();
        slot.adShownListener = new ForumAdController.AdShownListener() {
            @Override
            public void onAdShown() {
                shown.set(true);
            }
        };
        new AppLovinBannerListener(slot, null).onAdClicked(() -> "stand-in");
        assertTrue(shown.get());
        StandIn.until(() -> standIn.server.state.getAsJsonObject("ads").getAsJsonArray("clicks").size() == 1);
    }
}
