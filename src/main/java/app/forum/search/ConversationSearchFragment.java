/*
 * Searches the forum's topics for the keyword given by the parent search screen and lists the
 * titles found. search resets state and loads page 1. Scrolling to the bottom loads the next page
 * while hasMore holds and no load is running. onSearchResult appends topics and recomputes
 * hasMore. It falls back to loadUsers when nothing was found.
 */
package app.forum.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.base.model.UserBean;
import com.melvodex.postlib.model.Topic;
import com.socialknowledge.airforums.R;

import java.util.ArrayList;

import app.feed3.TopicSearcher;
import app.follow2.ThreadOpener;
import app.forum.core.StringUtils;
import base.ForumActivity;
import model.TopicSearchResult;

/**
 * The forum search screen's tab of topics; searchType 0 searches their text, 2 their titles. The
 * topics found list by title, a page at a time as the list is scrolled; a tap opens one.
 */
public class ConversationSearchFragment extends SearchFragment implements TopicSearcher.SearchCallback {
    public int searchType;
    public ForumActivity activity;
    public TopicSearcher searcher;
    public final ArrayList<Topic> topics = new ArrayList<>();
    public int page;
    /**
     * Set by load and cleared by onSearchResult; it stops the scroll listener from asking for a
     * page while one is on its way.
     */
    public boolean loading;
    public boolean hasMore;
    public RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (ForumActivity) getActivity();
        searcher = new TopicSearcher(activity, activity.getForumStatus());
        // Pull-to-refresh is off; new searches arrive only through search.
        swipeRefreshLayout.setEnabled(false);
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.list_text_item, parent, false)) {
                };
                // The position is read at tap time, so the topic opened is the one shown in that
                // row now.
                holder.itemView.setOnClickListener(v -> ThreadOpener.openTopic(1, activity, topics.get(holder.getAdapterPosition()), null));
                return holder;
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(topics.get(position).getTitle());
            }

            @Override
            public int getItemCount() {
                return topics.size();
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // canScrollVertically(1) is false once the list can move no further down, that is,
                // when the bottom is reached.
                if (hasMore && !loading && !view.canScrollVertically(1)) {
                    load(page + 1);
                }
            }
        });
    }

    @Override
    public void search(String keyword, boolean filter) {
        this.keyword = keyword;
        // An empty keyword, or a repeat of the last one, keeps the current results; the keyword is
        // still stored first.
        if (StringUtils.isEmpty(keyword) || keyword.equals(lastKeyword)) {
            return;
        }
        lastKeyword = keyword;
        resetSearch();
        // The inherited search state is reset and the list emptied before page 1 is asked for, so
        // old results never mix with new ones.
        clearResults();
        load(1);
    }

    /** A page of the search; later pages go on with the search id of the first. */
    public void load(int page) {
        // The page is set when the request goes out, so the next scroll asks for page + 1; loading
        // blocks that until this result arrives.
        this.page = page;
        loading = true;
        recyclerView.setFootViewVisible(true);
        // page == 1 marks a new search; later pages go on with the first page's search.
        searcher.searchTopics(keyword, false, null, null, page, page == 1, false, this);
    }

    @Override
    public void onSearchResult(TopicSearchResult result) {
        loading = false;
        recyclerView.setFootViewVisible(false);
        if (result.topics != null) {
            topics.addAll(result.topics);
        }
        // More pages are expected while the last page was not empty and fewer topics are held than
        // the total. With a total of 45 and pages of 20, 20 and 5, this gives true, true, then
        // false, since 45 is not below 45.
        hasMore = result.topics != null && !result.topics.isEmpty() && topics.size() < result.totalTopicNum;
        adapter.notifyDataSetChanged();
        if (topics.isEmpty()) {
            // When the search found no topics at all, loadUsers is called with the same keyword.
            loadUsers(keyword);
        }
    }

    @Override
    public void clearResults() {
        topics.clear();
        // hasMore is cleared so a scroll before the new first page arrives cannot ask for a page
        // of the old search.
        hasMore = false;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showEmptyState() {
    }

    @Override
    public void setFilteredList(ArrayList<UserBean> userBeans) {
    }

    @Override
    public void onSearchTypeSelected(int type) {
    }

    @Override
    public void onSearchCancelled() {
    }
}
