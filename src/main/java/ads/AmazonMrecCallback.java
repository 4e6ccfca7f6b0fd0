/*
 * Passes an Amazon bid result to an AppLovin MAX banner view and then starts its load. Success
 * stores the response and failure stores the error under separate local extra keys. Both paths
 * call loadAd, so the MAX request goes ahead whether or not the bid succeeded.
 */
package ads;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdResponse;
import com.applovin.mediation.ads.MaxAdView;

import app.forum.core.DebugLog;

public final class AmazonMrecCallback implements DTBAdCallback {

    public final ForumAdController slot;
    public final MaxAdView adView;

    public AmazonMrecCallback(ForumAdController slot, MaxAdView adView) {
        this.slot = slot;
        this.adView = adView;
    }

    @Override
    public final void onFailure(AdError adError) {
        String message = adError.getMessage();
        DebugLog.log(2, "Ads", "Amazon MREC - onFailure - " + message + " - " + slot.currentAd.toString());
        adView.setLocalExtraParameter("amazon_ad_error", adError);
        adView.loadAd();
    }

    @Override
    public final void onSuccess(DTBAdResponse dtbAdResponse) {
        adView.setLocalExtraParameter("amazon_ad_response", dtbAdResponse);
        adView.loadAd();
    }
}
