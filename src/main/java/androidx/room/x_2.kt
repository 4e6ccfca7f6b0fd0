/*
 * Runs one of fifteen actions on a single target object when this Runnable runs, with an integer
 * code choosing the action. The constructor stores the target and the code. run() casts the target
 * to the type that the chosen branch expects and calls into it, so a target of the wrong type ends
 * in a ClassCastException. Codes 0 through 13 each have their own branch, and any other code,
 * negative ones included, falls through to the FileLoader branch.
 */
package androidx.room

import com.amazon.device.ads.DTBAdMRAIDBannerController
import com.amazon.device.ads.DTBAdRequest
import com.facebook.internal.FetchedAppSettingsManager
import com.mobilefuse.sdk.internal.AdRefresher
import com.mobilefuse.sdk.mraid.MraidAdRenderer
import com.syledor.tapatalkpro.activity.R
import com.smaato.sdk.core.mvvm.viewmodel.SmaatoSdkViewModel
import com.smaato.sdk.interstitial.view.InterstitialAdBaseDelegate
import com.smaato.sdk.rewarded.view.RewardedAdDelegate
import com.melvodex.base.view.MelvoDexLoading
import loading.LoadingContainer
import net.pubnative.lite.sdk.views.PNAPIContentInfoView
import net.pubnative.lite.sdk.vpaid.helpers.FileLoader
import prefs.PreferencesQueue
import java.util.Collections

class x_2(val target: Any, val type: Int) : Runnable {

    // Runs the action selected by [type] on [target].
    override fun run() {
        when (type) {
            0 -> {
                // This action always ends in a NullPointerException.
                (target as e0_2).javaClass
                Collections.emptyList<Any>()
                throw NullPointerException()
            }
            1 -> DTBAdMRAIDBannerController.h(target as DTBAdMRAIDBannerController)
            2 -> DTBAdRequest.c(target as DTBAdRequest)
            3 -> com.applovin.exoplayer2.a.a_2.b0(target as com.applovin.exoplayer2.a.a_2)
            4 -> com.applovin.exoplayer2.ui.f_2.u(target as com.applovin.exoplayer2.ui.f_2)
            5 -> FetchedAppSettingsManager.b(target as FetchedAppSettingsManager.FetchedAppSettingsCallback)
            6 -> {
                val queue = target as PreferencesQueue
                // Holds the monitor of the items list for the whole loop and the write, so other
                // code that synchronizes on the same list cannot change it mid-iteration.
                synchronized(queue.items) {
                    val editor = queue.preferences.edit()
                    val key = queue.key
                    val builder = StringBuilder()
                    // Every item, the last included, is followed by the separator; for example
                    // items a and b with separator "," are stored as "a,b,", and an empty list
                    // stores an empty string.
                    for (s in queue.items) {
                        builder.append(s)
                        builder.append(queue.separator)
                    }
                    // commit() writes synchronously on the calling thread, and its boolean result
                    // is discarded.
                    editor.putString(key, builder.toString()).commit()
                }
            }
            7 -> AdRefresher.a(target as AdRefresher)
            8 -> MraidAdRenderer.j(target as MraidAdRenderer)
            9 -> {
                val container = target as LoadingContainer
                (container.findCachedViewById(R.id.loading) as MelvoDexLoading).visibility = 8
            }
            10 -> (target as SmaatoSdkViewModel).onExecuteCtaLinkSuccess()
            11 -> InterstitialAdBaseDelegate.h(target as InterstitialAdBaseDelegate)
            12 -> RewardedAdDelegate.p(target as RewardedAdDelegate)
            13 -> (target as PNAPIContentInfoView).closeLayout()
            else -> FileLoader.b(target as FileLoader)
        }
    }
}
