/*
 * Handles long presses on inbox rows: for a Message of type 0 or 1 it shows a yes/no dialog, and
 * yes runs DeleteMessageListener for that message and its position.
 */
package app.inbox;

import android.app.AlertDialog;
import android.view.View;

import app.thread.DismissClickListener;
import com.melvodex.base.cache.dao.entity.Message;
import com.melvodex.iap.R;

import tracking.ChannelTracker;

public final class MessageLongClickListener implements View.OnLongClickListener {

    public final NotificationViewHolder holder;
    public final InboxCallback fragment;

    public MessageLongClickListener(NotificationViewHolder holder, InboxCallback fragment) {
        this.holder = holder;
        this.fragment = fragment;
    }

    @Override
    public final boolean onLongClick(View v) {
        int position = holder.getAdapterPosition();
        // A position of -1 means the holder is not bound to an adapter position.
        if (fragment == null || position == -1) {
            return false;
        }

        // The callback must be an InboxFragment, or this cast throws a ClassCastException.
        InboxFragment inboxFragment = (InboxFragment)fragment;

        if (position < 0 || position >= inboxFragment.adapter.getItemCount()) { return false; }
        final Object obj = inboxFragment.adapter.getItem(position);
        if (!(obj instanceof Message)) {
            return false;
        }
        final Message message = (Message)obj;
        Integer msgType = message.getMsg_type();

        // Rows of any other message type get no dialog.
        if (msgType == 0 || msgType == 1) {
            new ChannelTracker(inboxFragment.activity, "channle_notificationtabsubscription").markShown();
            AlertDialog.Builder builder = new AlertDialog.Builder(inboxFragment.activity);
            builder.setPositiveButton(inboxFragment.activity.getString(R.string.yes),
                    new DeleteMessageListener(inboxFragment, message, position));
            builder.setNegativeButton(inboxFragment.activity.getString(R.string.no), new DismissClickListener());
            // Type 0 gets the delete-and-unfollow title; type 1 gets the plain delete title.
            builder.setTitle(message.getMsg_type() == 0 ? inboxFragment.activity.getString(R.string.delete_and_unfollow) :
                    inboxFragment.activity.getString(R.string.forumnavigateactivity_dlg_item_delete));
            builder.create().show();
        }
        // Returns false, so the long press is not reported as consumed.
        return false;
    }
}
