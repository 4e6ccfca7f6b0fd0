/*
 * Receives the configuration result and caches it in ConfigHolder, together with one mode's look
 * and one language's texts. It then joins with SignInAction: whichever callback finds the other's
 * flag already set runs setUp. setUp closes the screen unless both results arrived; otherwise it
 * styles the screen and sets the close icon's click listener.
 */
package com.selmemex.mobilesdk.ui.activity

import androidx.navigation.fragment.d_2
import com.selmemex.mobilesdk.SdkException
import com.selmemex.mobilesdk.model.configuration.Configuration
import config.ConfigHolder
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * Takes the configuration for the consent manager: the look of the device's mode and the texts of
 * its language (else English, else the first). The screen is set up once the vendor list has come
 * too ([SignInAction]).
 */
class SignInSubscriber(
    private val screen: ParentHomeScreen,
    private val done: Ref.BooleanRef,
    private val otherDone: Ref.BooleanRef
) {
    fun onResult(configuration: Configuration?, error: SdkException?) {
        // A null result stores nothing, but the flag is still set so that setUp can run and close
        // the screen.
        if (configuration != null) {
            ConfigHolder.configuration = configuration
            // darkMode is taken when d_2.p(screen) is true, else normalMode; with no uiConfig the
            // look stays null.
            ConfigHolder.uiConfig = configuration.uiConfig?.let { if (d_2.p(screen)) it.darkMode else it.normalMode }
            val texts = configuration.langLocalization.orEmpty()
            // Example: device language "de" with texts only for "en" and "fr" picks "en"; with
            // only "fr" it picks "fr"; with no texts the value is null.
            ConfigHolder.langLocalization = texts[Locale.getDefault().language] ?: texts["en"] ?: texts.values.firstOrNull()
        }
        done.element = true
        if (otherDone.element) setUp(screen)
    }

    companion object {
        /** Styles the screen; without a configuration or a vendor list the manager closes. */
        fun setUp(screen: ParentHomeScreen) {
            if (ConfigHolder.configuration == null || ConfigHolder.vendorList == null) {
                screen.finish()
                return
            }
            ParentHomeScreen.applyVariables(screen)
            screen.binding.clClose.closeIv.setOnClickListener(com.facebook.d_2(screen, 0))
        }
    }
}
