/*
 * Shows the purpose or special feature picked by the "type" and "id" arguments, through a
 * PrivacyManagerAdapter that calls back into this fragment. A switch callback writes the choice
 * into ConfigHolder's id sets first and then into the adapter, so the two agree. Expanding the
 * vendors row fills it with the vendors whose lists name this id.
 */
package com.selmemex.mobilesdk.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.privacy.ui.PrivacyManagerAdapter
import com.selmemex.mobilesdk.model.VendorAdapterItem
import config.ConfigHolder
import viewholder.ShowHideListener
import viewholder.SwitchListeners

/**
 * A purpose (type 96) or special feature (type 100): its description, its consent switch, for a
 * purpose the legitimate interest switch, and the vendors that use it.
 */
class PurposeDetailsScreen : Fragment(), SwitchListeners, ShowHideListener {
    /**
     * Any type other than 96 is treated as a special feature here, in consentIds and in
     * vendorItems.
     */
    private var type = 96
    private var id = 0
    private lateinit var adapter: PrivacyManagerAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        type = requireArguments().getInt("type")
        id = requireArguments().getInt("id")
        val list = ConfigHolder.vendorList
        // The maps are keyed by the id as text, so the id is converted; an unknown id leaves
        // purpose null, and with it the name and description.
        val purpose = (if (type == 96) list?.purposes else list?.specialFeatures)?.get(id.toString())
        val lang = ConfigHolder.langLocalization
        adapter = PrivacyManagerAdapter(
            type, purpose?.name, purpose?.name, purpose?.description, null, LinkOpener(this), lang, ConfigHolder.uiConfig,
            mutableListOf(VendorAdapterItem(2), VendorAdapterItem(3, id, lang?.vendors)), this, this, regularFont, boldFont,
            true, type == 96, id in consentIds(), id in ConfigHolder.legitimatePurposes, false, false
        )
        return listView(requireContext(), adapter)
    }

    private fun consentIds() = if (type == 96) ConfigHolder.allowedPurposes else ConfigHolder.allowedFeatures

    override fun onConsentChanged(checked: Boolean) {
        switch(consentIds(), id, checked)
        adapter.consentChecked = checked
    }

    override fun onLegitimateInterestChanged(checked: Boolean) {
        switch(ConfigHolder.legitimatePurposes, id, checked)
        adapter.legitimateInterestChecked = checked
    }

    override fun onBackClicked() {
        NavHostFragment.findNavController(this).navigateUp()
    }

    /**
     * The vendor rows are rebuilt on each call, so they show the current allowedVendors; the
     * position after the tapped row goes along with them.
     */
    override fun onShowHide(id: Int, position: Int, show: Boolean) = adapter.updateItems(position + 1, vendorItems(), show)

    // The vendors that ask for this purpose, by consent or legitimate interest, or use this feature.
    private fun vendorItems() = ConfigHolder.vendorList?.vendorsList.orEmpty().filter {
        // For a purpose, a vendor qualifies through either list. For example, a vendor with
        // purposes [1] and legIntPurposes [2] shows under purpose 1 and under purpose 2.
        if (type == 96) id in it.purposes.orEmpty() || id in it.legIntPurposes.orEmpty() else id in it.specialFeatures.orEmpty()
    }.map { VendorAdapterItem(4, it.id, it.name, isTurned = it.id in ConfigHolder.allowedVendors) }
}
