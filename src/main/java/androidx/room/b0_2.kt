/*
 * Packs a target object and an integer selector into a Runnable, so that one class can stand for
 * many unrelated deferred actions. The selector is fixed at construction and read on each run. run
 * casts the target to the type that the selector expects and passes it to one static helper or
 * instance method. A target of the wrong type for its selector is not caught when the object is
 * built; it fails with a ClassCastException only when run executes.
 */
package androidx.room

import android.view.View
import android.webkit.WebView
import com.amazon.aps.ads.activity.ApsInterstitialActivity
import com.amazon.device.ads.DTBAdMRAIDController
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DtbOmSdkSessionManager
import com.facebook.appevents.AppEventQueue
import com.facebook.appevents.FlushReason
import com.mobilefuse.sdk.MobileFuseBannerAd
import com.mobilefuse.sdk.mraid.MraidAdRenderer
import com.mobilefuse.sdk.mraid.MraidAdRendererContainer
import com.mobilefuse.sdk.vast.VastAdRenderer
import com.smaato.sdk.core.locationaware.LocationAwareLgpdImpl
import com.smaato.sdk.core.openmeasurement.OMWebViewViewabilityTracker
import com.smaato.sdk.core.util.Objects
import com.smaato.sdk.interstitial.view.InterstitialAdActivity
import com.smaato.sdk.interstitial.view.InterstitialAdBaseDelegate
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayer
import java.util.Collections
import kotlinx.coroutines.e0_2
import net.pubnative.lite.sdk.location.HyBidLocationManager
import net.pubnative.lite.sdk.utils.URLValidator

/** Runs one of several callbacks on [target], chosen by [kind]. */
class b0_2(@JvmField val target: Any?, @JvmField val kind: Int) :
    Runnable {

    override fun run() {
        // Any selector outside 0 to 15, negatives included, falls to the last branch and is
        // treated as a URL validator listener.
        when (kind) {
            0 -> {
                target as e0_2
                Collections.emptyList<Any>()
                throw NullPointerException()
            }
            1 -> {
                val activity = target as ApsInterstitialActivity
                // The indicator is hidden only when a() yields true, and shown for any other
                // result; the !! turns a missing view into a NullPointerException.
                activity.findViewById<View>(com.amazon.aps.ads.R.id.mraid_close_indicator)!!.visibility = if (activity.a() == true) View.INVISIBLE else View.VISIBLE
            }
            // These branches cast to a nullable type and hand the target, possibly null, to a
            // static method of the named class.
            2 -> DTBAdMRAIDController.d(target as DTBAdMRAIDController?)
            3 -> DTBAdRequest.c(target as DTBAdRequest?)
            4 -> DtbOmSdkSessionManager.d(target as DtbOmSdkSessionManager?)
            // Here the target is a flush reason, not a queue instance.
            5 -> AppEventQueue.e(target as FlushReason?)
            6 -> MobileFuseBannerAd.c(target as MobileFuseBannerAd?)
            7 -> MraidAdRenderer.h(target as MraidAdRenderer?)
            8 -> MraidAdRendererContainer.d(target as MraidAdRendererContainer?)
            9 -> VastAdRenderer.g(target as VastAdRenderer?)
            // A non-null cast is used here and in selectors 14 and 15, so a null target throws
            // before the method is reached.
            10 -> (target as LocationAwareLgpdImpl).checkConsentCountry()
            11 -> OMWebViewViewabilityTracker.b(target as WebView?)
            // The target is an inner-class instance; its outer activity's close button and a new
            // a_2(7) are passed to onNotNull.
            12 -> Objects.onNotNull((target as InterstitialAdActivity.a).`this$0`.closeButton, com.smaato.sdk.banner.view.a_2(7))
            13 -> InterstitialAdBaseDelegate.f(target as InterstitialAdBaseDelegate?)
            14 -> (target as VastVideoPlayer).onCloseClicked()
            15 -> (target as HyBidLocationManager).stopLocationUpdates()
            else -> URLValidator.b(target as URLValidator.URLValidatorListener?)
        }
    }
}
