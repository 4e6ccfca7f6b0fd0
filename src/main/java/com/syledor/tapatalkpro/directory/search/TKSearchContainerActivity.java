/*
 * Drives one list that shows either suggestions or search results, depending on what was delivered
 * last. Typed text flows through a debounced suggestion stream. A search goes through
 * ExploreRepository and records its keyword in searched; both the stream's filter and
 * showSuggestions check it, so a suggestion reply never replaces the results of the same keyword.
 * show rebuilds rows and the adapter's names together, keeping positions aligned for the tap
 * handler.
 */
package com.syledor.tapatalkpro.directory.search;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melvodex.base.model.MelvodexForum;
import com.melvodex.iap.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.feed3.SearchSuggestAction;
import app.feed3.SuggestParams;
import app.forum.core.StringUtils;
import app.forum.core.ToastUtils;
import app.onboarding.ExploreRepository;
import app.thread.ForumOpenIntentBuilder;
import base.BaseActivity;
import rx.Emitter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import search.SearchResult;
import textevents.TextEvents;

/**
 * Search for forums; "queryKeyword" starts it with a query. While the user types, suggestions for
 * the words show; a search (the keyboard's search key or a tapped suggestion) lists the forums
 * found, and a tap opens one.
 */
public class TKSearchContainerActivity extends BaseActivity {
    /** The rows shown: suggestions (String) or the forums found. */
    public final ArrayList<Object> rows = new ArrayList<>();
    public EditText searchEdit;
    public ListView listView;
    public TextView emptyView;
    /** The keyword last searched. */
    public String searched;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.socialknowledge.airforums.R.layout.tk_search);
        String query = getIntent().getStringExtra("queryKeyword");
        setTitle(query == null ? getString(R.string.search) : query);
        searchEdit = findViewById(com.socialknowledge.airforums.R.id.tk_search_edit);
        listView = findViewById(com.socialknowledge.airforums.R.id.tk_search_list);
        emptyView = findViewById(com.socialknowledge.airforums.R.id.tk_search_empty);
        listView.setOnItemClickListener((parent, view, position, id) -> open(rows.get(position)));
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            search(v.getText().toString().trim());
            return true;
        });
        if (query != null) {
            searchEdit.setText(query);
            search(query);
        }
        // Text equal to the last searched keyword is dropped, so setting the field after a search
        // asks for no suggestions. A request waits for 300 ms of quiet, and switchMap drops the
        // reply of an older query once a newer one starts.
        TextEvents.afterTextChangeEvents(searchEdit).map(text -> text.toString().trim())
                .filter(text -> !text.isEmpty() && !text.equals(searched))
                .debounce(300, TimeUnit.MILLISECONDS)
                .switchMap(q -> Observable.create(new SearchSuggestAction(new SuggestParams(this), q), Emitter.BackpressureMode.BUFFER)
                        .subscribeOn(Schedulers.io()))
                .observeOn(AndroidSchedulers.mainThread()).compose(bindLifecycle())
                .subscribe(result -> showSuggestions((SearchResult<String>) result), e -> { });
    }

    /** Forums for the keyword, by the forum search onboarding uses. */
    public void search(String key) {
        if (StringUtils.isEmpty(key)) return;
        // Recorded before the request, so text-change events for this keyword are filtered out
        // from this point on.
        searched = key;
        // Bound to the screen's lifecycle, like the suggestion stream; a null result or a null
        // tags list shows as no results.
        new ExploreRepository(this).searchForums(key, 0).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(this.<ExploreRepository.ExploreResult>bindLifecycle())
                .subscribe(result -> show(result == null || result.tags == null ? new ArrayList<>() : result.tags, key),
                        e -> ToastUtils.showToast(this, R.string.network_error));
    }

    /** Suggestions for the text still in the field, unless that text was searched meanwhile. */
    public void showSuggestions(SearchResult<String> result) {
        String text = searchEdit.getText().toString().trim();
        // A suggestion reply counts only if its query is still the field's text and has not been
        // searched. For example, typing abc and then abcd drops a late reply for abc.
        if (result != null && text.equals(result.query) && !text.equals(searched)) {
            show(result.getItems(), null);
        }
    }

    /** Shows the rows; a search (key) that found nothing says so. */
    public void show(List<?> list, String key) {
        rows.clear();
        rows.addAll(list);
        ArrayList<String> names = new ArrayList<>();
        for (Object row : rows) {
            names.add(row instanceof MelvodexForum ? ((MelvodexForum) row).getName() : String.valueOf(row));
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // Suggestions pass a null key and always hide the empty text; only a search that finds
        // zero forums shows it, worded with the keyword.
        emptyView.setVisibility(key != null && rows.isEmpty() ? View.VISIBLE : View.GONE);
        if (key != null) {
            emptyView.setText(getString(R.string.search_no_result, key));
        }
    }

    /** A forum opens; a suggestion is searched. */
    public void open(Object row) {
        if (row instanceof MelvodexForum) {
            ForumOpenIntentBuilder builder = new ForumOpenIntentBuilder(this, (MelvodexForum) row);
            // A forum found here may not be followed yet: it goes with the intent.
            builder.includeForum = true;
            builder.openForum();
        } else {
            // The search runs before the text is set, so by the time the field changes, searched
            // already equals the suggestion and the stream ignores it.
            search((String) row);
            searchEdit.setText((String) row);
        }
    }
}
