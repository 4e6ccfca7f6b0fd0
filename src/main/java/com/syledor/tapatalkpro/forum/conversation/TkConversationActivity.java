package com.syledor.tapatalkpro.forum.conversation;

import android.os.Bundle;

import com.syledor.tapatalkpro.bean.Conversation;
import java.util.HashMap;

import base.BaseActivity;

/**
 * A conversation: its subject, from the "conversation" entry of the "hashmap" extra.
 */
public class TkConversationActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HashMap<?, ?> map = (HashMap<?, ?>) getIntent().getSerializableExtra("hashmap");
        Object conversation = map == null ? null : map.get("conversation");
        setTitle(conversation instanceof Conversation ? ((Conversation) conversation).getConv_subject() : "");
    }
}
