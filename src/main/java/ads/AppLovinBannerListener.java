/*
 * Updates a ForumAdController as its AppLovin MAX banner loads, fails or is clicked. A successful
 * load hands the view to the controller and logs an impression. A failure destroys the view, drops
 * the first queued ad and moves on to the next one, and a click reports the campaign and notifies
 * the controller's listener. Display, hide, expand and collapse events are ignored.
 */
package ads;

import androidx.navigation.fragment.d_2;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.melvodex.base.cache.dao.entity.TkForumAd;

import app.forum.core.DebugLog;

public final class AppLovinBannerListener implements MaxAdViewAdListener {
    public final ForumAdController slot;
    public final MaxAdView adView;

    public AppLovinBannerListener(ForumAdController slot, MaxAdView adView) {
        this.slot = slot;
        this.adView = adView;
    }

    @Override
    public final void onAdLoaded(MaxAd ad) {
        String networkName = ad.getNetworkName();
        DebugLog.log(2, "Ads", "AppLovin Banner - onAdLoaded - " + networkName + " - " + slot.currentAd.toString());

        // The controller receives the view only here, after loading, and is marked not loading and
        // ready before the impression is logged.
        slot.adView = adView;
        slot.adLoading = false;
        slot.adReady = true;
        slot.logImpression();
    }

    @Override
    public final void onAdLoadFailed(String adUnitId, MaxError error) {
        String errorMessage = String.valueOf(error);
        DebugLog.log(2, "Ads", "AppLovin Banner - onBannerFailed - " + errorMessage + " - " + slot.currentAd.toString());

        adView.destroy();
        slot.adLoading = false;
        // Removing the head of slot.ads before loadNextAd means each failure uses up one queued
        // ad. An empty list skips the removal.
        if (!d_2.U(slot.ads)) {
            slot.ads.remove(0);
        }
        slot.loadNextAd();
        // Once every ad of the slot has failed, its list hears of it and drops the slot.
        if (d_2.U(slot.ads) && slot.adShownListener != null) {
            slot.adShownListener.onAdShown();
        }
    }

    @Override
    public final void onAdClicked(MaxAd ad) {
        String networkName = ad.getNetworkName();
        DebugLog.log(2, "Ads", "AppLovin Banner - onAdClicked - " + networkName + " - " + slot.currentAd.toString());

        TkForumAd currentAd = slot.currentAd;
        // The impression logger is created on first use when the controller has a context. The
        // click is reported with forum id 0 when there is no forum status.
        if (slot.impressionLogger == null && slot.context != null)
            slot.impressionLogger = new ImpressionLogger(slot.context);
        if (slot.impressionLogger != null) {
            slot.impressionLogger.requestAdClicked(
                    slot.forumStatus == null ? 0 : slot.forumStatus.getId(),
                    currentAd.getCampaignId().toString());
        }

        ForumAdController.AdShownListener adShownListener = slot.adShownListener;
        if (adShownListener != null) {
            adShownListener.onAdShown();
        }
    }

    @Override
    public final void onAdDisplayed(MaxAd ad) {
    }

    @Override
    public final void onAdDisplayFailed(MaxAd ad, MaxError error) {
    }

    @Override
    public final void onAdHidden(MaxAd ad) {
    }

    @Override
    public final void onAdExpanded(MaxAd ad) {
    }

    @Override
    public final void onAdCollapsed(MaxAd ad) {
    }
}
