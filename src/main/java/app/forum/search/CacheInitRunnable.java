/*
 * Adapter for a list of user rows, each a bare TextView showing a UserBean's forum username. The
 * owner changes the list through getItems. A tap on a row is reported to the listener in fragment
 * as a user-header icon action, with the row's position.
 */
package app.forum.search;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.UserBean;
import com.syledor.tapatalkpro.directory.feed.CardActionName;

import java.util.ArrayList;

import app.feed.CardActionListener;

/**
 * The users a message or invite can go to, one row each; a tap on a row goes to the fragment.
 */
public final class CacheInitRunnable extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final ForumStatus forumStatus;
    public CardActionListener fragment;
    /**
     * Held as Object so rows other than UserBean can sit in the list; such rows show empty text.
     */
    private final ArrayList<Object> items = new ArrayList<>();

    public CacheInitRunnable(Context context, ForumStatus forumStatus) {
        this.context = context;
        this.forumStatus = forumStatus;
    }

    public ArrayList<Object> getItems() {
        return items;
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row view is made in code with no layout, so every row has a plain TextView's default
        // look.
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
        };
        // The position is read when the tap happens, not when the holder is made, because one
        // holder is reused for many rows. It can be NO_POSITION (-1) while a row is being removed.
        holder.itemView.setOnClickListener(view -> fragment.onCardAction(
                CardActionName.DiscussionCard_UserHeaderIconClickAction, holder.getAdapterPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only UserBean rows get text; an empty string is set for anything else so a reused row
        // does not keep an old name.
        Object item = items.get(position);
        ((TextView) holder.itemView).setText(item instanceof UserBean ? ((UserBean) item).getForumUsername() : "");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
