package app.inbox;

import android.content.DialogInterface;

import com.melvodex.base.cache.dao.entity.Message;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;

import app.forum.core.EventMessage;
import app.forum.core.ForumNavigator;
import app.pm.ConversationManager;
import app.pm.PmApi;
import forums.ForumManager;
import kotlinx.coroutines.e0_2;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * "Yes" of the delete dialog of an inbox row: deletes the private message, or leaves and deletes
 * the conversation, on the forum, then takes the row out of the inbox.
 */
public final class DeleteMessageListener implements DialogInterface.OnClickListener {
    public final InboxFragment fragment;
    public final Message message;
    public final int position;

    public DeleteMessageListener(InboxFragment fragment, Message message, int position) {
        this.fragment = fragment;
        this.message = message;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MelvodexForum forum = ForumManager.Holder.INSTANCE.getForum(message.getFid());
        if (forum == null) {
            fragment.deleteMessage(message.getMsg_type(), message.getMsg_id(), message.getFid());
            return;
        }
        ForumNavigator.Holder.INSTANCE.loadForumStatus(fragment.activity, forum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ForumStatus>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ForumStatus status) {
                        if (message.getMsg_type() == 1) {
                            // The reply removes the stored message and the row (update_message_list).
                            new PmApi(fragment.activity, status).deleteMessage(message.getMsg_id(), "", null);
                        } else {
                            ConversationManager manager = new ConversationManager(fragment.activity, status);
                            manager.deleteConversation(message.getMsg_id(), false);
                            manager.listener = new ConversationManager.DeleteListener() {
                                @Override
                                public void onDeleted() {
                                    EventMessage event = new EventMessage("com.syledor.tapatalkpro.activity|leave_delete_conversation");
                                    event.put(message.getMsg_id(), "conversation_id");
                                    event.put(message.getFid(), "forumid");
                                    e0_2.q(event);
                                }

                                @Override
                                public void onError() {
                                }
                            };
                        }
                    }
                });
    }
}
