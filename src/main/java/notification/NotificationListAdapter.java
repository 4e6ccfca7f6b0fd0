/*
 * Extends the feed list adapter with one extra row type. NotificationData items get their own
 * layout, holder and click wiring, and every other item falls back to the feed adapter's types,
 * holders and binding. Row, long-press and avatar taps go to the listener by adapter position, so
 * the listener looks up the item itself.
 */
package notification;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvodex.base.forum.ForumStatus;
import com.socialknowledge.airforums.R;
import com.syledor.tapatalkpro.bean.NotificationData;

import app.feed.FeedListAdapter;
import app.forum.core.BirthdayFormatter;
import app.inbox.NotificationViewHolder;
import base.BaseActivity;

/**
 * A list of notifications (avatar, who, what, where, when) with the feed list's status and
 * loading rows. Row taps go to the listener.
 */
public class NotificationListAdapter extends FeedListAdapter {
    /**
     * Returned only for NotificationData items, and checked in onCreateViewHolder to choose the
     * notification layout.
     */
    public static final int NOTIFICATION_TYPE = 3001;

    /** The list screen this adapter is on, if any; source names it for tracking. */
    public final NotificationListFragment fragment;
    public final String source;
    public final NotificationListener notificationListener;

    public NotificationListAdapter(BaseActivity activity, String source, NotificationListFragment fragment,
                                   ForumStatus forumStatus, NotificationListener listener) {
        super(activity, forumStatus);
        this.source = source;
        this.fragment = fragment;
        this.notificationListener = listener;
    }

    /** The list's empty state, for the screen named by key. */
    public void showEmptyView(String key) {
        setEmptyState(-1, "", key, null);
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on the class of the item at that position, so mixed lists keep the
        // feed's other rows.
        return getItems().get(position) instanceof NotificationData ? NOTIFICATION_TYPE : super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != NOTIFICATION_TYPE) {
            return super.onCreateViewHolder(parent, viewType);
        }
        final NotificationViewHolder holder = new NotificationViewHolder(
                inflater.inflate(R.layout.notification_item, parent, false), null);
        // The position is read when the row is tapped, not when it is bound, so it follows moves;
        // during removal it can be NO_POSITION (-1), which the listener receives as is.
        holder.itemView.setOnClickListener(v -> notificationListener.onItemClick(holder.getAdapterPosition()));
        holder.itemView.setOnLongClickListener(v -> {
            // Returning true consumes the long press, so no normal click follows it.
            notificationListener.onItemLongClick(holder.getAdapterPosition());
            return true;
        });
        holder.avatar.setOnClickListener(v -> notificationListener.onAvatarClick(holder.getAdapterPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders the feed adapter created are bound by the feed adapter.
        if (!(holder instanceof NotificationViewHolder)) {
            super.onBindViewHolder(holder, position);
            return;
        }
        NotificationViewHolder row = (NotificationViewHolder) holder;
        NotificationData data = (NotificationData) getItems().get(position);
        row.username.setText(data.getDisplayAuthorName());
        row.title.setText(data.getTitle());
        row.content.setText(data.getContent());
        row.forumName.setText(data.getForumName());
        row.time.setText(BirthdayFormatter.formatRelativeTime(activity, data.getTime()));
        // Both states are set every time, because recycled holders would otherwise keep the
        // previous row's icon.
        row.unreadIcon.setVisibility(data.isUnread() ? android.view.View.VISIBLE : android.view.View.GONE);
        // Glide ties the load to the avatar view's lifecycle and shows the default avatar until
        // the image arrives.
        Glide.with(row.avatar).load(data.getLastAuthorAvtar()).placeholder(R.drawable.default_avatar).into(row.avatar);
    }
}
