/*
 * Reports ad impressions and clicks. It builds an endpoint URL with HttpEngine.buildUrl, appends
 * the forum id and campaign id as query parameters, and requests it through UrlCallHelper.
 */
package ads;

import android.content.Context;

import com.melvodex.base.cache.dao.entity.TkForumAd;
import com.melvodex.base.network.action.UrlCallHelper;
import com.melvodex.base.network.engine.HttpEngine;

public final class ImpressionLogger {
    public final Context context;

    public ImpressionLogger(Context context) {
        this.context = context;
    }

    void logImperession(int fid, TkForumAd ad) {
        String url = HttpEngine.buildUrl(context, "https://api.adservice.example/api/ads/log_impression", true, true, true);
        String u = url + "&fid=" + fid;

        // The ad's campaign id must be non-null, because toString is called on it directly.
        final String cidStr = ((TkForumAd) ad).getCampaignId().toString();
        u += ("&cid=" + cidStr);

        UrlCallHelper.requestUrl(context, u, null);
    }

    /** Sends the click ping for the campaign to the ad log endpoint. */
    void requestAdClicked(int fid, String cid) {
        String url = HttpEngine.buildUrl(context, "https://api.adservice.example/api/ads/log_click", true, true, true);
        UrlCallHelper.requestUrl(context, url + "&fid=" + fid + "&cid=" + cid, null);
    }
}
