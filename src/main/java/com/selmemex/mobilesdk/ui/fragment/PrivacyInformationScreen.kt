/*
 * Builds the privacy information list from ConfigHolder's cached data: one group per purpose, then
 * one per special feature, each holding its description, followed by a vendors group and an audit
 * id group. The groups go to a PrivacyManager adapter inside the plain RecyclerView from listView,
 * with links handled by LinkOpener.
 */
package com.selmemex.mobilesdk.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.privacy.ui.PrivacyManager
import com.selmemex.mobilesdk.model.Category
import com.selmemex.mobilesdk.model.Description
import com.selmemex.mobilesdk.ui.expandablelist.model.a_2
import config.ConfigHolder

/**
 * Privacy information: each purpose and special feature with its description, the vendors, and the
 * install's audit id.
 */
class PrivacyInformationScreen : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = ConfigHolder.vendorList
        val lang = ConfigHolder.langLocalization
        val groups = ArrayList<a_2>()
        // Purposes come before special features. With no vendor list both are empty, and only the
        // vendors and audit groups remain.
        for (purpose in list?.purposes?.values.orEmpty() + list?.specialFeatures?.values.orEmpty()) {
            groups.add(Category(purpose.name, listOf(Description(purpose.description))))
        }
        groups.add(Category(lang?.vendors, listOf(Description(null)), noticeList = list?.vendorsList.orEmpty().mapNotNull { it.name }))
        groups.add(Category(lang?.myAuditId, listOf(Description(null)), isAudit = true))
        val ui = ConfigHolder.uiConfig
        return listView(requireContext(), PrivacyManager(groups, boldFont, regularFont, ui?.paragraphFontColor, ui?.tabTitleFontColor, LinkOpener(this)))
    }
}
