/*
 * Lists the followed forums in a RecyclerView whose adapter reads the shared forums list. refresh
 * reloads that list from ForumManager, sets the inherited counter and tells the adapter. It runs
 * when the view is made, on every resume, and after an update_forum_list event.
 */
package ui.callback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.base.model.MelvodexForum;
import com.socialknowledge.airforums.R;

import java.util.ArrayList;

import app.accountentry.CountedBase;
import app.forum.core.EventMessage;
import app.thread.ForumOpenIntentBuilder;
import forums.ForumManager;

/**
 * The forums tab: the forums the user follows; a tap opens one. The count is how many there are.
 */
public class HomeFragment extends CountedBase {
    public RecyclerView recyclerView;
    /**
     * Final so the adapter always sees the same list; refresh clears and refills it in place.
     */
    public final ArrayList<MelvodexForum> forums = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root must be the RecyclerView itself, or this cast fails.
        recyclerView = (RecyclerView) inflater.inflate(R.layout.home_forums_layout, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // ViewHolder is abstract, hence the empty subclass; the row's root must be a
                // TextView for the cast in binding.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_text_item, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                MelvodexForum forum = forums.get(position);
                ((TextView) holder.itemView).setText(forum.getName());
                // getActivity is read at tap time, while the row's forum is fixed at bind.
                holder.itemView.setOnClickListener(v -> new ForumOpenIntentBuilder(getActivity(), forum).openForum());
            }

            @Override
            public int getItemCount() {
                return forums.size();
            }
        });
        refresh();
        return recyclerView;
    }

    /** Shown again (its tab picked, or back on the launcher): the forums as the device now keeps them. */
    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void refresh() {
        forums.clear();
        // When detached, the list stays empty and the count is 0.
        if (getActivity() != null) {
            forums.addAll(ForumManager.Holder.INSTANCE.getForums(getActivity()));
        }
        counter = forums.size();
        // Guards calls made before onCreateView: then only the data and the count change.
        if (recyclerView != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onEvent(EventMessage event) {
        if ("com.syledor.tapatalkpro.activity|update_forum_list".equals(event.getAction()) && recyclerView != null) {
            // post runs refresh on the UI thread, whatever thread delivered the event.
            recyclerView.post(this::refresh);
        }
    }
}
