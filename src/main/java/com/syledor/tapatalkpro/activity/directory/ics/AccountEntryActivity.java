package com.syledor.tapatalkpro.activity.directory.ics;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.socialknowledge.airforums.R;

import java.util.ArrayList;

import base.BaseActivity;

/**
 * The launcher: the main screen, a pager of tabs (feed, forums, inbox, notifications, me).
 */
public class AccountEntryActivity extends BaseActivity {
    /** A tab page whose pull-to-refresh the screen turns off while another gesture runs. */
    public interface TabFragment {
        void disableSwipeRefresh();

        void enableSwipeRefresh();
    }

    /** The inbox page's form of {@link TabFragment}. */
    public interface OnUpdateListener {
        void disableRefresh();

        void enableRefresh();
    }

    public final ArrayList<String> tabKeys = new ArrayList<>();
    public int currentTab;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_entry_layout);
        tabKeys.add("tab_feed");
        tabKeys.add("tab_home");
        tabKeys.add("tab_inbox");
        tabKeys.add("tab_notification");
        tabKeys.add("tab_me");

        viewPager = findViewById(R.id.account_entry_pager);
        tabLayout = findViewById(R.id.account_entry_tabs);
        viewPager.setOffscreenPageLimit(tabKeys.size());
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentTab = position;
            }
        });
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    /** The page of a tab key. */
    public Fragment createTabFragment(String key) {
        return new Fragment();
    }

    public String getTabTitle(String key) {
        switch (key) {
            case "tab_feed":
                return getString(R.string.tab_feed);
            case "tab_home":
                return getString(R.string.tab_home);
            case "tab_inbox":
                return getString(R.string.tab_inbox);
            case "tab_notification":
                return getString(R.string.tab_notification);
            default:
                return getString(R.string.tab_me);
        }
    }

    public final class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager manager) {
            super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            return createTabFragment(tabKeys.get(position));
        }

        @Override
        public int getCount() {
            return tabKeys.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getTabTitle(tabKeys.get(position));
        }
    }
}
