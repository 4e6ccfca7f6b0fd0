/*
 * Runs the privacy manager's bottom panel: a navigation host for its inner screens above a shared
 * bar of three buttons (first for deny, second for accept all, third for save and exit, going by
 * the colors each gets). onCreate sets darkMode, binds the layout and hands the cached vendor list
 * and configuration to two sign-in objects that share a pair of done flags. When the Sdk is not
 * ready, it reports an error and passes null to each instead. applyVariables then wires constraint
 * states, the destination listener, click and readiness listeners, and styling and labels read
 * from ConfigHolder. Button actions end in saveAndExitGetConsent, userClickedAccept or
 * userClickedDeny, each of which launches an Sdk call on the main dispatcher, tracks events in its
 * callback and finishes the activity, whose onDestroy clears the ConfigHolder caches.
 */
package com.selmemex.mobilesdk.ui.activity

import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.transition.TransitionManager
import android.util.TypedValue
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintSet
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.d_2
import androidx.room.m_2
import callback.ConsentCallback
import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.SdkException
import com.selmemex.mobilesdk.events.LREvent
import com.selmemex.mobilesdk.model.ConsentData
import com.selmemex.mobilesdk.model.EventOrigin
import com.selmemex.mobilesdk.util.AutoFitTextView
import consent.ConsentSettings
import config.ConfigHolder
import core.Sdk
import databinding.HomeScreenBinding
import dialog.BackButtonDialog
import dialog.ConfirmDialog
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.net.URL

class ParentHomeScreen : AppCompatActivity(), ConsentCallback {
    /**
     * Set by onCreate's bind before anything reads it, so applyVariables and setBottomState must
     * run after onCreate has bound the layout.
     */
    lateinit var binding: HomeScreenBinding
    /**
     * Filled by applyVariables and cleared in onDestroy; while it is null, getScreenType returns 2
     * and onBackPressed takes its default branch.
     */
    var navController: NavController? = null
    /**
     * Set once in onCreate from d_2.p; the three dialog builders use it to choose darkMode or
     * normalMode colors.
     */
    private var darkMode = false
    /**
     * Read in saveAndExitGetConsent's callback and checked before saveAndExitClicked, so if both
     * are true only EXIT_BUTTON_CLICKED is tracked.
     */
    private var exitClicked = false
    private var saveAndExitClicked = false
    /**
     * Private and read only by applyVariables, where its starting value true selects the
     * full-state constraints.
     */
    private var isFullState = true
    private var isFirstLaunch = true
    private var isFirstRender = true
    /**
     * Each readiness flag is set by its own view's notify listener; sizes are evened out once all
     * three are true.
     */
    private var firstTvReady = false
    private var secondTvReady = false
    private var thirdTvReady = false

    /**
     * Both sets are empty until applyVariables clones them from their layouts, so setBottomState
     * must not run before that.
     */
    private val fullStateSet: ConstraintSet = ConstraintSet()
    private val halfStateSet: ConstraintSet = ConstraintSet()

    /**
     * Starts true, letting back on the manage preferences screen behave normally; when false, that
     * screen shows the back dialog instead.
     */
    private var backEnabled: Boolean = true

    /** Whether deny all is offered on the notice, and on the manager screens. */
    val denyAllNoticeEnabled: Boolean
        get() = ConfigHolder.configuration?.uiConfig?.globalUiConfig?.denyAllNoticeEnabled == true
    /**
     * As with the notice flag, a null anywhere along the chain, starting with an unset
     * configuration, reads as false.
     */
    val denyAllManagerEnabled: Boolean
        get() = ConfigHolder.configuration?.uiConfig?.globalUiConfig?.denyAllManagerEnabled == true

    /** True when the screen shown was opened from the notice. */
    val backToNoticeVisible: Boolean
        get() = navController?.previousBackStackEntry?.destination?.id == R.id.noticeScreen

    /** The close button: saves the choices as they stand and leaves. */
    fun handleCloseClick() {
        // The flag must be set before the save, because the save callback reads it to choose
        // EXIT_BUTTON_CLICKED.
        exitClicked = true
        saveAndExitGetConsent()
    }

    /**
     * The setup helpers take the screen as a parameter and, being inside the class, can reach its
     * private fields.
     */
    companion object {
        const val CALLBACK_CODE = 0

        /**
         * Needs binding already set and the host fragment present: the cast is to a non-null type,
         * so a missing fragment throws here.
         */
        fun applyVariables(screen: ParentHomeScreen) {
            // Cloning must come before the setBottomState call below, which applies one of these
            // two sets.
            screen.fullStateSet.clone(screen, R.layout.lr_privacy_manager_bottom_parent_full_state)
            screen.halfStateSet.clone(screen, R.layout.lr_privacy_manager_bottom_parent_half_state)

            // isFullState starts true, so the first call animates to the full-state constraints.
            screen.setBottomState(screen.isFullState)

            //set listener for destination changed
            val navHostFragment = screen.supportFragmentManager?.findFragmentById(R.id.lrNavigationHostFragment) as NavHostFragment
            val navController = navHostFragment.navController
            screen.navController = navController
            // navController is stored before the listener is added, so getScreenType and
            // backToNoticeVisible can already read the destination.
            navController.addOnDestinationChangedListener(HomeDestinationChangedListener(screen))

            screen.binding.clHomeScreenNavigation.pmSecondTv.setOnClickListener {
                screen.userClickedAccept()
            }

            screen.binding.pmHsHeaderLayout.pmHeaderCloseIv.setOnClickListener {
                screen.handleCloseClick()
            }

            //set listeners for textViews to notify that they are ready to be measured
            screen.binding.clHomeScreenNavigation.pmSecondTv.setNotifyListener {
                screen.secondTvReady = true

                if (screen.firstTvReady && screen.thirdTvReady) {
                    minimizeTextSizes(screen)
                }
            }
            screen.binding.clHomeScreenNavigation.pmFirstTv.setNotifyListener {
                screen.firstTvReady = true

                if (screen.secondTvReady && screen.thirdTvReady) {
                    minimizeTextSizes(screen)
                }
            }

            screen.binding.clHomeScreenNavigation.pmThirdTv.setNotifyListener {
                screen.thirdTvReady = true

                if (screen.firstTvReady && screen.secondTvReady) {
                    minimizeTextSizes(screen)
                }
            }

            //apply styling
            ConfigHolder.uiConfig?.let {

                //dark theme logic
                if (d_2.w(it.headerColor)) {
                    // The dark close icon replaces the default only when d_2.w accepts
                    // headerColor; the same test decides the status bar flag below.
                    screen.binding.pmHsHeaderLayout.pmHeaderCloseIv.setImageResource(R.drawable.lr_privacy_manager_ic_close_24px_dark)
                }

                if (ConfigHolder.configuration?.uiConfig?.globalUiConfig?.headerShowLogo == true) {
                    screen.binding.pmHsHeaderLayout.pmHeaderLogoIv.visibility = View.VISIBLE

                    // The outer coroutine runs on main; async moves the network read and decoding
                    // to IO; await suspends without blocking the main thread; setImageBitmap then
                    // runs back on main.
                    CoroutineScope(Dispatchers.Main).launch {
                        try {
                            // Launch image decoding in the background using Dispatchers.IO
                            val decodedBitmap = CoroutineScope(Dispatchers.Main).async(Dispatchers.IO) {

                                // A CoroutineScope receiver gives this lambda no it of its own, so
                                // it here is the uiConfig from the enclosing let; a null
                                // headerLogoUrl yields a null bitmap, which clears the image.
                                it.headerLogoUrl?.let { logoUrl ->
                                    URL(logoUrl).openStream().use { inputStream ->
                                        BitmapFactory.decodeStream(inputStream)
                                    }
                                }
                            }.await()

                            screen.binding.pmHsHeaderLayout.pmHeaderLogoIv.setImageBitmap(decodedBitmap)
                        } catch (e: Exception) {
                            // Any failure to open, read or decode the URL lands here with its
                            // message, so the logo stays as it was and setup goes on.
                            m_2.v(this, "Error occurred while loading logo image. ${e.localizedMessage}")
                        }
                    }
                }

                d_2.t(screen.binding.pmHsParentLayout, it.backgroundColor)
                d_2.t(screen.binding.clHomeScreenNavigation.root, it.backgroundColor)
                d_2.t(screen.binding.pmHsHeaderLayout.root, it.headerColor)
                d_2.l(screen.binding.clHomeScreenNavigation.pmHsFirstNavLink, it.navigationLinkFontColor)
                d_2.l(screen.binding.clHomeScreenNavigation.pmHsSecondNavLink, it.navigationLinkFontColor)

                // Color.parseColor throws IllegalArgumentException on text it cannot read; the
                // catch keeps the rest of the styling running, and a null or blank headerColor
                // skips the parse.
                try {
                    if (it.headerColor.isNullOrBlank().not()) {
                        screen.window?.statusBarColor = Color.parseColor(it.headerColor)
                        screen.window?.navigationBarColor = Color.parseColor(it.headerColor)
                    }
                    // Check if the status bar color is dark or light
                    if (d_2.w(it.headerColor)) {
                        // Set the status bar icons to dark
                        screen.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    }
                } catch (e: IllegalArgumentException) {
                    m_2.d(screen, "Status bar color error: $e")
                } catch (e: NullPointerException) {
                    m_2.d(screen, "Status bar color null: $e")
                }

                d_2.G(screen.binding.clHomeScreenNavigation.pmSecondTv, it.acceptButton?.textColor)

                // current gives the drawable for the view's present state; if it is not a
                // GradientDrawable, as? gives null and the color, stroke and radius steps below
                // are all skipped.
                val acceptBackground = screen.binding.clHomeScreenNavigation.pmSecondTv.background.current as? GradientDrawable

                try {
                    // Each color is parsed only when its text is non-blank; the stroke width 1 is
                    // in pixels, as is the radius from getDimension.
                    if (ConfigHolder.uiConfig?.acceptButton?.bgColor.isNullOrBlank()
                            .not() && acceptBackground != null
                    ) {
                        acceptBackground.setColor(Color.parseColor(ConfigHolder.uiConfig?.acceptButton?.bgColor))
                    }

                    if (ConfigHolder.uiConfig?.acceptButton?.strokeColor.isNullOrBlank().not() && acceptBackground != null
                    ) {
                        acceptBackground.setStroke(1, Color.parseColor(ConfigHolder.uiConfig?.acceptButton?.strokeColor))
                    }

                    acceptBackground?.setCornerRadius(screen.resources.getDimension(R.dimen.lr_privacy_manager_border_radius))
                } catch (e: IllegalArgumentException) {
                    m_2.d(screen, "Accept all btn color error: $e")
                } catch (e: Exception) {
                    m_2.i(screen, "Error occurred during setting accept button.")
                }

                // The three views take the accept, save and exit, and deny text colors, which
                // fixes which button is which in the bar.
                d_2.j(screen.binding.clHomeScreenNavigation.pmSecondTv, it.acceptButton?.textColor)
                d_2.j(screen.binding.clHomeScreenNavigation.pmThirdTv, it.saveAndExitButton?.textColor)
                d_2.j(screen.binding.clHomeScreenNavigation.pmFirstTv, it.denyButton?.textColor)

                // Shadow is applied only when the flag is set in config; a null flag leaves the
                // view as it is, unlike setManageSettingsStyle, which passes false for null.
                it.acceptButton?.showShadow?.let { showShadow ->
                    d_2.n(screen.binding.clHomeScreenNavigation.pmSecondTv, showShadow)
                }
                it.denyButton?.showShadow?.let { showShadow ->
                    d_2.n(screen.binding.clHomeScreenNavigation.pmFirstTv, showShadow)
                }
                it.saveAndExitButton?.showShadow?.let { showShadow ->
                    d_2.n(screen.binding.clHomeScreenNavigation.pmThirdTv, showShadow)
                }
            }

            // Nav links get the bold font name and the three buttons the semi-bold one; a missing
            // androidCustomFont passes null for each.
            ConfigHolder.configuration?.uiConfig?.globalUiConfig?.let {
                d_2.u(screen.binding.clHomeScreenNavigation.pmHsFirstNavLink, it.androidCustomFont?.androidBoldFontName)
                d_2.u(screen.binding.clHomeScreenNavigation.pmHsSecondNavLink, it.androidCustomFont?.androidBoldFontName)

                d_2.u(screen.binding.clHomeScreenNavigation.pmFirstTv, it.androidCustomFont?.androidSemiBoldFontName)
                d_2.u(screen.binding.clHomeScreenNavigation.pmSecondTv, it.androidCustomFont?.androidSemiBoldFontName)
                d_2.u(screen.binding.clHomeScreenNavigation.pmThirdTv, it.androidCustomFont?.androidSemiBoldFontName)
            }

            // Only the accept button gets its text here; null accessibility strings become empty
            // descriptions.
            ConfigHolder.langLocalization?.let { it ->
                screen.binding.clHomeScreenNavigation.pmSecondTv.text = it.acceptAll
                screen.binding.clHomeScreenNavigation.pmSecondTv.contentDescription = it.accessibilityAccept ?: ""
                screen.binding.clHomeScreenNavigation.root.contentDescription = it.accessibilityWindow ?: ""
                screen.binding.pmHsHeaderLayout.pmHeaderCloseIv.contentDescription = it.accessibilityClose ?: ""
            }
        }

        /**
         * textSize is in pixels, so the minimum is set back with COMPLEX_UNIT_PX, for example 42,
         * 36 and 39 px all become 36 px; since sizes only shrink, running it again leaves them
         * equal.
         */
        fun minimizeTextSizes(screen: ParentHomeScreen) {
            val firstTvLen = screen.binding.clHomeScreenNavigation.pmFirstTv.textSize
            val secondTvLen = screen.binding.clHomeScreenNavigation.pmSecondTv.textSize
            val thirdTvLen = screen.binding.clHomeScreenNavigation.pmThirdTv.textSize
            val minLen = minOf(firstTvLen, secondTvLen, thirdTvLen)

            screen.binding.clHomeScreenNavigation.pmFirstTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, minLen)
            screen.binding.clHomeScreenNavigation.pmSecondTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, minLen)
            screen.binding.clHomeScreenNavigation.pmThirdTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, minLen)
        }
    }

    /**
     * beginDelayedTransition must come before applyTo so the constraint change is animated; true
     * picks the full set and false the half set.
     */
    fun setBottomState(state: Boolean) {
        val clNavigation = binding.clHomeScreenNavigation.root

        TransitionManager.beginDelayedTransition(clNavigation)
        if (state) {
            fullStateSet.applyTo(clNavigation)
        } else {
            halfStateSet.applyTo(clNavigation)
        }
    }

    /**
     * Same steps as the accept button's styling, with deny config: an unreadable color stops the
     * try, and a non-GradientDrawable background skips all drawable steps; no shadow is set here.
     */
    fun setDenyButtonStyle(button: AutoFitTextView) {
        val background = button.background.current as? GradientDrawable

        try {
            if (ConfigHolder.uiConfig?.denyButton?.bgColor.isNullOrBlank().not() && background != null) {
                background.setColor(Color.parseColor(ConfigHolder.uiConfig?.denyButton?.bgColor))
            }

            if (ConfigHolder.uiConfig?.denyButton?.strokeColor.isNullOrBlank().not() && background != null
            ) {
                background.setStroke(1, Color.parseColor(ConfigHolder.uiConfig?.denyButton?.strokeColor))
            }

            background?.setCornerRadius(resources.getDimension(R.dimen.lr_privacy_manager_border_radius))
        } catch (e: IllegalArgumentException) {
            m_2.d(this, "Deny btn color error: $e")
        } catch (e: Exception) {
            m_2.i(this, "Error occurred during setting deny button.")
        }

        d_2.G(button, ConfigHolder.uiConfig?.denyButton?.textColor)
    }

    /**
     * Any destination other than the notice, including a null navController or destination, gives
     * 2; the value is passed to Sdk.saveConsent and Sdk.denyAll.
     */
    fun getScreenType(): Int {
        var type = 2 // 1 is notice screen, 2 is any other screen
        val destinationID = navController?.currentDestination?.id

        when (destinationID) {
            R.id.noticeScreen -> {
                type = 1
            }
        }

        return type
    }

    /**
     * Unlike the deny and save and exit stylers, this one also sets the shadow, treating a missing
     * showShadow as false.
     */
    fun setManageSettingsStyle(button: AutoFitTextView) {
        val background = button.background.current as? GradientDrawable

        try {
            if (ConfigHolder.uiConfig?.manageSettingsBtn?.bgColor.isNullOrBlank().not() && background != null
            ) {
                background.setColor(Color.parseColor(ConfigHolder.uiConfig?.manageSettingsBtn?.bgColor))
            }

            if (ConfigHolder.uiConfig?.manageSettingsBtn?.strokeColor.isNullOrBlank()
                    .not() && background != null
            ) {
                background.setStroke(1, Color.parseColor(ConfigHolder.uiConfig?.manageSettingsBtn?.strokeColor))
            }

            background?.setCornerRadius(resources.getDimension(R.dimen.lr_privacy_manager_border_radius))
        } catch (e: IllegalArgumentException) {
            m_2.d(this, "Save and exit btn color error: $e")
        } catch (e: Exception) {
            m_2.i(this, "Error occurred during setting manage settings button.")
        }

        d_2.n(button, ConfigHolder.uiConfig?.manageSettingsBtn?.showShadow == true)
        d_2.G(button, ConfigHolder.uiConfig?.manageSettingsBtn?.textColor)
    }

    /**
     * Same pattern as setDenyButtonStyle, reading saveAndExitButton config.
     */
    fun setSaveAndExitStyle(button: AutoFitTextView) {
        val background = button.background.current as? GradientDrawable

        try {
            if (ConfigHolder.uiConfig?.saveAndExitButton?.bgColor.isNullOrBlank().not() && background != null
            ) {
                background.setColor(Color.parseColor(ConfigHolder.uiConfig?.saveAndExitButton?.bgColor))
            }

            if (ConfigHolder.uiConfig?.saveAndExitButton?.strokeColor.isNullOrBlank()
                    .not() && background != null
            ) {
                background.setStroke(1, Color.parseColor(ConfigHolder.uiConfig?.saveAndExitButton?.strokeColor))
            }

            background?.setCornerRadius(resources.getDimension(R.dimen.lr_privacy_manager_border_radius))
        } catch (e: IllegalArgumentException) {
            m_2.d(this, "Save and exit btn color error: $e")
        } catch (e: Exception) {
            m_2.i(this, "Error occurred during setting save and exit button.")
        }

        d_2.G(button, ConfigHolder.uiConfig?.saveAndExitButton?.textColor)
    }

    /**
     * Builds ConsentData from the selections held in ConfigHolder, may add purpose 1 per the
     * purpose-one treatment, then saves and finishes.
     */
    fun saveAndExitGetConsent() {
        val settings = ConsentSettings(
            ConfigHolder.consentFlag,
            ConfigHolder.consentSubFlag
        )
        val consentData = ConsentData(
            ConfigHolder.allowedPurposes,
            ConfigHolder.legitimatePurposes,
            ConfigHolder.allowedFeatures,
            ConfigHolder.allowedVendors,
            ConfigHolder.legitimateVendors,
            settings
        )
        var iabConsentNeeded = false
        // A missing configuration or flag reads as false and skips the purpose 1 handling
        // entirely.
        val purposeOneFlag = ConfigHolder.configuration?.consentDataConfig?.purposeOneTreatment ?: false

        if (purposeOneFlag) {
            // Collects ids of vendors that list purpose 1; a null vendor list makes vendorIds
            // null, so the loop below does nothing.
            val vendorIds = ConfigHolder.vendorList?.vendorsList?.filter { s ->
                s.purposes?.contains(1) == true
            }
                ?.map { s ->
                    s.id
                }

            // iabConsentNeeded becomes true when any collected id is in allowedVendors.
            vendorIds?.forEach {
                if (ConfigHolder.allowedVendors.contains(it)) {
                    iabConsentNeeded = true
                    return@forEach
                }

            }

            if (iabConsentNeeded.not() && (ConfigHolder.hasPurpose(1))) {
                // purpose 1 also counts when it is set and the consent flag is on
                if (ConfigHolder.consentFlag) {
                    iabConsentNeeded = true
                }
            }

            // Example: vendors 5 and 8 list purpose 1 and allowedVendors holds 8, so 1 is added;
            // if neither is allowed, 1 is added only when hasPurpose(1) and consentFlag are both
            // true.
            if (iabConsentNeeded) {
                consentData.purposesAllowed.add(1)
            }
        }

        // Read while navController still points at the current screen, before finish.
        val screenType = getScreenType()

        // Launch a coroutine on the main thread
        CoroutineScope(Dispatchers.Main).launch {
            // The callback ignores result and error, so the click event and then
            // USER_ACTION_COMPLETE are tracked whether the save worked or not.
            Sdk.saveConsent(
                object : ConsentCallback {
                    override fun onResult(result: Boolean, error: SdkException?) {
                        if (exitClicked) {
                            Sdk.trackEvent(LREvent.EXIT_BUTTON_CLICKED)
                        } else if (saveAndExitClicked) {
                            Sdk.trackEvent(LREvent.SAVE_AND_EXIT_BUTTON_CLICKED)
                        }

                        Sdk.trackEvent(LREvent.USER_ACTION_COMPLETE)
                    }
                },
                consentData,
                screenType,
                eventOrigin = EventOrigin.MANAGER
            )
        }

        // Dispatchers.Main posts the launched block, so finish runs before saveConsent starts; the
        // consent data was already built from ConfigHolder above.
        this.finish()
    }

    /**
     * Title, body and button text pass to the dialog as is, even when null; the font falls back to
     * an empty name.
     */
    fun showBackButtonDialog() {
        val dialogTitle = ConfigHolder.langLocalization?.backButtonDialogTitle
        val dialogDescription = ConfigHolder.langLocalization?.backButtonDialogBody
        val continueBtnText = ConfigHolder.langLocalization?.backButtonDialogButton
        val accentColor = if (darkMode) {
            ConfigHolder.configuration?.uiConfig?.darkMode?.accentFontColor
        } else {
            ConfigHolder.configuration?.uiConfig?.normalMode?.accentFontColor
        }
        val headerColor = if (darkMode) ConfigHolder.configuration?.uiConfig?.darkMode?.headerColor else ConfigHolder.configuration?.uiConfig?.normalMode?.headerColor
        val customFont = ConfigHolder.configuration?.uiConfig?.globalUiConfig?.androidCustomFont?.androidRegularFontName ?: ""
        BackButtonDialog(this, dialogTitle, dialogDescription, continueBtnText, accentColor, headerColor, customFont).show()
    }

    /**
     * When the dialog is turned off, deny runs at once; when it is on but localization is null,
     * the method returns and nothing happens.
     */
    fun showDenyAllDialog() {
        val isFeatureSupported = ConfigHolder.configuration?.uiConfig?.globalUiConfig?.denyAllDialogEnabled ?: false

        if (isFeatureSupported.not()) {
            userClickedDeny()
            return
        }

        val langLocalization = ConfigHolder.langLocalization ?: return

        val title = langLocalization.denyAll ?: ""

        val description = langLocalization.denyAllDescription ?: ""

        val confirmBtnText = langLocalization.deny ?: ""

        val cancelBtnText = langLocalization.cancel ?: ""

        val accentColor = if (darkMode) {
            ConfigHolder.configuration?.uiConfig?.darkMode?.accentFontColor
        } else {
            ConfigHolder.configuration?.uiConfig?.normalMode?.accentFontColor
        }
        val headerColor = if (darkMode) ConfigHolder.configuration?.uiConfig?.darkMode?.headerColor else ConfigHolder.configuration?.uiConfig?.normalMode?.headerColor
        val customFont = ConfigHolder.configuration?.uiConfig?.globalUiConfig?.androidCustomFont?.androidRegularFontName ?: ""
        // The lambda given to ConfirmDialog is what calls userClickedDeny.
        ConfirmDialog(this, title, description, confirmBtnText, cancelBtnText, accentColor, headerColor, customFont) {
            userClickedDeny()
        }.show()
    }

    /**
     * When the dialog is off, the flag is set and consent saved directly; unlike
     * showDenyAllDialog, null localization gives empty strings rather than an early return.
     */
    fun showSaveAndExitDialog() {
        val isFeatureSupported = ConfigHolder.configuration?.uiConfig?.globalUiConfig?.saveAndExitDialogEnabled ?: false

        if (isFeatureSupported.not()) {
            saveAndExitClicked = true
            saveAndExitGetConsent()
            return
        }

        val title = ConfigHolder.langLocalization?.let {
            it.exitButtonBoxTitle ?: ""
        } ?: ""

        val description = ConfigHolder.langLocalization?.let {
            it.exitButtonBoxDescription ?: ""
        } ?: ""

        val confirmBtnText = ConfigHolder.langLocalization?.let {
            it.ok ?: ""
        } ?: ""

        val cancelBtnText = ConfigHolder.langLocalization?.let {
            it.cancel ?: ""
        } ?: ""

        val accentColor = if (darkMode) {
            ConfigHolder.configuration?.uiConfig?.darkMode?.accentFontColor
        } else {
            ConfigHolder.configuration?.uiConfig?.normalMode?.accentFontColor
        }
        val headerColor = if (darkMode) ConfigHolder.configuration?.uiConfig?.darkMode?.headerColor else ConfigHolder.configuration?.uiConfig?.normalMode?.headerColor
        val customFont = ConfigHolder.configuration?.uiConfig?.globalUiConfig?.androidCustomFont?.androidRegularFontName ?: ""
        ConfirmDialog(this, title, description, confirmBtnText, cancelBtnText, accentColor, headerColor, customFont) {
            // Only this dialog path clears Sdk.isForeground before saving; the direct path above
            // leaves it to onStop.
            Sdk.isForeground = false
            saveAndExitClicked = true
            saveAndExitGetConsent()
        }.show()
    }

    /**
     * Passes null consent data, with the screen type taken before finish; the callback tracks its
     * events whatever the result.
     */
    fun userClickedAccept() {
        val type: Int = getScreenType()

        // Launch a coroutine on the main thread
        CoroutineScope(Dispatchers.Main).launch {
            Sdk.saveConsent(
                object : ConsentCallback {
                    override fun onResult(result: Boolean, error: SdkException?) {
                        Sdk.trackEvent(LREvent.ACCEPT_ALL_BUTTON_CLICKED)
                        Sdk.trackEvent(LREvent.USER_ACTION_COMPLETE)
                    }
                },
                null,
                type,
                eventOrigin = EventOrigin.MANAGER
            )
        }

        this.finish()
    }

    fun userClickedDeny() {
        // Read before finish, while the current destination is still set.
        val type: Int = getScreenType()

        // Launch a coroutine on the main thread
        CoroutineScope(Dispatchers.Main).launch {
            Sdk.denyAll(
                object : ConsentCallback {
                    override fun onResult(result: Boolean, error: SdkException?) {
                        Sdk.trackEvent(LREvent.DENY_ALL_BUTTON_CLICKED)
                        Sdk.trackEvent(LREvent.USER_ACTION_COMPLETE)
                    }
                },
                type,
                eventOrigin = EventOrigin.MANAGER
            )
        }

        this.finish()
    }

    /**
     * The notice always shows the back dialog; manage preferences depends on backEnabled; other
     * destinations, and a null one, use the default back handling.
     */
    override fun onBackPressed() {
        val destinationID = navController?.currentDestination?.id

        when (destinationID) {
            R.id.noticeScreen -> {
                showBackButtonDialog()
            }
            R.id.managePreferencesScreen -> {
                if (backEnabled) {
                    super.onBackPressed()
                } else {
                    showBackButtonDialog()
                }
            }
            else -> {
                super.onBackPressed()
            }
        }
    }

    override fun onResult(result: Boolean, error: SdkException?) {
        // No impl.
    }

    /**
     * darkMode is read first so the dialogs shown later pick the right palette; the layout is
     * inflated with no parent and then bound.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        darkMode = d_2.p(applicationContext)

        // inflate parent layout with all the nested elements
        val inflatedView = layoutInflater.inflate(R.layout.lr_privacy_manager_activity_home_screen, null, false)

        // set content view to inflated parent layout
        binding = HomeScreenBinding.bind(inflatedView)
        setContentView(binding.root)

        // The two flags are shared by both sign-in objects, passed in swapped order, and the
        // vendor list one is always called before the config one.
        val vendorListDone = Ref.BooleanRef()
        val configDone = Ref.BooleanRef()

        val signInVendorListCb = SignInAction(this, vendorListDone, configDone)

        // Sdk.isReady is checked once per callback; when it is false, each step reports its own
        // error and passes null with that error to the callback.
        if (Sdk.isReady.not()) {
            Sdk.reportError(SdkException("Error while fetching global vendor list. SDK not ready yet."))
            signInVendorListCb.onResult(null, SdkException("Error while fetching global vendor list. SDK not ready yet."))
        } else {
            signInVendorListCb.onResult(Sdk.vendorListResult?.vendorList, null)
        }
        val signInConfigCb = SignInSubscriber(this, configDone, vendorListDone)

        if (Sdk.isReady.not()) {
            Sdk.reportError(SdkException("Configuration can not be fetched until SDK is ready."))
            signInConfigCb.onResult(null, SdkException("Configuration can not be fetched until SDK is ready."))
        } else {
            signInConfigCb.onResult(Sdk.configResult?.configuration, null)
        }
    }

    /**
     * Clears every ConfigHolder cache listed here, so later users of ConfigHolder find these
     * values null until something sets them again.
     */
    override fun onDestroy() {
        super.onDestroy()
        navController = null
        ConfigHolder.uiConfig = null
        ConfigHolder.langLocalization = null
        ConfigHolder.configuration = null
        ConfigHolder.vendorList = null
        ConfigHolder.sessionCache = null
        ConfigHolder.sessionState = null
    }

    override fun onStart() {
        super.onStart()
        // isForeground stays true from onStart to onStop, apart from the save and exit dialog
        // path, which clears it early.
        Sdk.isForeground = true
    }

    override fun onStop() {
        super.onStop()
        Sdk.isForeground = false
    }
}
