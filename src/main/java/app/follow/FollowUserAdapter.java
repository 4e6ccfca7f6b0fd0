/*
 * Backs the follow list with one mixed list of rows: each loaded user wrapped in a ListItem, the
 * loadingItem marker, no-data rows, and a plain text row for any other object. refresh, addItems,
 * removeLoading, removeFooter and showEmptyView edit that list. The view type of each row decides
 * its layout and which click listeners are attached. Row taps and follow taps go to listener with
 * the user behind the row. The list type, set from outside, decides whether users show by app
 * identity or by forum identity.
 */
package app.follow;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.model.UserBean;
import com.melvodex.base.view.FollowButton;
import com.socialknowledge.airforums.R;
import com.syledor.tapatalkpro.directory.follow.FollowListType;

import java.util.ArrayList;
import java.util.List;

import forums.ForumManager;
import item.ListItems;
import model.ListItem;
import session.UserSession;

/**
 * A list of forum users by name; taps go to the item listener. The follow list's rows are users in
 * list items, with their follow button, under them a loading row or a no-data row.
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
    public FollowListType listType;
    /**
     * The loading row is this one object: getItemViewType and onBindViewHolder match it by
     * identity, and refresh adds this same instance.
     */
    public final Object loadingItem = "loading";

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

    /** Starts over: only the loading row. */
    public void refresh() {
        // Clearing first drops users, no-data rows and any earlier loading marker, so a refresh
        // never leaves two loading rows.
        items.clear();
        items.add(loadingItem);
        notifyDataSetChanged();
    }

    public void removeLoading() {
        // List.remove(Object) drops only the first entry equal to the marker.
        items.remove(loadingItem);
    }

    /** The footer is the no-data row. */
    public void removeFooter() {
        // Walking from the end keeps the indices of unvisited rows stable as rows are removed, so
        // every no-data row goes, not only the first.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i) instanceof ListItems.NoDataItem) {
                items.remove(i);
            }
        }
    }

    public void showEmptyView(String key) {
        ListItems.NoDataItem item = new ListItems.NoDataItem(key);
        item.message = activity.getString(R.string.no_results_normal);
        items.add(item);
        notifyDataSetChanged();
    }

    /** Adds the loaded users (or other data), each in a list item. */
    public void addItems(List<?> list) {
        // A null list adds nothing but still notifies the adapter.
        if (list != null) {
            for (Object data : list) {
                ListItem<Object> item = new ListItem<>();
                item.data = data;
                items.add(item);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        // Type 1 is a wrapped user, 2 the loading marker, 3 a no-data row and 0 anything else.
        return item instanceof ListItem ? 1 : item == loadingItem ? 2 : item instanceof ListItems.NoDataItem ? 3 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 2 falls to the text layout here, but that layout is never used for it, because the
        // holder gets a bare ProgressBar instead.
        int layout = viewType == 1 ? R.layout.layout_person_item : viewType == 3 ? R.layout.nodata_view : R.layout.list_text_item;
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(viewType == 2 ? new ProgressBar(activity)
                : LayoutInflater.from(activity).inflate(layout, parent, false)) {
        };
        // Listeners are attached once per holder and read the position at click time, because a
        // recycled holder may now show a different row; NO_POSITION marks a row that no longer has
        // one.
        if (viewType == 1) {
            holder.itemView.setOnClickListener(v -> {
                int position = holder.getAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onItemClick((UserBean) ((ListItem) items.get(position)).data, v, position);
                }
            });
            FollowButton button = holder.itemView.findViewById(R.id.person_item_follow);
            button.setOnClickListener(v -> {
                int position = holder.getAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    // The button flips first and its new state is what the listener gets, so
                    // onFollowChanged(user, true) means a follow is now wanted.
                    button.setFollow(!button.followed);
                    listener.onFollowChanged((UserBean) ((ListItem) items.get(position)).data, button.followed);
                }
            });
            return holder;
        }
        // For the other row types, a tap reaches the listener only when the row object itself is a
        // UserBean; ListItem rows never take this path.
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
        if (item instanceof ListItem) {
            // A ListItem row must hold a UserBean, or this cast fails.
            bindPerson(holder.itemView, (UserBean) ((ListItem) item).data);
            return;
        }
        if (item instanceof ListItems.NoDataItem) {
            ((TextView) holder.itemView.findViewById(R.id.message_text)).setText(((ListItems.NoDataItem) item).message);
            ((ImageView) holder.itemView.findViewById(R.id.message_icon)).setImageResource(R.drawable.empty_icon_people);
            return;
        }
        // The loading row is a ProgressBar with nothing to bind.
        if (item == loadingItem) {
            return;
        }
        ((TextView) holder.itemView).setText(item instanceof UserBean ? ((UserBean) item).getForumUserDisplayNameOrUserName() : "");
    }

    /** An app user shows their app name and avatar; a forum user their forum name and avatar. */
    private void bindPerson(View view, UserBean user) {
        // This is the same app-user rule as the profile tap: the app follower, app following and
        // blog liker lists show app names and avatars.
        boolean appUser = listType == FollowListType.AUID_PROFILE_FOLLOWERS || listType == FollowListType.AUID_PROFILE_FOLLOWING
                || listType == FollowListType.BLOG_LIKER_LIST;
        ImageView avatar = view.findViewById(R.id.person_item_avatar);
        Glide.with(avatar).load(appUser ? user.getTapaAvatarUrl() : user.getForumAvatarUrl()).placeholder(R.drawable.default_avatar).into(avatar);
        ((TextView) view.findViewById(R.id.person_item_username))
                .setText(appUser && user.getTapaUsername() != null ? user.getTapaUsername() : user.getForumUserDisplayNameOrUserName());
        ((TextView) view.findViewById(R.id.person_item_forum_name)).setText(user.getForumName());
        FollowButton button = view.findViewById(R.id.person_item_follow);
        button.setFollow(user.isFollowing());
        // Nobody follows themselves: the own row, matched by app account, or by forum user on the
        // forum the row is of, has no button.
        MelvodexForum forum = user.getFid() == 0 ? null : ForumManager.Holder.INSTANCE.getForum(user.getFid());
        // Example: a row with auid 0, fid 4 and fuid 31 is the viewer's own when forum 4 is known
        // and its user id is "31". A fid of 0 skips the forum lookup, so then only the app account
        // can match.
        boolean own = user.getAuid() != 0 && user.getAuid() == UserSession.getInstance().getAuId()
                || user.getFuid() != 0 && forum != null && String.valueOf(user.getFuid()).equals(forum.getUserId());
        button.setVisibility(own ? View.GONE : View.VISIBLE);
    }
}
