/*
 * Hosts the forum search screen: a pager of two result fragments with matching tabs, driven by the
 * keyword box. Typed text is trimmed into keyword. When instant search is on and the keyword is
 * non-empty, it is pushed into keywordSubject. The debounce lets through only a keyword left
 * unchanged for 400 ms, which SearchTypeTracker then gets on the main thread. Tab changes go to
 * SearchTabListener.
 */
package com.syledor.tapatalkpro.forum.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.socialknowledge.airforums.R;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.forum.search.ConversationSearchFragment;
import app.forum.search.SearchFragment;
import app.forum.search.SearchTabListener;
import app.forum.search.SearchTypeTracker;
import app.forum.search.UserSearchFragment;
import base.ForumActivity;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

/**
 * Searches one forum: a keyword box over tabs of result kinds (its members, its topics). With instant search
 * each typed keyword runs on the shown tab after a short pause.
 */
public class ForumSearchActivity extends ForumActivity {
    /**
     * Static, so it is shared by every instance. When false, typing only updates keyword.
     */
    public static boolean instantSearch = true;

    /**
     * Order must match the tabs added below: index 0 is members and index 1 is topics.
     */
    public final ArrayList<SearchFragment> fragments = new ArrayList<>();
    public final PublishSubject<String> keywordSubject = PublishSubject.create();
    public String keyword = "";
    public EditText searchEditText;
    public ViewPager viewPager;
    public TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forum_search);
        searchEditText = findViewById(R.id.search_edit);
        viewPager = findViewById(R.id.search_pager);
        tabLayout = findViewById(R.id.search_tabs);
        fragments.add(new UserSearchFragment());
        fragments.add(new ConversationSearchFragment());
        // Only the shown page's fragment is resumed; the other is kept at most started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // The members label comes from a different R class than the topics label.
        tabLayout.addTab(tabLayout.newTab().setText(com.melvodex.iap.R.string.search_tab_members));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.search_tab_topics));
        tabLayout.addOnTabSelectedListener(new SearchTabListener(this));
        // For example, typing "a", "ab" and "abc" less than 400 ms apart emits only "abc", 400 ms
        // after the last change. bindLifecycle ties the subscription to the activity.
        keywordSubject.debounce(400, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .compose(bindLifecycle()).subscribe(new SearchTypeTracker(this));
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                keyword = s.toString().trim();
                // Clearing the box emits nothing, though keyword still becomes empty.
                if (instantSearch && !keyword.isEmpty()) {
                    keywordSubject.onNext(keyword);
                }
            }
        });
    }
}
