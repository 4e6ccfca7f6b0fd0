/*
 * Feeds a fragment pager exactly two pages, a purposes list then a vendors list. Both are created
 * once with the adapter and returned by index, and only the visible page is resumed.
 */
package app.privacy.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.selmemex.mobilesdk.ui.fragment.PurposesListScreen
import com.selmemex.mobilesdk.ui.fragment.VendorsListScreen

internal class ListScreenPagerAdapter(manager: FragmentManager) :
    FragmentPagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    val fragments = listOf<Fragment>(
        PurposesListScreen(),
        VendorsListScreen()
    )


    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }
}
