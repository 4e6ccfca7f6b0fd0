/*
 * Shows one private message passed in the intent and offers report and delete. onCreate shows the
 * subject it already has, then loads the forum status in the background. load builds the PmApi
 * from that status and fetches the full message, which show fills in. api is set only after the
 * status loads, so report and delete do nothing until then. Nothing loads at all when the message
 * or forum is missing.
 */
package com.syledor.tapatalkpro.forum.pm;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.engine.EngineResponse;
import com.socialknowledge.airforums.R;
import com.syledor.tapatalkpro.bean.PrivateMessage;

import java.util.HashMap;

import app.forum.core.ForumNavigator;
import app.forum.core.MapReader;
import app.forum.core.ToastUtils;
import app.pm.PmApi;
import base.BaseActivity;
import forums.ForumManager;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A private message: its subject, sender and text (get_message, which also marks it read), with
 * report and delete.
 */
public class PMContentActivity extends BaseActivity {
    public PrivateMessage pm;
    public PmApi api;
    public TextView subjectView;
    public TextView fromView;
    public TextView bodyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pm_content);
        subjectView = findViewById(R.id.pm_subject);
        fromView = findViewById(R.id.pm_from);
        bodyView = findViewById(R.id.pm_body);
        pm = (PrivateMessage) getIntent().getSerializableExtra("pm");
        // A missing message leaves the title and subject empty, and the early return below skips
        // loading.
        setTitle(pm == null ? "" : pm.getMsgSubject());
        subjectView.setText(pm == null ? "" : pm.getMsgSubject());
        findViewById(R.id.pm_report).setOnClickListener(v -> report());
        findViewById(R.id.pm_delete).setOnClickListener(v -> delete());
        MelvodexForum forum = ForumManager.Holder.INSTANCE.getForum(getIntent().getIntExtra("melvodex_forum_id", 0));
        if (pm == null || forum == null) {
            return;
        }
        ForumNavigator.Holder.INSTANCE.loadForumStatus(this, forum).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).compose(bindLifecycle())
                .subscribe(this::load, e -> ToastUtils.showToast(this, e.getMessage()));
    }

    public void load(ForumStatus status) {
        api = new PmApi(this, status);
        // The reply is handled on the main thread and dropped if the screen ends first.
        api.getMessage(pm.getMsgid(), "").observeOn(AndroidSchedulers.mainThread()).compose(bindLifecycle())
                .subscribe(this::show);
    }

    public void show(EngineResponse response) {
        // On failure the subject from the intent stays shown and the reply's error message is
        // toasted.
        if (!response.isSuccess() || !(response.getResponse() instanceof HashMap)) {
            ToastUtils.showToast(this, response.getErrorMessage());
            return;
        }
        MapReader reader = new MapReader((HashMap) response.getResponse());
        // The server's subject replaces the one from the intent.
        subjectView.setText(reader.getString("msg_subject"));
        fromView.setText(reader.getString("msg_from", ""));
        bodyView.setText(reader.getString("text_body"));
    }

    /** Asks for the reason, then reports the message to the forum's moderators. */
    public void report() {
        if (api == null) {
            return;
        }
        // The reason is sent as typed and may be empty.
        EditText reason = new EditText(this);
        new AlertDialog.Builder(this).setTitle(R.string.pm_report).setView(reason)
                .setPositiveButton(R.string.dlg_positive_button, (dialog, which) -> api.report(pm.getMsgid(), reason.getText().toString())
                        .observeOn(AndroidSchedulers.mainThread()).compose(bindLifecycle())
                        .subscribe(result -> ToastUtils.showToast(this, result.success ? getString(R.string.pm_reported) : result.message)))
                .setNegativeButton(R.string.cancel, null).show();
    }

    /** Deletes the message; the reply takes it out of the inbox too. */
    public void delete() {
        if (api == null) {
            return;
        }
        // Passes "" and null, then closes the screen without waiting for the reply.
        api.deleteMessage(pm.getMsgid(), "", null);
        finish();
    }
}
