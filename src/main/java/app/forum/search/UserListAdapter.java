package app.forum.search;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.base.model.UserBean;
import com.melvodex.base.view.FollowButton;
import com.socialknowledge.airforums.R;

import java.util.ArrayList;

import base.ForumActivity;

/**
 * The users a forum member search found, each by name with a button to follow or unfollow them
 * (none on the signed-in user's own row).
 */
public final class UserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** Acts on the listed users. */
    public interface OnItemActionListener {
        void onFollowClick(UserBean user, int position);
    }

    public final Activity activity;
    public final OnItemActionListener listener;
    public final ArrayList<Object> items = new ArrayList<>();

    public UserListAdapter(Activity activity, OnItemActionListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.layout_person_item, parent, false)) {
        };
        holder.itemView.findViewById(R.id.person_item_follow).setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION && items.get(position) instanceof UserBean) {
                listener.onFollowClick((UserBean) items.get(position), position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        UserBean user = item instanceof UserBean ? (UserBean) item : null;
        ((TextView) holder.itemView.findViewById(R.id.person_item_username)).setText(user != null ? user.getForumUsername() : "");
        FollowButton button = holder.itemView.findViewById(R.id.person_item_follow);
        button.setFollow(user != null && user.isFollowing());
        boolean own = user != null && String.valueOf(user.getFuid()).equals(((ForumActivity) activity).getForumStatus().getUserId());
        button.setVisibility(user == null || own ? View.GONE : View.VISIBLE);
    }
}
