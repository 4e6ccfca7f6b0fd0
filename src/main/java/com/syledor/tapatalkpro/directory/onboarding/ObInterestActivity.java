/*
 * Runs onboarding on one screen, where the step field moves from 0 to 2 each time Next is pressed.
 * Step 0 fills the list with interest tags and reads which rows are checked. Step 1 loads forums
 * for those tags or for a search, keeping the user's picks in selectedForums across list changes.
 * Step 2 hides the list and shows the login fragment. Every request goes through load, which runs
 * it off the main thread and delivers the result back on it.
 */
package com.syledor.tapatalkpro.directory.onboarding;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melvodex.base.model.MelvodexForum;
import com.socialknowledge.airforums.R;
import com.syledor.tapatalkpro.bean.InterestTagBean;

import java.util.ArrayList;

import app.forum.core.AppSettings;
import app.forum.core.StringUtils;
import app.forum.core.ToastUtils;
import app.onboarding.ExploreCategoriesRepository;
import app.onboarding.ExploreRepository;
import app.onboarding2.OnboardingLoginFragment;
import base.BaseActivity;
import logging.EventLogger;
import manager.ForumSync;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Onboarding in three steps: interests, then forums of those interests (or found by search), then
 * the login page to sign up or skip. "key_data_from" tells where it was opened from.
 */
public class ObInterestActivity extends BaseActivity {
    /**
     * The forums the user picked, kept apart from forums so that picks survive when a search or
     * category load replaces the list.
     */
    public final ArrayList<MelvodexForum> selectedForums = new ArrayList<>();
    public final ArrayList<InterestTagBean> interests = new ArrayList<>();
    /**
     * The forums now listed, in the same order as the list rows, so a row position indexes it
     * directly.
     */
    public final ArrayList<MelvodexForum> forums = new ArrayList<>();
    public String dataFrom;
    public int step;
    public boolean searched;
    public TextView titleView;
    public EditText searchInput;
    public ListView listView;
    public TextView nextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ob_interest);
        dataFrom = getIntent().getStringExtra("key_data_from");
        if (dataFrom == null) dataFrom = "type_for_end_ob";
        titleView = findViewById(R.id.ob_interest_title);
        searchInput = findViewById(R.id.ob_interest_search);
        listView = findViewById(R.id.ob_interest_list);
        nextView = findViewById(R.id.ob_interest_next);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // Only step 1 tracks picks here. In step 0, goNext later reads the list's own
        // multiple-choice checks, and the list toggles each row's check by itself in both steps.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (step == 1) toggleForum(forums.get(position));
        });
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            searchForums(v.getText().toString().trim());
            return true;
        });
        nextView.setOnClickListener(v -> goNext());
        load(new ExploreCategoriesRepository(this).loadCategories(true), tags -> {
            interests.clear();
            if (tags != null) interests.addAll(tags);
            ArrayList<String> names = new ArrayList<>();
            for (InterestTagBean tag : interests) names.add(tag.getTagDisplay());
            listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        });
    }

    /** On to the next step: the picked interests' forums, then the login page. */
    public void goNext() {
        // Step 0 collects the ids of checked rows by position, so interests must still match the
        // list rows. With nothing checked, both the saved value and the request get an empty list.
        if (step == 0) {
            ArrayList<String> tagIds = new ArrayList<>();
            for (int i = 0; i < interests.size(); i++) {
                if (listView.isItemChecked(i)) tagIds.add(String.valueOf(interests.get(i).getId()));
            }
            AppSettings.getPreferences().edit().putString("selected_tags", StringUtils.join(tagIds)).apply();
            step = 1;
            titleView.setText(R.string.ob_interest_forums_title);
            searchInput.setVisibility(View.VISIBLE);
            load(new ExploreRepository(this).getForumsByCategory(tagIds, 1), byCategory -> {
                ArrayList<MelvodexForum> found = new ArrayList<>();
                if (byCategory != null) {
                    // Forums of all categories are put in one list in the map's order; showForums
                    // then drops any forum repeated under two tags.
                    for (ArrayList list : byCategory.values()) found.addAll(list);
                }
                showForums(found);
            });
        } else if (step == 1) {
            step = 2;
            setNextVisible(false);
            searchInput.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
            OnboardingLoginFragment fragment = new OnboardingLoginFragment();
            Bundle args = new Bundle();
            // If the screen was opened with type_for_end_ob (also the default) and a search was
            // made, the fragment gets type_end_ob_search. Every other case passes the source value
            // through unchanged.
            args.putString("key_data_from", searched && "type_for_end_ob".equals(dataFrom) ? "type_end_ob_search" : dataFrom);
            fragment.setArguments(args);
            // commitNow attaches the fragment at once, so the visible hint below is set on a
            // fragment that is already added.
            getSupportFragmentManager().beginTransaction().replace(R.id.ob_interest_login_container, fragment).commitNow();
            fragment.setUserVisibleHint(true);
        }
    }

    public void searchForums(String key) {
        if (StringUtils.isEmpty(key)) return;
        searched = true;
        load(new ExploreRepository(this).searchForums(key, 0), result -> showForums(result == null || result.tags == null ? new ArrayList<>() : result.tags));
    }

    public void setNextVisible(boolean visible) {
        nextView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Keeps the picked forums, to follow them and to send them with the sign-in. */
    public void completeSelection() {
        // Each forum is saved on its own first, then the whole selection is converted and passed
        // to ForumSync in one call.
        for (MelvodexForum forum : selectedForums) {
            EventLogger.saveForum(this, forum);
        }
        ForumSync.save(EventLogger.convertForums(selectedForums));
    }

    public void showForums(ArrayList<MelvodexForum> list) {
        forums.clear();
        ArrayList<String> names = new ArrayList<>();
        for (MelvodexForum forum : list) {
            // Repeats are matched by id, so the first copy of a forum keeps its place and later
            // ones are skipped.
            if (indexOf(forums, forum) < 0) {
                forums.add(forum);
                names.add(forum.getName());
            }
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        for (int i = 0; i < forums.size(); i++) {
            // A new adapter starts with no checks, so rows for forums already picked are checked
            // again. For example, picking forum 7 from one search and then running another that
            // finds it shows forum 7 checked.
            listView.setItemChecked(i, indexOf(selectedForums, forums.get(i)) >= 0);
        }
    }

    public void toggleForum(MelvodexForum forum) {
        int index = indexOf(selectedForums, forum);
        // A second tap on the same forum removes it, so each forum is in selectedForums at most
        // once.
        if (index >= 0) {
            selectedForums.remove(index);
        } else {
            selectedForums.add(forum);
        }
    }

    private static int indexOf(ArrayList<MelvodexForum> list, MelvodexForum forum) {
        for (int i = 0; i < list.size(); i++) {
            // Ids are compared with equals, not identity, so forum objects from different loads
            // still match.
            if (list.get(i).getId().equals(forum.getId())) return i;
        }
        return -1;
    }

    private <T> void load(Observable<T> observable, rx.functions.Action1<T> onLoaded) {
        // Subscribes on the io scheduler and observes on the main thread, so onLoaded may touch
        // views. Any error shows the network error toast, and onLoaded is not called.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(onLoaded, e -> ToastUtils.showToast(this, R.string.network_error));
    }
}
