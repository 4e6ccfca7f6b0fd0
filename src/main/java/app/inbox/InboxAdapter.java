package app.inbox;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvodex.base.cache.dao.entity.Message;
import com.melvodex.base.model.MelvodexForum;
import com.socialknowledge.airforums.R;

import java.util.ArrayList;

import app.forum.core.BirthdayFormatter;
import app.forum.core.StringUtils;
import forums.ForumManager;

/**
 * The inbox list: private messages and conversations of all forums, newest first, with a loading
 * row while more load and a "no private messages" row when there are none.
 */
public final class InboxAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_MESSAGE = 0;
    private static final int TYPE_LOADING = 1;
    private static final int TYPE_EMPTY = 2;
    private static final String LOADING = "loading";

    public final Activity activity;
    public final InboxCallback callback;
    public boolean use24HourFormat;
    private final ArrayList<Object> items = new ArrayList<>();

    public InboxAdapter(Activity activity, InboxCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public ArrayList<Object> getItems() {
        return items;
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** Adds the loading row at the end. */
    public void addLoading() {
        items.add(LOADING);
        notifyItemInserted(items.size() - 1);
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        if (item instanceof Message) {
            return TYPE_MESSAGE;
        }
        return LOADING.equals(item) ? TYPE_LOADING : TYPE_EMPTY;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (viewType == TYPE_MESSAGE) {
            return new NotificationViewHolder(inflater.inflate(R.layout.notification_item, parent, false), callback);
        }
        View view = inflater.inflate(viewType == TYPE_LOADING ? R.layout.small_loading : R.layout.no_data_view, parent, false);
        if (viewType == TYPE_EMPTY) {
            ((ImageView) view.findViewById(R.id.message_icon)).setImageResource(R.drawable.empty_inbox);
            ((TextView) view.findViewById(R.id.message_text)).setText(R.string.no_private_messages);
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof NotificationViewHolder)) {
            return;
        }
        NotificationViewHolder row = (NotificationViewHolder) holder;
        Message message = (Message) items.get(position);
        MelvodexForum forum = ForumManager.Holder.INSTANCE.getForum(message.getFid());
        row.username.setText(message.getUser_name());
        row.forumName.setText(forum == null ? "" : forum.getName());
        row.title.setText(message.getTitle());
        row.content.setText(message.getContent());
        setTime(row.time, message.getTimeStamp());
        // Type 1 is a private message (unread while its state is 1), type 0 a conversation.
        boolean unread = message.getMsg_type() != null && message.getMsg_type() == 1
                ? message.getPm_state() != null && message.getPm_state() == 1
                : Boolean.TRUE.equals(message.getConv_new_post());
        row.unreadIcon.setVisibility(unread ? View.VISIBLE : View.GONE);
        if (!StringUtils.isEmpty(message.getIcon_url())) {
            Glide.with(activity).load(message.getIcon_url()).into(row.avatar);
        } else {
            row.avatar.setImageResource(R.drawable.default_avatar);
        }
    }

    private void setTime(TextView view, Long seconds) {
        view.setText(seconds == null || seconds <= 0 ? "" : BirthdayFormatter.formatTime(activity, seconds));
    }
}
