/*
 * Hosts the purposes and vendors pages in a ViewPager and keeps two title tabs in step with it. A
 * tab tap moves the pager through handleClick. Every page change, by swipe or by tap, recolours
 * the tabs through markTab, which also runs once at setup so the starting page is marked.
 */
package com.selmemex.mobilesdk.ui.fragment

import databinding.view
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.d_2
import androidx.viewpager.widget.ViewPager
import app.privacy.ui.ListScreenPagerAdapter
import com.selmemex.mobilesdk.R
import config.ConfigHolder

/** Manage preferences: the purposes and vendors tabs; the "page" argument picks the first shown. */
class ManagePreferencesScreen : Fragment(R.layout.lr_privacy_manager_manage_preferences_screen) {
    lateinit var pager: ViewPager
    lateinit var tabs: List<TextView>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        pager = view.view(R.id.managePreferencesPager)
        pager.adapter = ListScreenPagerAdapter(childFragmentManager)
        // Missing arguments and a missing "page" key both give page 0.
        pager.currentItem = arguments?.getInt("page") ?: 0
        // The tabs must stay in pager order, because handleClick and markTab use a tab's index as
        // its page number.
        tabs = listOf(view.view(R.id.purposesTabTv), view.view(R.id.vendorsTabTv))
        tabs[0].text = ConfigHolder.langLocalization?.purposes
        tabs[1].text = ConfigHolder.langLocalization?.vendors
        for (tab in tabs) {
            d_2.u(tab, boldFont)
            tab.setOnClickListener { handleClick(this, it) }
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = markTab(position)
        })
        markTab(pager.currentItem)
    }

    // The shown tab's title in the accent colour, the other in the paragraph colour.
    private fun markTab(page: Int) = tabs.forEachIndexed { index, tab ->
        d_2.G(tab, if (index == page) ConfigHolder.uiConfig?.accentFontColor else ConfigHolder.uiConfig?.paragraphFontColor)
    }

    companion object {
        /** A tab title shows its page. */
        fun handleClick(screen: ManagePreferencesScreen, view: View?) {
            // indexOf gives -1 for a view that is not one of the tabs; coercing it to 0 makes such
            // a click show the first page instead of passing an invalid index.
            screen.pager.currentItem = screen.tabs.indexOf(view).coerceAtLeast(0)
        }
    }
}
