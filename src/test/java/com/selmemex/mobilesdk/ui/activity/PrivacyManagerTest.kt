/*
 * Drives the consent manager screens end to end. The consent SDK is started against the
 * StandInServer, ParentHomeScreen is built by Robolectric, and the tests click through the notice,
 * manage-preferences, details and privacy-information screens. open resets ConfigHolder to an
 * empty ConsentData before Sdk.init, so each start holds no choice unless the SDK saved one.
 * waitFor and idle poll while running main-looper work. Saved choices are read back through
 * ConsentStore and through the server's consent dauLogs and auditLogs arrays.
 */
package com.selmemex.mobilesdk.ui.activity

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.consent.storage.ConfigurationStorage
import app.privacy.ui.SwitchGroupAdapter
import com.google.gson.JsonArray
import com.melvodex.base.network.action.StandIn
import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.model.ConsentData
import com.selmemex.mobilesdk.ui.fragment.ManagePreferencesScreen
import config.ConfigHolder
import config.ConsentStore
import databinding.view
import consent.ConsentSettings
import core.Sdk
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import start.HostRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import viewholder.PurposeViewHolder
import java.time.Duration

/** The consent manager, opened as the app would, against the stand-in consent service. */
@RunWith(HostRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class PrivacyManagerTest {
    @get:Rule
    val standIn = StandIn()

    private lateinit var screen: ParentHomeScreen
    /**
     * A getter that reads through screen, so it must not be used before open sets screen. After a
     * second open it points at the new activity's views.
     */
    private val bar get() = screen.binding.clHomeScreenNavigation

    /**
     * Reads a named array, such as dauLogs or auditLogs, under the consent object of the server
     * state.
     */
    private fun logs(stream: String): JsonArray = standIn.server.state.getAsJsonObject("consent").getAsJsonArray(stream)

    /**
     * Runs the main-looper tasks due within the next 100 ms of the looper's clock, so posts
     * delayed inside that window also run.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /**
     * Up to 500 rounds of a 10 ms sleep and an idle, about 5 seconds of wall time. It returns as
     * soon as done holds and fails the test otherwise.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(500) {
            if (done()) return
            Thread.sleep(10)
            idle()
        }
        fail("timed out")
    }

    /** Starts the consent SDK (its saved choice, else none) and opens the manager. */
    private fun open(firstStart: Boolean = true) {
        // The reset runs on every open, so what the screen shows comes from Sdk.init and what the
        // SDK saved, not from an earlier test's ConfigHolder.
        ConfigHolder.apply(ConsentData(mutableSetOf(), mutableSetOf(), mutableSetOf(), mutableSetOf(), mutableSetOf(), ConsentSettings(false, false)))
        Sdk.init(RuntimeEnvironment.getApplication(), standIn.server.baseUrl + "/")
        // Only a first start waits for one dauLogs entry; a reopen in the same test skips this
        // wait.
        if (firstStart) waitFor { logs("dauLogs").size() == 1 }
        // setup takes the activity through create, start and resume; idle then lets the nav host
        // settle on its first destination.
        screen = Robolectric.buildActivity(ParentHomeScreen::class.java).setup().get()
        idle()
    }

    /**
     * The !! calls throw if there is no nav controller or no current destination yet, which fails
     * the test at that point.
     */
    private fun destination() = screen.navController!!.currentDestination!!.id

    /**
     * Finds the nav host by id and returns the child fragment it marks as primary, which is the
     * destination being shown.
     */
    private fun shown(): Fragment =
        (screen.supportFragmentManager.findFragmentById(R.id.lrNavigationHostFragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    private fun manage() = shown() as ManagePreferencesScreen

    /** Row [position] of manage preferences' tab [page]. */
    private fun row(page: Int, position: Int): SwitchGroupAdapter.SwitchGroupViewHolder {
        // The tab is clicked first so its page's fragment exists and its list is laid out before
        // rows are looked up.
        manage().tabs[page].performClick()
        idle()
        // The page fragment is taken by index from the child fragment manager, so the tab index
        // and the fragment index must line up.
        val list = manage().childFragmentManager.fragments[page].view as RecyclerView
        return list.findViewHolderForAdapterPosition(position) as SwitchGroupAdapter.SwitchGroupViewHolder
    }

    private fun saveAndWait(button: View) {
        button.performClick()
        // Waits for the first auditLogs entry, so it only fits a test's first save; a later save
        // must wait for a larger count, as in theHeadersCloseKeepsTheChoiceAsItStands.
        waitFor { logs("auditLogs").size() == 1 }
    }

    @Test
    fun firstStartFetchesTheConfigurationAndVendorListAndShowsTheNotice() {
        open()
        // Nothing is saved yet, so the first destination is the notice.
        assertEquals(R.id.noticeScreen, destination())
        assertEquals("We value your privacy", screen.window.decorView.view<TextView>(R.id.noticeTitleTv).text.toString())
        assertEquals(listOf("Deny all", "Accept all", "Manage settings"), listOf(bar.pmFirstTv, bar.pmSecondTv, bar.pmThirdTv).map { it.text.toString() })
        // The version comes from the vendor list that the SDK fetched from the server at start.
        assertEquals(42, ConfigHolder.vendorList?.vendorListVersion)
        // The configuration is kept for a start without the service.
        waitFor { runBlocking { ConfigurationStorage(screen).getConfiguration() } != null }
    }

    @Test
    fun acceptAllSavesEveryPurposeAndVendor() {
        open()
        // pmSecondTv is the middle button, labelled Accept all as the first test shows.
        saveAndWait(bar.pmSecondTv)
        // Saving finishes the activity.
        assertTrue(screen.isFinishing)
        val saved = ConsentStore.consentData!!.load()!!
        // Accept all stores every id from the server data: purposes 1 to 3, feature 1 and vendors
        // 7 and 12, with 12 also stored under legitimate interest.
        assertEquals(setOf(1, 2, 3), saved.purposesAllowed)
        assertEquals(setOf(1), saved.featuresAllowed)
        assertEquals(setOf(7, 12), saved.vendorsAllowed)
        assertEquals(setOf(12), saved.vendorsLegitimate)
        // The audit log tells the notice (screen type 1) and the same choice.
        assertEquals(1, logs("auditLogs")[0].asJsonObject["screenType"].asInt)
    }

    @Test
    fun denyAllSavesNothingAllowed() {
        open()
        // pmFirstTv is the Deny all button.
        saveAndWait(bar.pmFirstTv)
        val saved = ConsentStore.consentData!!.load()!!
        assertTrue(saved.purposesAllowed.isEmpty() && saved.vendorsAllowed.isEmpty() && saved.featuresAllowed.isEmpty())
    }

    @Test
    fun theHeadersCloseKeepsTheChoiceAsItStands() {
        open()
        // The first open plus Accept all leave one audit entry, so the close below must produce
        // the second.
        saveAndWait(bar.pmSecondTv)
        open(firstStart = false)
        // Closing from the header saves again: the wait is for audit entry two, and the purposes
        // stay as Accept all set them.
        screen.binding.pmHsHeaderLayout.pmHeaderCloseIv.performClick()
        waitFor { logs("auditLogs").size() == 2 }
        assertEquals(setOf(1, 2, 3), ConsentStore.consentData!!.load()!!.purposesAllowed)
    }

    @Test
    fun managePreferencesSavesTheSwitchedPurposesAndVendors() {
        open()
        // The third button, Manage settings, opens manage preferences; after a switch changes, its
        // label becomes Save and exit.
        bar.pmThirdTv.performClick()
        idle()
        assertEquals(R.id.managePreferencesScreen, destination())
        // Row positions follow ids in order, as the asserts show: purpose rows 0 and 2 give
        // purposes 1 and 3, and vendor row 0 on page 1 gives vendor 7.
        row(0, 0).groupSwitch.performClick()
        row(0, 2).groupSwitch.performClick()
        row(1, 0).groupSwitch.performClick()
        assertEquals("Save and exit", bar.pmThirdTv.text.toString())
        saveAndWait(bar.pmThirdTv)
        val saved = ConsentStore.consentData!!.load()!!
        assertEquals(setOf(1, 3), saved.purposesAllowed)
        assertEquals(setOf(7), saved.vendorsAllowed)

        // Opened again, the manager shows the saved choice.
        open(firstStart = false)
        bar.pmThirdTv.performClick()
        idle()
        // On reopening, page 0's four rows come back on, off, on, off, and on page 1 only vendor
        // row 0 is on.
        assertEquals(listOf(true, false, true, false), (0..3).map { row(0, it).groupSwitch.isChecked })
        assertEquals(listOf(true, false), (0..1).map { row(1, it).groupSwitch.isChecked })
    }

    @Test
    fun vendorAndPurposeDetailsOpenFromManagePreferences() {
        open()
        bar.pmThirdTv.performClick()
        idle()
        // layoutParentGroup is the row body, not its switch, so clicking it opens details instead
        // of changing the choice.
        row(1, 0).layoutParentGroup.performClick()
        idle()
        assertEquals(R.id.vendorsDetailsScreen, destination())
        // The back control on vendor details is labelled with the vendor's name, here the one in
        // vendor row 0.
        val back = screen.window.decorView.view<TextView>(R.id.vendorBackTv)
        assertEquals("Harbor Ads", back.text.toString())
        back.performClick()
        idle()
        row(0, 1).layoutParentGroup.performClick()
        idle()
        assertEquals(R.id.purposeDetailsScreen, destination())
        val list = shown().view as RecyclerView
        // Position 0 is the purpose's head row with its description; position 1 is the vendors
        // row.
        val head = list.findViewHolderForAdapterPosition(0) as PurposeViewHolder
        assertEquals("Ads may be chosen from limited data such as the content viewed.", head.descriptionTextView.text.toString())
        // The vendors row lists those asking for the purpose, by consent or legitimate interest.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()
        // The count is read after the vendors row was clicked, so it includes what that click
        // opened.
        assertEquals(4, list.adapter!!.itemCount)
    }

    @Test
    fun privacyInformationAndBackToTheNotice() {
        open()
        bar.pmThirdTv.performClick()
        idle()
        // backTv shows on manage preferences and is used at the end to return to the notice.
        assertEquals(View.VISIBLE, bar.backTv.visibility)
        bar.privacyInfoTv.performClick()
        idle()
        assertEquals(R.id.privacyInformationScreen, destination())
        // Purposes, the special feature, the vendors and the audit id; the audit row opens to the id.
        val list = shown().view as RecyclerView
        // Six rows before the audit row opens; clicking row 5 adds position 6, which holds the id.
        assertEquals(6, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(5)!!.itemView.performClick()
        idle()
        // The shown id must equal the audit id ConsentStore keeps for the saved data.
        assertEquals(ConsentStore.consentData!!.auditId(), list.findViewHolderForAdapterPosition(6)!!.itemView.view<TextView>(R.id.auditIdText).text.toString())
        // Back pops privacy information to manage preferences, where backTv then returns to the
        // notice.
        screen.onBackPressed()
        idle()
        bar.backTv.performClick()
        idle()
        assertEquals(R.id.noticeScreen, destination())
    }
}
