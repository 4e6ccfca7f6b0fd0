/*
 * Reports an "ads" / "request" analytics event that carries the ad's campaign id, then signals the
 * Rx emitter with one true value followed by completion.
 */
package ads;

import android.content.Context;

import androidx.navigation.fragment.d_2;

import com.melvodex.base.cache.dao.entity.TkForumAd;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.piwik.sdk.QueryParams;

import rx.Emitter;
import rx.functions.Action1;

import tracking.EventTracker;

/**
 * Ad request log action
 */
public final class AdRequestLogger implements Action1<Emitter<Boolean>> {
    public final TkForumAd ad;
    public final Context context;
    public final ForumStatus status;


    public AdRequestLogger(ForumStatus status, Context context, TkForumAd ad) {
        this.status = status;
        this.context = context;
        this.ad = ad;
    }

    @Override
    public final void call(Emitter<Boolean> emitter) {
        // Without a status the tracking is skipped. With a status, ad must be non-null, and a null
        // campaign id simply leaves EVENT_VALUE out.
        if (status != null) {
            MelvodexForum forum = status.melvodexForum;
            List<Object> customVariables = null;
            HashMap<String, String> parseCate = new HashMap<>();
            parseCate.put(QueryParams.EVENT_CATEGORY, "ads");
            parseCate.put(QueryParams.EVENT_ACTION, "request");
                Integer ID = ad.getCampaignId();
                if (null != ID)
                    parseCate.put(QueryParams.EVENT_VALUE, ID.toString());
            if (!d_2.U(customVariables)) {
                JSONArray jsonArray = new JSONArray(customVariables);
                String customVars = jsonArray.toString();
                parseCate.put(QueryParams.VISIT_SCOPE_CUSTOM_VARIABLES, customVars);
            }
            EventTracker.getInstance().trackEvent(context, forum, parseCate);
        }
        // These calls run after the status check, so a subscriber gets onNext(true) and
        // onCompleted() even when nothing was tracked.
        emitter.onNext(true);
        emitter.onCompleted();
    }
}
