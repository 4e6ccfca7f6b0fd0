package app.inbox;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.cache.dao.entity.Message;
import com.syledor.tapatalkpro.bean.Conversation;
import com.syledor.tapatalkpro.bean.PrivateMessage;
import com.syledor.tapatalkpro.forum.conversation.TkConversationActivity;
import com.syledor.tapatalkpro.forum.pm.PMContentActivity;

import java.util.HashMap;

/**
 * Opens the message of a tapped inbox row (a private message or a conversation) and marks it
 * read in the local list.
 */
public final class NotificationClickListener implements View.OnClickListener {
    public final int kind;
    public final NotificationViewHolder holder;
    public final InboxCallback callback;

    public NotificationClickListener(int kind, NotificationViewHolder holder, InboxCallback callback) {
        this.kind = kind;
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        if (!(callback instanceof InboxFragment) || position == -1) {
            return;
        }
        InboxFragment fragment = (InboxFragment) callback;
        if (position >= fragment.adapter.getItemCount() || !(fragment.adapter.getItem(position) instanceof Message)) {
            return;
        }
        Message message = (Message) fragment.adapter.getItem(position);
        Intent intent = new Intent();
        intent.putExtra("melvodex_forum_id", Integer.parseInt(message.getFid()));
        intent.putExtra("need_get_config", true);
        if (message.getMsg_type() == 1) {
            PrivateMessage pm = new PrivateMessage();
            pm.setMsgid(message.getMsg_id());
            pm.setMsgState(0);
            pm.setInbox(true);
            pm.setMsgSubject(message.getTitle());
            Bundle bundle = new Bundle();
            bundle.putSerializable("pm", pm);
            intent.putExtra("PrivateMessage", pm);
            intent.putExtras(bundle);
            intent.setClass(fragment.activity, PMContentActivity.class);
            message.setPm_state(0);
        } else {
            Conversation conversation = new Conversation();
            conversation.setConv_id(message.getMsg_id());
            conversation.setConv_subject(message.getTitle());
            HashMap<String, Object> map = new HashMap<>();
            map.put("conversation", conversation);
            map.put("conv_id", conversation.getConv_id());
            map.put("conv_title", message.getTitle());
            map.put("need_get_config", true);
            intent.putExtra("hashmap", map);
            intent.putExtra("viewConvos", true);
            intent.setClass(fragment.activity, TkConversationActivity.class);
            message.setConv_new_post(false);
        }
        TkForumDaoCore.getMessageDao().insertOrReplace(message);
        fragment.adapter.notifyItemChanged(position);
        fragment.startBackgroundSync();
        fragment.activity.startActivity(intent);
    }
}
