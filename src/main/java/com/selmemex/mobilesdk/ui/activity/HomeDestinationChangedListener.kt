/*
 * Reconfigures the host screen's shared bottom navigation bar each time the navigation controller
 * moves to a new destination. For the notice, manager-side and privacy-information screens, it
 * sets the bottom state and the close and back icon visibility. It also sets the info link's text,
 * description, icon, tint and listener, and the labels and listeners of the first and third
 * buttons, with the screen's deny-all flags choosing between layouts. Every branch depends on
 * ConfigHolder's localization being loaded. The listener keeps no state of its own and writes only
 * to the screen's binding.
 */
package com.selmemex.mobilesdk.ui.activity

import android.graphics.Color
import android.view.View
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.selmemex.mobilesdk.R
import config.ConfigHolder

class HomeDestinationChangedListener(private val screen: ParentHomeScreen): NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        // When localization is not loaded yet, the whole update is skipped, including the close
        // icon, so the bar keeps whatever the previous destination set.
        val lang = ConfigHolder.langLocalization ?: return

        // Branches overwrite labels and listeners on views shared by all destinations, and a view
        // a branch does not touch keeps what an earlier destination set. For example, the else
        // branch changes only the close icon.
        when (destination.id) {
            R.id.noticeScreen -> {
                // The notice uses its own deny-all flag, which also picks the button layout below.
                screen.setBottomState(screen.denyAllNoticeEnabled)
                // Comparing with true hides the icon when the configuration or the flag is
                // missing. INVISIBLE rather than GONE keeps its space in the layout.
                screen.binding.clClose.closeIv.visibility =
                    if (ConfigHolder.configuration?.uiConfig?.globalUiConfig?.closeDialogEnabledOnNotice == true) View.VISIBLE else View.INVISIBLE
                // The back link is offered only on the manage-preferences screen, so it is hidden
                // here.
                screen.binding.clHomeScreenNavigation.backTv.visibility = View.INVISIBLE

                with(screen.binding.clHomeScreenNavigation.privacyInfoTv) {
                    androidx.navigation.fragment.d_2.J(this, lang.manageVendors)
                    contentDescription = lang.accessibilityVendors ?: ""
                    androidx.navigation.fragment.d_2.k(this, R.drawable.ic_34, 0)
                    // Type 0 makes the link navigate to the manage-preferences screen with page 1.
                    setOnClickListener(HomeClickListener(screen, 0))
                }
                //0 - Left, 1 - Top, 2 - Right, 3 - Bottom refers to the icon location in compound drawables
                ConfigHolder.uiConfig?.paragraphFontColor?.also {
                    // The tint uses navigationLinkFontColor and is skipped when that value is
                    // null, blank or not a valid color string.
                    if(it.isNullOrBlank()) return@also
                    // runCatching turns any failure of parseColor into null, so an unusable color
                    // leaves the icon untinted instead of throwing inside the navigation callback.
                    val tint = runCatching { Color.parseColor(ConfigHolder.uiConfig?.navigationLinkFontColor) }.getOrNull() ?: return@also
                    p0.a_2.g(screen.binding.clHomeScreenNavigation.privacyInfoTv.compoundDrawables[0]).setTint(tint)
                }
                // With the flag true, the first button is Deny all and the third is Manage
                // settings. With it false, only the first button is set, to Manage settings, and
                // the third keeps what it had.
                if(screen.denyAllNoticeEnabled){
                    with(screen.binding.clHomeScreenNavigation.pmFirstTv){
                        text = lang.denyAll
                        contentDescription = lang.accessibilityReject ?: ""
                        setOnClickListener(com.facebook.login.widget.d_2(screen, 1))
                    }
                    screen.setDenyButtonStyle(screen.binding.clHomeScreenNavigation.pmFirstTv)
                    with(screen.binding.clHomeScreenNavigation.pmThirdTv){
                        text = lang.manageSettings
                        contentDescription = lang.accessibilityCustomize ?: ""
                        setOnClickListener(ManageSettingsClickListener(screen))
                    }
                    screen.setManageSettingsStyle(screen.binding.clHomeScreenNavigation.pmThirdTv)
                }else{
                    with(screen.binding.clHomeScreenNavigation.pmFirstTv){
                        text = lang.manageSettings
                        contentDescription = lang.accessibilityCustomize ?: ""
                        setOnClickListener(ManageSettingsClickListener(screen))
                    }
                    screen.setManageSettingsStyle(screen.binding.clHomeScreenNavigation.pmFirstTv)
                }
            }
            // The manage-preferences, vendor details and purpose details screens share the same
            // info link and buttons. Close and back handling differs and is split at the end of
            // this branch.
            R.id.managePreferencesScreen,
            R.id.vendorsDetailsScreen,
            R.id.purposeDetailsScreen -> {
                // These screens use denyAllManagerEnabled instead of the notice flag.
                screen.setBottomState(screen.denyAllManagerEnabled)

                with(screen.binding.clHomeScreenNavigation.privacyInfoTv) {
                    androidx.navigation.fragment.d_2.J(this, lang.privacyInformation)
                    this.contentDescription = lang.accessibilityInformationModule ?: ""
                    androidx.navigation.fragment.d_2.k(this, R.drawable.ic_33, 0)
                    setOnClickListener(com.facebook.login.c_2(screen, 1))
                }
                //0 - Left, 1 - Top, 2 - Right, 3 - Bottom refers to the icon location in compound drawables
                ConfigHolder.uiConfig?.paragraphFontColor?.also {
                    // Only a non-blank paragraphFontColor enables tinting, while the tint color
                    // itself is read from navigationLinkFontColor.
                    if(it.isNullOrBlank()) return@also
                    val tint = runCatching { Color.parseColor(ConfigHolder.uiConfig?.navigationLinkFontColor) }.getOrNull() ?: return@also
                    p0.a_2.g(screen.binding.clHomeScreenNavigation.privacyInfoTv.compoundDrawables[0]).setTint(tint)
                }
                // With the flag true, first is Deny all and third is Save and exit. With it false,
                // first is Save and exit with a listener of type 0, and the third button is not
                // set here.
                if(screen.denyAllManagerEnabled){
                    with(screen.binding.clHomeScreenNavigation.pmFirstTv){
                        text = lang.denyAll
                        contentDescription = lang.accessibilityReject ?: ""
                        setOnClickListener(DenyAllClickListener(screen, 1))
                    }
                    screen.setDenyButtonStyle(screen.binding.clHomeScreenNavigation.pmFirstTv)
                    with(screen.binding.clHomeScreenNavigation.pmThirdTv){
                        text = lang.saveAndExit
                        contentDescription = lang.accessibilitySave ?: ""
                        setOnClickListener(SaveClickListener(screen, 1))
                    }
                    screen.setSaveAndExitStyle(screen.binding.clHomeScreenNavigation.pmThirdTv)
                }else{
                    with(screen.binding.clHomeScreenNavigation.pmFirstTv){
                        text = lang.saveAndExit
                        contentDescription = lang.accessibilitySave ?: ""
                        setOnClickListener(SaveAndExitClickListener(screen, 0))
                    }
                    screen.setSaveAndExitStyle(screen.binding.clHomeScreenNavigation.pmFirstTv)
                }

                // Only the top-level manager screen offers close and back, and the detail screens
                // hide both.
                if (destination.id == R.id.managePreferencesScreen) {
                    screen.binding.clClose.closeIv.visibility =
                        if (ConfigHolder.configuration?.uiConfig?.globalUiConfig?.closeDialogEnabledOnManager == true) View.VISIBLE else View.INVISIBLE

                    with(screen.binding.clHomeScreenNavigation.backTv) {
                        // The screen's backToNoticeVisible flag decides whether a way back to the
                        // notice is offered.
                        visibility = if(screen.backToNoticeVisible) View.VISIBLE else View.INVISIBLE
                        androidx.navigation.fragment.d_2.J(this, lang.backToNotice)
                        contentDescription = lang.accessibilityBack ?: ""
                        androidx.navigation.fragment.d_2.k(this, R.drawable.lr_privacy_manager_ic_arrow_left, 0)
                        // Type 1 makes the back link call the screen's onBackPressed.
                        setOnClickListener(HomeClickListener(screen, 1))
                    }
                    //0 - Left, 1 - Top, 2 - Right, 3 - Bottom refers to the icon location in compound drawables
                    ConfigHolder.uiConfig?.paragraphFontColor?.also {
                        if(it.isNullOrBlank()) return@also
                        val tint = runCatching { Color.parseColor(ConfigHolder.uiConfig?.navigationLinkFontColor) }.getOrNull() ?: return@also
                        p0.a_2.g(screen.binding.clHomeScreenNavigation.backTv.compoundDrawables[0]).setTint(tint)
                    }
                } else {
                    // Detail screens always hide back and close, whatever the configuration says.
                    screen.binding.clHomeScreenNavigation.backTv.visibility = View.INVISIBLE
                    screen.binding.clClose.closeIv.visibility = View.INVISIBLE
                }
            }
            // The privacy-information screen uses the manager's close and deny-all flags, but
            // turns the info link into a Manage settings link.
            R.id.privacyInformationScreen -> {
                screen.binding.clClose.closeIv.visibility =
                    if (ConfigHolder.configuration?.uiConfig?.globalUiConfig?.closeDialogEnabledOnManager == true) View.VISIBLE else View.INVISIBLE
                screen.binding.clHomeScreenNavigation.backTv.visibility = View.INVISIBLE

                with(screen.binding.clHomeScreenNavigation.privacyInfoTv) {
                    androidx.navigation.fragment.d_2.J(this, lang.manageSettings)
                    contentDescription = lang.accessibilityCustomize ?: ""
                    androidx.navigation.fragment.d_2.k(this, R.drawable.ic_35, 0)
                    // The same listener class handles this link with type 1 and the deny button
                    // below with type 0.
                    setOnClickListener(PrivacyInformationClickListener(screen, 1))
                }
                //0 - Left, 1 - Top, 2 - Right, 3 - Bottom refers to the icon location in compound drawables
                ConfigHolder.uiConfig?.paragraphFontColor?.also {
                    if(it.isNullOrBlank()) return@also
                    val tint = runCatching { Color.parseColor(ConfigHolder.uiConfig?.navigationLinkFontColor) }.getOrNull() ?: return@also
                    p0.a_2.g(screen.binding.clHomeScreenNavigation.privacyInfoTv.compoundDrawables[0]).setTint(tint)
                }
                // Same layout rule as the manager screens: deny plus save when
                // denyAllManagerEnabled is true, otherwise a single save button in the first
                // position.
                if(screen.denyAllManagerEnabled){
                    with(screen.binding.clHomeScreenNavigation.pmFirstTv){
                        text = lang.denyAll
                        contentDescription = lang.accessibilityReject ?: ""
                        setOnClickListener(PrivacyInformationClickListener(screen, 0))
                    }
                    screen.setDenyButtonStyle(screen.binding.clHomeScreenNavigation.pmFirstTv)
                    with(screen.binding.clHomeScreenNavigation.pmThirdTv){
                        text = lang.saveAndExit
                        contentDescription = lang.accessibilitySave ?: ""
                        setOnClickListener(com.facebook.d_2(screen, 2))
                    }
                    screen.setSaveAndExitStyle(screen.binding.clHomeScreenNavigation.pmThirdTv)
                }else{
                    with(screen.binding.clHomeScreenNavigation.pmFirstTv){
                        text = lang.saveAndExit
                        contentDescription = lang.accessibilitySave ?: ""
                        setOnClickListener(com.facebook.d_2(screen, 0))
                    }
                    screen.setSaveAndExitStyle(screen.binding.clHomeScreenNavigation.pmFirstTv)
                }
            }
            else -> {
                // Any other destination updates only the close icon, using the manager flag, and
                // the bar's labels and listeners stay as the previous destination left them.
                screen.binding.clClose.closeIv.visibility =
                    if (ConfigHolder.configuration?.uiConfig?.globalUiConfig?.closeDialogEnabledOnManager == true) View.VISIBLE else View.INVISIBLE
            }
        }
    }
}
