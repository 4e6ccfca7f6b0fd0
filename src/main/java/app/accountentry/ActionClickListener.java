/*
 * One click listener whose action is chosen by kind. Kind 0 opens a shortcut target from
 * AccountEntryActivity state. Kind 1 forwards a list-row click by adapter position. Any other kind
 * passes the click to Ad.d with a content-info view and an action. target and payload are untyped
 * and cast inside each branch, so a pair that does not match its kind throws ClassCastException at
 * click time, not at construction.
 */
package app.accountentry;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.room.m_2;

import app.follow2.ThreadOpener;

import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.syledor.tapatalkpro.activity.forum.newtopic.ForumInfoResponseHandler;
import com.syledor.tapatalkpro.forum.conversation.TkConversationActivity;
import com.syledor.tapatalkpro.forum.pm.PMContentActivity;
import com.melvodex.postlib.model.Topic;

import java.util.HashMap;

import listeners.ItemClickListener;

import net.pubnative.lite.sdk.models.Ad;
import net.pubnative.lite.sdk.models.ContentInfoIconAction;
import net.pubnative.lite.sdk.views.PNAPIContentInfoView;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; target and payload must have the types that branch casts them
     * to.
     */
    public final int kind;
    public final Object target;
    public final Object payload;


    public ActionClickListener(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }


    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                AccountEntryActivity activity = (AccountEntryActivity) target;
                // payload is a shortcut id. "global_newconv" opens a conversation and
                // "global_newpm" opens a private message. Any other value opens a topic, and so
                // does null, because equals is called on the literals.
                String gid = (String) payload;
                if ("global_newconv".equals(gid)) {
                    // shortcutPending is cleared only in the conversation branch.
                    activity.shortcutPending = false;
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("conversation", activity.conversation);
                    // Concatenating with "" stores the conversation id as its string form in the
                    // map.
                    map.put("conv_id", activity.conversationId + "");
                    map.put("fid", activity.forumId);
                    map.put("need_get_config", true);
                    Intent intent = new Intent();
                    intent.putExtra("hashmap", map);
                    intent.putExtra("viewConvos", true);
                    // The same forum id is also passed in converted form as the melvodex_forum_id
                    // extra.
                    intent.putExtra("melvodex_forum_id", m_2.Y(activity.forumId));
                    intent.setClass(activity.hostActivity, TkConversationActivity.class);
                    // Both intents are started from hostActivity rather than from the activity
                    // itself.
                    activity.hostActivity.startActivity(intent);
                } else if ("global_newpm".equals(gid)) {
                    Intent intent = new Intent();
                    intent.setClass(activity.hostActivity, PMContentActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("pm", activity.privateMessage);
                    // For a private message, the forum id travels inside the bundle, while
                    // need_get_config is a plain extra; putExtras merges the bundle into the
                    // intent.
                    bundle.putInt("melvodex_forum_id", m_2.Y(activity.forumId));
                    intent.putExtra("need_get_config", true);
                    intent.putExtras(bundle);
                    activity.hostActivity.startActivity(intent);
                } else {
                    Topic topic = new Topic();
                    topic.setId(activity.topicId);
                    // The topic is built only from the id and title stored on the activity.
                    topic.setTitle(activity.topicTitle);
                    // Any other shortcut opens the pending topic of the forum.
                    topic.setMelvodexForumId(activity.forumId);
                    ThreadOpener.openTopic(1, activity, topic, false);
                }
                break;
            }
            case 1: {
                //detect a view click, get adapter pos, then call the click listener callback
                ForumInfoResponseHandler.ItemViewHolder holder = (ForumInfoResponseHandler.ItemViewHolder) target;
                ItemClickListener listener = (ItemClickListener) payload;
                // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) while the holder has no
                // current position, such as after removal or during a layout update, and those
                // clicks are dropped.
                int position = holder.getAdapterPosition();
                if (-1 != position) {
                    listener.onItemClick(position);
                }
                break;
            }
            default: {
                // Reached by every kind other than 0 and 1.
                Ad.d((PNAPIContentInfoView) target, (ContentInfoIconAction) payload, view);
                break;
            }
        }
    }
}
