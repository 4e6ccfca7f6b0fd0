// Stand-in for the AppLovin MAX SDK's banner view: a load shows a plain placeholder banner (one solid
// shape of the format's size) and reports it loaded; a tap on it reports a click. With fill off (a
// test's own setting) each load reports a failure instead. Answers come later on the main thread.
package com.applovin.mediation.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdkUtils;

public class MaxAdView extends FrameLayout {
    /** Off: no ad network fills a load. */
    public static boolean fill = true;

    private final String adUnitId;
    private final MaxAdFormat format;
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, MaxAdFormat format, Context context) {
        super(context);
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    /**
     * Ignored in this stub; the MAX SDK passes local extra parameters on to its ad requests.
     */
    public void setLocalExtraParameter(String key, Object value) {
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (!fill) {
                listener.onAdLoadFailed(adUnitId, new MaxError("No fill: no ad network has an ad"));
                return;
            }
            MaxAd ad = () -> "stand-in";
            View banner = new View(getContext());
            banner.setBackgroundColor(Color.rgb(0x3b, 0x6e, 0xa8));
            banner.setOnClickListener(v -> listener.onAdClicked(ad));
            removeAllViews();
            addView(banner, new LayoutParams(AppLovinSdkUtils.dpToPx(getContext(), format.getSize().getWidth()),
                    AppLovinSdkUtils.dpToPx(getContext(), format.getSize().getHeight())));
            listener.onAdLoaded(ad);
        });
    }

    /**
     * Does nothing in this stub; the MAX SDK's destroy releases the ad view's resources.
     */
    public void destroy() {
    }
}
