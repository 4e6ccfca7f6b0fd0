package app.feed3;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;
import com.syledor.tapatalkpro.MelvodexApp;

import app.forum.core.StringUtils;
import com.melvodex.base.network.action.UrlCallHelper;
import com.melvodex.base.network.engine.HttpEngine;
import session.UserSession;
import logging.EventLogger;

public final class SearchLogReporter {

    public final Context context;
    public String adId = null;
    public GoogleApiClient client;

    public SearchLogReporter(Context context) {
        this.context = context;
    }

    /**
     * Does nothing until adId is set. When GDPR consent is required, it reports only if the stored
     * "gdpr" preference equals 1.
     */
    public void report() {
        // if Ad id is not created, skip reporting
        if (adId == null) return;

        // if gdpr consent is required but not given, skip reporting
        if (EventLogger.requiresGdprConsent(this.context)) {
            int current_procedure = UserSession.getInstance().preferences
                    .getInt("gdpr", 0);
            if (current_procedure == 1) {
                // consent given, keep request to report
            } else {
                // skip if not agreed
                return;
            }
        }


        String url = "https://search-log.forumhub.example/api/app/initiate";
        String final_url = HttpEngine.appendCommonParams(MelvodexApp.instance, url, true, true, true);
        if (!StringUtils.isEmpty(adId)) {
            final_url += "&ad_id=" + adId;
        }
        UrlCallHelper.requestUrl(MelvodexApp.instance, final_url, null);
    }


}
