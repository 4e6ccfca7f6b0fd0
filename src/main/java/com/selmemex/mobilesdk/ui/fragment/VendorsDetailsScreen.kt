/*
 * Builds one vendor's page from the "id" argument and ConfigHolder: a back link titled with the
 * vendor's name, two switches preset from the allowed and legitimate vendor sets, and a read-only
 * list of what the vendor asks for. The three views share one click handler that tells them apart
 * by view id. The switches store their new checked state in ConfigHolder; any other view navigates
 * up.
 */
package com.selmemex.mobilesdk.ui.fragment

import databinding.view
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.d_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selmemex.mobilesdk.R
import config.ConfigHolder

/**
 * A vendor: its consent and legitimate interest switches, and the purposes (type 96), purposes of
 * legitimate interest (type 98) and special features (type 100) it asks for, with their state.
 */
class VendorsDetailsScreen : Fragment(R.layout.lr_privacy_manager_vendors_details_screen) {
    private var vendorId = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        vendorId = requireArguments().getInt("id")
        // An id missing from the list leaves vendor null: the title is empty, the legitimate
        // interest switch is hidden and the list has no rows.
        val vendor = ConfigHolder.vendorList?.vendors?.get(vendorId.toString())
        val lang = ConfigHolder.langLocalization
        val back = view.view<TextView>(R.id.vendorBackTv)
        back.text = vendor?.name
        back.contentDescription = lang?.accessibilityBack ?: ""
        d_2.q(back, "arrow_left")
        val consent = view.view<SwitchCompat>(R.id.vendorConsentSwitch)
        consent.text = lang?.consent
        consent.isChecked = vendorId in ConfigHolder.allowedVendors
        val legInt = view.view<SwitchCompat>(R.id.vendorLegIntSwitch)
        legInt.text = lang?.legitimateInterest
        legInt.isChecked = vendorId in ConfigHolder.legitimateVendors
        // A null list and an empty list both hide the switch.
        legInt.visibility = if (vendor?.legIntPurposes.isNullOrEmpty()) View.GONE else View.VISIBLE
        for (it in listOf(back, consent, legInt)) {
            d_2.G(it, ConfigHolder.uiConfig?.paragraphFontColor)
            d_2.u(it, regularFont)
            it.setOnClickListener { clicked -> handleClick(this, clicked) }
        }
        d_2.m(consent, d_2.p(view.context), view.context)
        d_2.m(legInt, d_2.p(view.context), view.context)
        val list = ConfigHolder.vendorList
        view.view<RecyclerView>(R.id.vendorPurposesList).apply {
            layoutManager = LinearLayoutManager(context)
            // The adapter gets no listener and is not interactive, so the rows only show state.
            // They are filled once here and do not follow later switch changes.
            adapter = switchAdapter(null, false).apply {
                // Rows come grouped: purposes, then legitimate interest purposes (type 98, named
                // from the purposes map), then special features. For example, purposes [1,3] and
                // legIntPurposes [2] give rows 1 and 3 as type 96, then 2 as type 98.
                setCategories(
                    rows(96, list?.purposes, vendor?.purposes.orEmpty(), ConfigHolder.allowedPurposes) +
                        rows(98, list?.purposes, vendor?.legIntPurposes.orEmpty(), ConfigHolder.legitimatePurposes) +
                        rows(100, list?.specialFeatures, vendor?.specialFeatures.orEmpty(), ConfigHolder.allowedFeatures)
                )
            }
        }
    }

    companion object {
        /** The back link returns to the list; the switches set the vendor's consent and legitimate interest. */
        fun handleClick(screen: VendorsDetailsScreen, view: View?) {
            when (view?.id) {
                // A SwitchCompat has already toggled when its click listener runs, so isChecked is
                // the new value.
                R.id.vendorConsentSwitch -> switch(ConfigHolder.allowedVendors, screen.vendorId, (view as SwitchCompat).isChecked)
                R.id.vendorLegIntSwitch -> switch(ConfigHolder.legitimateVendors, screen.vendorId, (view as SwitchCompat).isChecked)
                else -> NavHostFragment.findNavController(screen).navigateUp()
            }
        }
    }
}
