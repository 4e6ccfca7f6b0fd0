/*
 * Shows suggested forums as rows with a name, a follow button and a hide button. Callers fill the
 * forums list through getForums and then notify the adapter, since each row reads it by position.
 * Each bind gives the row's forum to a follow listener and the row's position to a hide listener,
 * and both listeners are built with this adapter.
 */
package app.blog.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;
import com.socialknowledge.airforums.R;

import java.util.ArrayList;

import app.data.ForumRequest;
import base.BaseActivity;

/**
 * Forums suggested beside a topic: each can be followed, or hidden ("show less").
 */
public final class ForumListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final BaseActivity activity;
    public final ForumStatus forumStatus;
    /**
     * The live list behind every row; getItemCount and onBindViewHolder read it directly, so a
     * change to it shows only after a notify call.
     */
    public final ArrayList<MelvodexForum> forums = new ArrayList<>();
    /** The topic the suggestions are for. */
    public ForumRequest currentRequest;
    /** Set once the user changed the list (followed or hid a forum). */
    public boolean listChanged;

    public ForumListAdapter(BaseActivity activity, ForumStatus forumStatus) {
        this.activity = activity;
        this.forumStatus = forumStatus;
    }

    /**
     * Returns the list itself, not a copy, so whatever a caller adds or removes changes the rows.
     */
    public ArrayList<MelvodexForum> getForums() {
        return forums;
    }

    @Override
    public int getItemCount() {
        return forums.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the inflated
        // row.
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.suggested_forum_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MelvodexForum forum = forums.get(position);
        View row = holder.itemView;
        ((TextView) row.findViewById(R.id.suggested_forum_name)).setText(forum.getName());
        row.findViewById(R.id.follow_button).setOnClickListener(new FollowButtonClickListener(this, forum));
        // The hide listener gets the position at bind time, while the follow listener gets the
        // forum object.
        row.findViewById(R.id.suggested_forum_hide).setOnClickListener(new HideSuggestionClickListener(this, position));
    }
}
