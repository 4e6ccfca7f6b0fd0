/*
 * Shows one conversation opened from the list. onCreate takes the Conversation from the "hashmap"
 * extra and the forum by "melvodex_forum_id", wires the invite and delete buttons, then loads the
 * forum status on an io thread. load asks get_conversation for the first twenty messages, and show
 * writes each as an "author: content" line. forumStatus is set only in load, so delete has an
 * effect only after the status has arrived.
 */
package com.syledor.tapatalkpro.forum.conversation;

import android.os.Bundle;
import android.widget.TextView;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.EngineResponseHandler;
import com.melvodex.base.network.engine.MelvodexEngine;
import com.socialknowledge.airforums.R;
import com.syledor.tapatalkpro.bean.Conversation;
import com.syledor.tapatalkpro.bean.Participant;
import com.syledor.tapatalkpro.forum.search.GroupSelectMemberToMessageActivity;

import java.util.ArrayList;
import java.util.HashMap;

import app.forum.conversation.ConversationParser;
import app.forum.core.EventMessage;
import app.forum.core.ForumNavigator;
import app.forum.core.MapReader;
import app.forum.core.ToastUtils;
import app.pm.ConversationManager;
import base.BaseActivity;
import forums.ForumManager;
import kotlinx.coroutines.e0_2;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A conversation: its subject and messages (get_conversation), with inviting a member and leaving
 * (deleting) it.
 */
public class TkConversationActivity extends BaseActivity {
    public Conversation conversation;
    public MelvodexForum forum;
    public ForumStatus forumStatus;
    public TextView messagesView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conversation_content);
        messagesView = findViewById(R.id.conversation_messages);
        HashMap<?, ?> map = (HashMap<?, ?>) getIntent().getSerializableExtra("hashmap");
        Object extra = map == null ? null : map.get("conversation");
        // A missing or wrong-typed extra gives an empty Conversation, so later getters have an
        // object to work on; its subject may still be null, handled on the next line.
        conversation = extra instanceof Conversation ? (Conversation) extra : new Conversation();
        setTitle(conversation.getConv_subject() == null ? "" : conversation.getConv_subject());
        findViewById(R.id.conversation_invite).setOnClickListener(v -> invite());
        findViewById(R.id.conversation_delete).setOnClickListener(v -> delete());
        // A missing id reads as 0; getForum may return null.
        forum = ForumManager.Holder.INSTANCE.getForum(getIntent().getIntExtra("melvodex_forum_id", 0));
        // Without a forum or conversation id nothing loads; invite then returns at once and delete
        // never gets a forumStatus.
        if (forum == null || conversation.getConv_id() == null) {
            return;
        }
        // The status loads on the io thread and arrives on the main thread; bindLifecycle ties the
        // subscription to this activity, and errors show as a toast.
        ForumNavigator.Holder.INSTANCE.loadForumStatus(this, forum).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).compose(bindLifecycle())
                .subscribe(this::load, e -> ToastUtils.showToast(this, e.getMessage()));
    }

    public void load(ForumStatus status) {
        forumStatus = status;
        ArrayList<Object> params = new ArrayList<>();
        params.add(conversation.getConv_id());
        // Range 0 to 19 asks for the first twenty messages.
        params.add(0);
        params.add(19);
        new MelvodexEngine(new EngineResponseHandler() {
            @Override
            public void onResponse(EngineResponse response) {
                show(response);
            }
        }, status, getApplicationContext(), null).call("get_conversation", params);
    }

    public void show(EngineResponse response) {
        // A failed reply or one that is not a map only shows the error text; the screen keeps its
        // current content.
        if (!response.isSuccess() || !(response.getResponse() instanceof HashMap)) {
            ToastUtils.showToast(this, response.getErrorMessage());
            return;
        }
        HashMap map = (HashMap) response.getResponse();
        Conversation loaded = ConversationParser.parseConversation(map);
        // Subject and participants are copied into the shown conversation, so invite leaves out
        // the current members.
        conversation.setConv_subject(loaded.getConv_subject());
        conversation.setPartcipated(loaded.getPartcipated());
        setTitle(loaded.getConv_subject());
        StringBuilder text = new StringBuilder();
        Object list = map.get("list");
        // A missing or non-array "list" writes no lines.
        for (Object entry : list instanceof Object[] ? (Object[]) list : new Object[0]) {
            MapReader reader = new MapReader((HashMap) entry);
            // Authors are matched by id in the participant map; an unknown id is shown as the raw
            // id.
            Participant author = loaded.getPartcipated().get(reader.getString("msg_author_id"));
            text.append(author == null ? reader.getString("msg_author_id") : author.getUserName()).append(": ")
                    .append(reader.getString("post_content")).append('\n');
        }
        messagesView.setText(text);
    }

    /** Picks a member of the forum to invite; the participants are left out. */
    public void invite() {
        if (forum == null) {
            return;
        }
        ArrayList<String> names = new ArrayList<>();
        if (conversation.getPartcipated() != null) {
            for (Participant participant : conversation.getPartcipated().values()) {
                names.add(participant.getUserName());
            }
        }
        // The current participant names go to the picker as the names to leave out.
        GroupSelectMemberToMessageActivity.x0(this, forum, "conv_invite", null, names, conversation, null, 0);
    }

    /** Leaves and deletes the conversation; the inbox drops it once the forum has. */
    public void delete() {
        // Needs the status set by load; before it arrives, tapping delete does nothing.
        if (forumStatus == null) {
            return;
        }
        ConversationManager manager = new ConversationManager(this, forumStatus);
        manager.deleteConversation(conversation.getConv_id(), false);
        manager.listener = new ConversationManager.DeleteListener() {
            @Override
            public void onDeleted() {
                // The event carries the conversation id and the forum id as a string, under
                // "conversation_id" and "forumid", and goes to e0_2.q; the screen then closes.
                EventMessage event = new EventMessage("com.syledor.tapatalkpro.activity|leave_delete_conversation");
                event.put(conversation.getConv_id(), "conversation_id");
                event.put(String.valueOf(forum.getId()), "forumid");
                e0_2.q(event);
                finish();
            }

            @Override
            public void onError() {
                // On failure the screen stays open with a network error toast.
                ToastUtils.showToast(TkConversationActivity.this, R.string.network_error);
            }
        };
    }
}
