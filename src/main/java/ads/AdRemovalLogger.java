/*
 * Sends an "ads" / "removal" analytics event for a forum through EventTracker when run as an Rx
 * emitter action. The event value is always the string 1, since the id is a fixed constant, and
 * customVariables stays null.
 */
package ads;

import android.content.Context;

import androidx.navigation.fragment.d_2;

import com.melvodex.base.model.MelvodexForum;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.piwik.sdk.QueryParams;

import rx.Emitter;
import rx.functions.Action1;

import tracking.EventTracker;

/**
 * Ad removal log action
 */
public final class AdRemovalLogger implements Action1<Emitter<Boolean>> {
    public final MelvodexForum forum;
    public final Context context;

    public AdRemovalLogger(Context context, MelvodexForum forum) {
        this.forum = forum;
        this.context = context;
    }

    @Override
    public final void call(Emitter<Boolean> emitter) {
        // With a null forum nothing is tracked. EventTracker receives the forum object directly
        // here, not one taken from a status.
        if (forum != null) {
            List<Object> customVariables = null;
            HashMap<String, String> parseCate = new HashMap<>();
            parseCate.put(QueryParams.EVENT_CATEGORY, "ads");
            parseCate.put(QueryParams.EVENT_ACTION, "removal");
            Integer ID = 1;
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
