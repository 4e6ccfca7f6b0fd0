/*
 * Composes a private message or a conversation for one forum. The static starters put the forum
 * id, an optional preset recipient and the mode flag into the intent, and onCreate fills the
 * screen from them. onCreate takes the forum status from the shared store, or else loads it in the
 * background. send reads and validates the fields, then posts them with the method the mode picks,
 * and closes the screen on success. forumStatus is the state shared between loading and sending:
 * until it is set, send only shows a network error.
 */
package com.syledor.tapatalkpro.forum.pm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.model.UserBean;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.EngineResponseHandler;
import com.melvodex.base.network.engine.MelvodexEngine;
import com.socialknowledge.airforums.R;

import java.util.ArrayList;

import app.forum.core.EventMessage;
import app.forum.core.ForumNavigator;
import app.forum.core.StringUtils;
import app.forum.core.ToastUtils;
import base.BaseActivity;
import core.ForumStatusStore;
import core.LoadingDialog;
import forums.ForumManager;
import kotlinx.coroutines.e0_2;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Writes a new private message, or starts a conversation, on one forum: recipients (user names,
 * comma separated), subject and text; send posts it (create_message / new_conversation).
 */
public class CreateMessageActivity extends BaseActivity {
    public Context context;
    public ForumStatus forumStatus;
    public boolean conversation;
    public EditText toView;
    public EditText subjectView;
    public EditText contentView;

    public static void startConversation(Activity activity, UserBean user, int forumId, Integer trackEventValue) {
        start(activity, user, forumId, trackEventValue, true);
    }

    public static void startPrivateMessage(Activity activity, UserBean user, int forumId, Integer trackEventValue) {
        start(activity, user, forumId, trackEventValue, false);
    }

    /**
     * A null trackEventValue is stored as 0, because the extra is an int.
     */
    private static void start(Activity activity, UserBean user, int forumId, Integer trackEventValue, boolean conversation) {
        Intent intent = new Intent(activity, CreateMessageActivity.class);
        intent.putExtra("melvodex_forum_id", forumId);
        intent.putExtra("user", user);
        intent.putExtra("is_conversation", conversation);
        intent.putExtra("trackevent_value", trackEventValue == null ? 0 : trackEventValue);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.create_message);
        toView = findViewById(R.id.message_to);
        subjectView = findViewById(R.id.message_subject);
        contentView = findViewById(R.id.message_content);
        // Decides both the title and the remote method used by send.
        conversation = getIntent().getBooleanExtra("is_conversation", false);
        setTitle(conversation ? R.string.new_conversation : R.string.new_message);
        UserBean user = (UserBean) getIntent().getSerializableExtra("user");
        // The preset recipient uses the display name, or else the user name. The user can still
        // edit it, since send re-reads the field.
        if (user != null) {
            toView.setText(user.getForumUserDisplayNameOrUserName());
        }
        findViewById(R.id.message_send).setOnClickListener(v -> send());
        // 0 when the extra is missing; the lookups below then find nothing.
        int forumId = getIntent().getIntExtra("melvodex_forum_id", 0);
        forumStatus = ForumStatusStore.Holder.INSTANCE.statuses.get(forumId);
        MelvodexForum forum = ForumManager.Holder.INSTANCE.getForum(forumId);
        // Loads only when the store has no status and the forum is known. If the forum is unknown
        // or the load fails, forumStatus stays null and send refuses with a network error.
        if (forumStatus == null && forum != null) {
            ForumNavigator.Holder.INSTANCE.loadForumStatus(this, forum).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).compose(bindLifecycle())
                    .subscribe(status -> forumStatus = status, e -> ToastUtils.showToast(this, e.getMessage()));
        }
    }

    /** Checks the fields and posts the message; the reply closes the screen or says what failed. */
    public void send() {
        // Commas separate recipients. For example, "x, ,y" splits into "x", " " and "y"; after
        // trimming, the blank one is dropped, leaving two recipients.
        String[] names = toView.getText().toString().split(",");
        ArrayList<Object> recipients = new ArrayList<>();
        for (String name : names) {
            if (!StringUtils.isEmpty(name.trim())) {
                recipients.add(StringUtils.toBytes(name.trim()));
            }
        }
        String subject = subjectView.getText().toString().trim();
        String content = contentView.getText().toString().trim();
        // Checks run in order: recipients, then subject and text, then status. A missing status is
        // therefore reported only once the fields are filled.
        if (recipients.isEmpty()) {
            ToastUtils.showToast(this, R.string.message_no_recipient);
            return;
        }
        if (subject.isEmpty() || content.isEmpty()) {
            ToastUtils.showToast(this, R.string.message_no_text);
            return;
        }
        if (forumStatus == null) {
            ToastUtils.showToast(this, R.string.network_error);
            return;
        }
        ArrayList<Object> params = new ArrayList<>();
        // Parameter order is recipients array, subject, then content, each sent as bytes.
        params.add(recipients.toArray());
        params.add(StringUtils.toBytes(subject));
        params.add(StringUtils.toBytes(content));
        // The dialog stays up until the reply arrives and is dismissed on both outcomes.
        LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();
        new MelvodexEngine(new EngineResponseHandler() {
            @Override
            public void onResponse(EngineResponse response) {
                dialog.dismiss();
                if (response.isSuccess()) {
                    ToastUtils.showToast(CreateMessageActivity.this, R.string.message_sent);
                    // Hands e0_2.q an EventMessage carrying "refresh_inbox" before the screen
                    // closes.
                    e0_2.q(new EventMessage("refresh_inbox"));
                    finish();
                } else {
                    // An empty error message falls back to the network_error text. The screen
                    // stays open with its fields, so sending can be tried again.
                    ToastUtils.showToast(CreateMessageActivity.this, StringUtils.isEmpty(response.getErrorMessage())
                            ? getString(R.string.network_error) : response.getErrorMessage());
                }
            }
        }, forumStatus, getApplicationContext(), null).call(conversation ? "new_conversation" : "create_message", params);
    }
}
