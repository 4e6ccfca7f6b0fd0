package app.forum.search;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.base.model.UserBean;
import com.socialknowledge.airforums.R;

import java.util.ArrayList;

/**
 * The users a forum member search found, by name.
 */
public final class UserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** Acts on the listed users. */
    public interface OnItemActionListener {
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
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.list_text_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        ((TextView) holder.itemView).setText(item instanceof UserBean ? ((UserBean) item).getForumUsername() : "");
    }
}
