/*
 * Sends an "ads" / "impression" analytics event through EventTracker when run as an Rx emitter
 * action, and tags it with the ad's campaign id. Each call builds a fresh event map and hands it
 * to EventTracker with the context and the forum taken from the status.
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
 * Ad impression log action
 */
public final class AdImpressionLogger implements Action1<Emitter<Boolean>> {
    public final ForumStatus status;
    public final Context context;
    public final TkForumAd ad;


    public AdImpressionLogger(ForumStatus status, Context context, TkForumAd ad) {
        this.status = status;
        this.context = context;
        this.ad = ad;
    }

    @Override
    public final void call(Emitter<Boolean> emitter) {
        // With no status nothing is tracked. When a status is present, ad must be non-null,
        // because its campaign id is read unconditionally.
        if (status != null) {
            MelvodexForum forum = status.melvodexForum;
            List<Object> customVariables = null;
            HashMap<String, String> parseCate = new HashMap<>();
            parseCate.put(QueryParams.EVENT_CATEGORY, "ads");
            parseCate.put(QueryParams.EVENT_ACTION, "impression");
                Integer ID = ad.getCampaignId();
                // A null campaign id leaves EVENT_VALUE out of the event rather than sending the
                // text null.
                if (null != ID)
                    parseCate.put(QueryParams.EVENT_VALUE, ID.toString());
            if (!d_2.U(customVariables)) {
                JSONArray jsonArray = new JSONArray(customVariables);
                String customVars = jsonArray.toString();
                parseCate.put(QueryParams.VISIT_SCOPE_CUSTOM_VARIABLES, customVars);
            }
            EventTracker.getInstance().trackEvent(context, forum, parseCate);
        }

    }
}
