/*
 * Stores the vendor list result in ConfigHolder, null included, and joins with SignInSubscriber
 * through two shared flags. Each side sets its own flag, and only the side that finishes second
 * runs setUp.
 */
package com.selmemex.mobilesdk.ui.activity

import com.selmemex.mobilesdk.SdkException
import com.selmemex.mobilesdk.model.VendorList
import config.ConfigHolder
import kotlin.jvm.internal.Ref

/**
 * Takes the vendor list for the consent manager; the screen is set up once the configuration has
 * come too ([SignInSubscriber]).
 */
class SignInAction(
    private val screen: ParentHomeScreen,
    private val done: Ref.BooleanRef,
    private val otherDone: Ref.BooleanRef
) {
    fun onResult(vendorList: VendorList?, error: SdkException?) {
        ConfigHolder.vendorList = vendorList
        done.element = true
        if (otherDone.element) SignInSubscriber.setUp(screen)
    }
}
