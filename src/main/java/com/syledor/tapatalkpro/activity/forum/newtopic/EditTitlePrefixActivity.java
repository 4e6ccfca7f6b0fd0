package com.syledor.tapatalkpro.activity.forum.newtopic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.EngineResponseHandler;
import com.melvodex.base.network.engine.MelvodexEngine;
import com.melvodex.iap.R;
import com.melvodex.postlib.model.Topic;

import java.util.ArrayList;

import app.forum.core.EventMessage;
import app.forum.core.StringUtils;
import app.forum.core.ToastUtils;
import base.ForumActivity;
import forums.ForumManager;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Renames a topic (m_rename_topic); the new title goes out as an "update_topic_title" event so
 * the thread and the topic lists follow.
 */
public class EditTitlePrefixActivity extends ForumActivity {
    public Topic topic;
    public EditText titleInput;

    public static void open(Context context, int forumId, Topic topic) {
        Intent intent = new Intent(context, EditTitlePrefixActivity.class);
        intent.putExtra("melvodex_forum_id", forumId);
        intent.putExtra("topic", topic);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topic = (Topic) getIntent().getSerializableExtra("topic");
        setTitle(R.string.rename_topic);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        titleInput = new EditText(this);
        titleInput.setSingleLine();
        titleInput.setText(topic.getTitle());
        layout.addView(titleInput);
        Button save = new Button(this);
        save.setText(R.string.save);
        save.setOnClickListener(v -> rename());
        layout.addView(save);
        setContentView(layout);
        Observable<ForumStatus> status = forumStatus != null ? Observable.just(forumStatus) : ForumManager.Holder.INSTANCE.loadForumStatus(this, melvodexForum);
        status.observeOn(AndroidSchedulers.mainThread()).compose(this.<ForumStatus>bindLifecycle())
                .subscribe(loaded -> { }, e -> finish());
    }

    public void rename() {
        String title = titleInput.getText().toString().trim();
        if (StringUtils.isEmpty(title)) {
            return;
        }
        ArrayList<Object> params = new ArrayList<>();
        params.add(topic.getId());
        params.add(StringUtils.toBytes(title));
        new MelvodexEngine(new EngineResponseHandler() {
            @Override
            public void onResponse(EngineResponse response) {
                if (!response.isSuccess()) {
                    ToastUtils.showToast(EditTitlePrefixActivity.this, StringUtils.isEmpty(response.getErrorMessage())
                            ? getString(R.string.network_error) : response.getErrorMessage());
                    return;
                }
                EventMessage event = new EventMessage("com.syledor.tapatalkpro.activity|update_topic_title");
                event.put(topic.getId(), "topicid");
                event.put(title, "topictitle");
                kotlinx.coroutines.e0_2.q(event);
                finish();
            }
        }, forumStatus, this, null).call("m_rename_topic", params);
    }
}
