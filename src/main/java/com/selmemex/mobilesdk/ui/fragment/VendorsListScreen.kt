/*
 * Lists every vendor in id order as a switch row of type 101, checked when its id is in
 * ConfigHolder.allowedVendors. A name tap opens VendorsDetailsScreen with the vendor's id. A
 * switch tap flips that id in the set and rebuilds all rows from it.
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
import com.selmemex.mobilesdk.model.SwitchCategory
import config.ConfigHolder

/** The vendors tab: each vendor of the list (type 101) with its consent switch. */
class VendorsListScreen : Fragment(), SwitchGroupAdapter.ItemClickListener {
    private lateinit var adapter: SwitchGroupAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        adapter = switchAdapter(this, true)
        adapter.setCategories(categories())
        return listView(requireContext(), adapter)
    }

    private fun categories() = ConfigHolder.vendorList?.vendorsList.orEmpty()
        .map { SwitchCategory(it.id, 101, it.name, isTurned = it.id in ConfigHolder.allowedVendors) }

    override fun onItemNameClicked(type: Int, id: Int, position: Int) {
        NavHostFragment.findNavController(this).navigate(R.id.vendorsDetailsScreen, bundleOf("id" to id))
    }

    override fun onSwitchItemClicked(type: Int, id: Int, position: Int) {
        // The new state comes from the set: an allowed id is removed and any other id is added.
        switch(ConfigHolder.allowedVendors, id, id !in ConfigHolder.allowedVendors)
        adapter.setCategories(categories())
    }
}
