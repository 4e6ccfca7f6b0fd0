/*
 * Loads and shows one in-list ad for a forum placement. The constructor picks the ad list: a
 * looping list when mode is "iterate", the placement's plain list otherwise. showAd records a
 * listener and then either starts loadNextAd or logs an impression at once. loadNextAd chooses
 * currentAd by adType and starts a MaxAdView MREC banner, a synthetic "fake_ad" log call, or skips
 * unknown entries. getViewType and createViewHolder then map the loaded ad to one of three holder
 * types. The flags adLoading, adReady and showPending are shared by these calls and by the
 * listener objects that receive this controller.
 */
package ads;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdSize;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.socialknowledge.airforums.R;
import com.melvodex.base.cache.dao.entity.TkForumAd;
import com.melvodex.base.config.FunctionConfig;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Emitter;
import rx.Observable;
import rx.observers.Subscribers;
import rx.schedulers.Schedulers;

public final class ForumAdController {
     public final Context context;
     public final ForumStatus forumStatus;
     public final List<TkForumAd> ads;
     public final String mode;
     public boolean adLoading = false;
     /**
      * Set by showAd and cleared by logImpression, so each showAd call logs at most one
      * impression.
      */
     public boolean showPending = false;
     /**
      * Together with adLoading, this makes loadNextAd return early, so an ad that is loading or
      * already loaded is never requested twice.
      */
     public boolean adReady = false;
     public boolean initialized = false;
     public boolean sdkReady = false;
     public TkForumAd currentAd;
     public AdShownListener adShownListener;
     public ImpressionLogger impressionLogger;
     public int adType = -1;
    public ForumAdController(
            final Context context,
            final ForumStatus forumStatus,
            String adPlacement,
            String mode,
            int adType,
            int initialPosition) {
        this.context = context;
        this.forumStatus = forumStatus;
        final FunctionConfig functionConfig = FunctionConfig.getFunctionConfig(context);
        // The config can be null; both config calls are guarded separately.
        if (functionConfig != null) {
            functionConfig.enableAutoLaunchPurchaseDialog();
        }
        if (functionConfig != null) {
            functionConfig.getAdsShowingTimesFirstTargetNum();
        }

        if (forumStatus != null) forumStatus.getId().intValue();
        this.mode = mode;
        // mode must be non-null, because equals is called on it directly.
        if (mode.equals("iterate")) {
            ads = AdManager.getAdsForLoop(forumStatus, adPlacement, initialPosition);
        } else {
            ads = AdManager.loadAds(forumStatus, adPlacement);
        }
        this.adType = adType;
    }

    /**
     * Only view type 2001 gets the banner layout in a ContainerAdViewHolder; 2000, 2010 and any
     * other value inflate ad_container into a DirectAdViewHolder. Inflating with attachToRoot
     * false uses the parent only for layout params and leaves attaching to the caller.
     */
    public static AdViewHolder createViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 2000:
                View non = inflater.inflate(R.layout.ad_container, parent, false);
                return new AdViewHolder.DirectAdViewHolder(non);
            case 2001:
                View container = inflater.inflate(R.layout.ad_banner, parent, false);
                return new AdViewHolder.ContainerAdViewHolder(container);
            case 2010:
                View direct = inflater.inflate(R.layout.ad_container, parent, false);
                return new AdViewHolder.DirectAdViewHolder(direct);
            default:
                View view = inflater.inflate(R.layout.ad_container, parent, false);
                return new AdViewHolder.DirectAdViewHolder(view);
        }
    }

    public final void loadNextAd() {
        if (androidx.navigation.fragment.d_2.U(ads)) {
            return;
        }

        // adType 2 always builds a new synthetic ad, and adType 3 takes the head of the list. Any
        // other adType keeps whatever currentAd already holds.
        if (adType == 2) {
            currentAd = new TkForumAd();
            currentAd.setType("fake_ad");
        } else if (adType == 3) {
            currentAd = ads.get(0);
        }

        if (currentAd == null) return;
        if (adLoading || adReady) return;


        adReady = false;
        adLoading = true;
        final String type = currentAd.getType();
        switch (type) {
            case "fake_ad":
                // Requires a non-null forumStatus, because its forum is read without a check.
                MelvodexForum melvodexForum = forumStatus.melvodexForum;
                Observable.create(new AdRemovalLogger(context, melvodexForum), Emitter.BackpressureMode.BUFFER)
                        .subscribeOn(Schedulers.io())
                        .subscribe(Subscribers.empty());
                break;

            case "applovin_banner":
                if (context != null) {
                    String adUnit = "";
                    try {
                        // The ad body must be JSON; when parsing fails or "adunit" is missing, the
                        // banner is built with an empty unit id.
                        JSONObject jsonObject = new JSONObject(currentAd.getBody());
                        adUnit = jsonObject.optString("adunit");
                    } catch (JSONException e) {
                        adUnit = "";
                    }

                    MaxAdView adView = new MaxAdView(adUnit, MaxAdFormat.MREC, context);
                    // The listener and the DTB callback both receive this controller, so they can
                    // update its flags once the banner loads or fails.
                    adView.setListener(new AppLovinBannerListener(this, adView));

                    // 300x250 dp matches the MREC format, so the view size and the DTB size
                    // request agree.
                    int width = AppLovinSdkUtils.dpToPx(context, 300);
                    int height = AppLovinSdkUtils.dpToPx(context, 250);

                    // Set width and height values in the layout params
                    FrameLayout.LayoutParams widthLayoutParam = new FrameLayout.LayoutParams(width, height);

                    adView.setLayoutParams(widthLayoutParam);
                    adView.setBackgroundColor(Color.WHITE);
                    TkForumAd tkForumAd = currentAd;
                    Observable.create(new AdRequestLogger(forumStatus, context, tkForumAd), Emitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.io())
                            .subscribe(Subscribers.empty());

                    //首先请求亚马逊SDK获取broader
                    DTBAdSize dtbAdSize = new DTBAdSize(MaxAdFormat.MREC.getSize().getWidth(), MaxAdFormat.MREC.getSize().getHeight(), "YOUR_AMAZON_SLOT_UUID");
                    DTBAdRequest bannerAdRequest = new DTBAdRequest();
                    bannerAdRequest.setSizes(dtbAdSize);
                    bannerAdRequest.loadAd(new AmazonMrecCallback(this, adView));
                }
                break;

            default:
                // Unknown types are discarded: loading is cleared, the head entry is dropped, and
                // the method runs again. For example, with adType 3 and ads [native,
                // applovin_banner], the native entry is removed and the banner becomes currentAd
                // on the next call.
                adLoading = false;
                if (!androidx.navigation.fragment.d_2.U(ads))
                    ads.remove(0);
                loadNextAd();
                break;
        }

    }

    public final void logImpression() {
        // Runs only when an ad is loaded and a show is pending; clearing showPending first stops a
        // second call from logging the same show.
        if (!adReady || !showPending) return;
        showPending = false;
        // The match is exact, so "applovin_banner" ads are still logged here; only type "applovin"
        // skips both loggers.
        if (!currentAd.getType().equals("applovin")) {
            Observable.create(new AdImpressionLogger(forumStatus, context, currentAd), Emitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.io())
                    .subscribe(Subscribers.empty());
            if (impressionLogger == null && context != null) {
                impressionLogger = new ImpressionLogger(context);
            }
            if (impressionLogger != null) {
                // Forum id 0 is sent when there is no forumStatus.
                impressionLogger.logImperession(forumStatus != null ? forumStatus.getId() : 0, currentAd);
            }
        }
        if (adShownListener != null) {
            adShownListener.onAdShown();
        }
    }

    /**
     * The fake ad gives 2010. The banner gives 2001 only when the adView field is set. Anything
     * else, including an ad that isn't ready yet, gives 2000, the direct container.
     */
    public final int getViewType() {
        if (currentAd != null && adReady) {
            if (currentAd.getType().equals("fake_ad")) {
                return 2010;
            } else if (currentAd.getType().equals("applovin_banner") && adView != null) {
                return 2001;
            }
        }
        return 2000;
    }

    public final void showAd(AdShownListener listener) {
        adShownListener = listener;
        this.showPending = true;
        // With no ad ready, loading starts and the impression waits for a later logImpression
        // call; with an ad ready, it is logged now.
        if (!adReady) {
            loadNextAd();
        } else {
            logImpression();
        }
    }

    public MaxAdView adView;


    public AdViewHolder viewHolder = null;

    public abstract static class AdShownListener {
        public abstract void onAdShown();
    }
}
