package app.follow;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.UserBean;
import com.socialknowledge.airforums.R;

import java.util.ArrayList;

/**
 * A list of forum users by name; taps go to the item listener.
 */
public class FollowUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** Acts on the users of the list. */
    public interface ItemListener {
        void onUserClick(UserBean user);

        void onItemClick(UserBean user, View view, int position);

        void onFollowChanged(UserBean user, boolean follow);
    }

    public final Activity activity;
    public final ForumStatus forumStatus;
    public ItemListener listener;
    private final ArrayList<Object> items = new ArrayList<>();

    public FollowUserAdapter(Activity activity, ForumStatus forumStatus) {
        this.activity = activity;
        this.forumStatus = forumStatus;
    }

    public ArrayList<Object> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(
                LayoutInflater.from(activity).inflate(R.layout.list_text_item, parent, false)) {
        };
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION && items.get(position) instanceof UserBean) {
                listener.onItemClick((UserBean) items.get(position), v, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        ((TextView) holder.itemView).setText(item instanceof UserBean ? ((UserBean) item).getForumUserDisplayNameOrUserName() : "");
    }
}
