/*
 * Lists every purpose and then every special feature of the cached vendor list as switch rows. A
 * name tap opens PurposeDetailsScreen with the row's type and id. A switch tap flips the id in the
 * matching ConfigHolder set and rebuilds all rows, so the switches show the new state.
 */
package com.selmemex.mobilesdk.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.privacy.ui.SwitchGroupAdapter
import com.selmemex.mobilesdk.R
import config.ConfigHolder

/** The purposes tab: each purpose (type 96) and special feature (type 100) with its switch. */
class PurposesListScreen : Fragment(), SwitchGroupAdapter.ItemClickListener {
    private lateinit var adapter: SwitchGroupAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        adapter = switchAdapter(this, true)
        adapter.setCategories(categories())
        return listView(requireContext(), adapter)
    }

    private fun categories() = ConfigHolder.vendorList.let {
        rows(96, it?.purposes, null, ConfigHolder.allowedPurposes) + rows(100, it?.specialFeatures, null, ConfigHolder.allowedFeatures)
    }

    override fun onItemNameClicked(type: Int, id: Int, position: Int) {
        NavHostFragment.findNavController(this).navigate(R.id.purposeDetailsScreen, bundleOf("type" to type, "id" to id))
    }

    override fun onSwitchItemClicked(type: Int, id: Int, position: Int) {
        val ids = if (type == 96) ConfigHolder.allowedPurposes else ConfigHolder.allowedFeatures
        // The new state comes from the set, not from the switch: an id already present is removed
        // and an absent one is added.
        switch(ids, id, id !in ids)
        adapter.setCategories(categories())
    }
}
