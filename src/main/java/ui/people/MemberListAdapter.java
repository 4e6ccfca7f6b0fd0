/*
 * Holds one mixed list of users, a loading marker and no-data items, and picks each row's view
 * type from the element's class. Callers fill the list through getItems and notify the adapter
 * themselves. Taps read the position when they happen, so recycled rows act on the right user.
 */
package ui.people;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.UserBean;
import com.melvodex.base.view.FollowButton;
import com.socialknowledge.airforums.R;

import java.util.ArrayList;

import app.forum.core.StringUtils;
import base.ForumActivity;
import item.ListItems;

/**
 * The rows of a forum's member list: users, the spinner row while a page loads, and the no-data
 * row. With header type 1 (pending users) the row's button approves the user; else it follows.
 */
public class MemberListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** Acts on a user's button, or on a tap of a pending user. */
    public interface UserActionListener {
        void handleUser(UserBean user);
    }

    /**
     * Spinner marker: getItemViewType finds it by identity, while showLoading and hideLoading find
     * it with equals.
     */
    private static final Object LOADING = "loading";
    public final ForumActivity activity;
    public final ForumStatus forumStatus;
    /**
     * 1 shows pending users: the button reads approve and a row tap goes to the listener.
     */
    public int headerType;
    /**
     * While null, every tap on a user row is ignored.
     */
    public UserActionListener listener;
    /**
     * Only reset touches it; rows are drawn from items, not from this field.
     */
    public ListItems.NoDataItem noDataItem;
    private final ArrayList<Object> items = new ArrayList<>();

    public MemberListAdapter(ForumActivity activity, ForumStatus forumStatus) {
        this.activity = activity;
        this.forumStatus = forumStatus;
    }

    /**
     * The live list, not a copy: callers edit it and must notify the adapter.
     */
    public ArrayList<Object> getItems() {
        return items;
    }

    /** Forgets the no-data row and redraws. */
    public void reset() {
        noDataItem = null;
        notifyDataSetChanged();
    }

    public void showLoading() {
        if (!items.contains(LOADING)) {
            items.add(LOADING);
            notifyItemInserted(items.size() - 1);
        }
    }

    public void hideLoading() {
        // Removing by index keeps the removal and its notification at the same position.
        int index = items.indexOf(LOADING);
        if (index != -1) {
            items.remove(index);
            notifyItemRemoved(index);
        }
    }

    /** The list's footer is its loading row. */
    public void hideFooter() {
        hideLoading();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        // A UserBean gives 0, the marker gives 1, and anything else, such as a NoDataItem, gives
        // 2.
        return item instanceof UserBean ? 0 : item == LOADING ? 1 : 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = viewType == 0 ? LayoutInflater.from(activity).inflate(R.layout.layout_person_item, parent, false)
                : viewType == 1 ? new ProgressBar(activity)
                : LayoutInflater.from(activity).inflate(R.layout.nodata_view, parent, false);
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        // Only user rows get click listeners, set once here rather than on each bind.
        if (viewType == 0) {
            view.setOnClickListener(v -> onUserClick(holder, false));
            view.findViewById(R.id.person_item_follow).setOnClickListener(v -> onUserClick(holder, true));
        }
        return holder;
    }

    /** The button, or a pending user's row, goes to the listener; other rows open the profile. */
    private void onUserClick(RecyclerView.ViewHolder holder, boolean button) {
        // NO_POSITION while the row is being removed or the list has not been laid out again; the
        // tap is then dropped.
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION || listener == null) return;
        UserBean user = (UserBean) items.get(position);
        if (button || headerType == 1) {
            listener.handleUser(user);
        } else {
            // Here the listener must be a UserActionHandler; its fragment opens the profile.
            MemberListFragment.openProfile(((UserActionHandler) listener).fragment, user);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        View view = holder.itemView;
        // No-data rows always show the people icon with the item's message.
        if (item instanceof ListItems.NoDataItem) {
            ((TextView) view.findViewById(R.id.message_text)).setText(((ListItems.NoDataItem) item).message);
            ((ImageView) view.findViewById(R.id.message_icon)).setImageResource(R.drawable.empty_icon_people);
        } else if (item instanceof UserBean) {
            UserBean user = (UserBean) item;
            ImageView avatar = view.findViewById(R.id.person_item_avatar);
            Glide.with(avatar).load(user.getForumAvatarUrl()).placeholder(R.drawable.default_avatar).into(avatar);
            ((TextView) view.findViewById(R.id.person_item_username)).setText(user.getForumUserDisplayNameOrUserName());
            TextView activityView = view.findViewById(R.id.person_item_forum_name);
            activityView.setText(user.getLastActivity());
            // Visibility is set both ways, so a recycled row never keeps a stale state.
            activityView.setVisibility(StringUtils.isEmpty(user.getLastActivity()) ? View.GONE : View.VISIBLE);
            FollowButton button = view.findViewById(R.id.person_item_follow);
            boolean pending = headerType == 1;
            if (pending) {
                button.setInitText(activity.getString(R.string.ForumMenuAdapter_topic_menu_approve));
            }
            button.setFollow(!pending && user.isFollowing());
            // Nobody follows themselves: the signed-in user's own row has no button.
            boolean own = !pending && String.valueOf(user.getFuid()).equals(forumStatus.getUserId());
            // && binds first: the button is hidden for an approved pending user or for the own
            // row, e.g. user fuid 42 with signed-in id "42".
            button.setVisibility(pending && user.isApproved() || own ? View.GONE : View.VISIBLE);
        }
    }
}
