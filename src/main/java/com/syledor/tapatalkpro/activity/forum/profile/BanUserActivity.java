/*
 * Shows a moderator form to ban or unban the forum user named in the intent extras and sends the
 * request through MelvodexEngine. onCreate reads "username" and "isBan" and builds a vertical
 * layout. That layout holds the inflated reason form, hidden for an unban, and a submit button.
 * onCreate also makes sure a ForumStatus is at hand and closes the screen if loading it fails.
 * submit assembles the parameters, calls m_ban_user or m_unban_user, and toasts the outcome.
 */
package com.syledor.tapatalkpro.activity.forum.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.EngineResponseHandler;
import com.melvodex.base.network.engine.MelvodexEngine;
import com.melvodex.iap.R;

import java.util.ArrayList;

import app.forum.core.StringUtils;
import app.forum.core.ToastUtils;
import base.ForumActivity;
import app.forum.core.ForumNavigator;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Bans the user named "username" on the forum, with a reason and, if ticked, deleting their
 * posts; a user already banned ("isBan") is unbanned instead.
 */
public class BanUserActivity extends ForumActivity {
    /**
     * Sent to the server as bytes; also shown in the title and in the checkbox label.
     */
    public String username;
    /**
     * True means the user is already banned, so the screen unbans; false when the extra is
     * missing.
     */
    public boolean isBan;
    public EditText reason;
    public CheckBox deletePosts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        username = getIntent().getStringExtra("username");
        isBan = getIntent().getBooleanExtra("isBan", false);
        setTitle(getString(isBan ? R.string.unban : R.string.ban) + " " + username);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Inflated with layout as parent only for its layout params (attachToRoot false), then
        // added below.
        View form = getLayoutInflater().inflate(com.socialknowledge.airforums.R.layout.ban_reason, layout, false);
        reason = form.findViewById(com.socialknowledge.airforums.R.id.ban_reason);
        deletePosts = form.findViewById(com.socialknowledge.airforums.R.id.delete_other_post);
        deletePosts.setText(getString(R.string.delete_when_ban) + " " + username);
        // An unban sends only the name, so the reason and the delete option are hidden.
        form.setVisibility(isBan ? View.GONE : View.VISIBLE);
        layout.addView(form);
        Button submit = new Button(this);
        submit.setText(isBan ? R.string.unban : R.string.ban);
        submit.setOnClickListener(v -> submit());
        layout.addView(submit);
        setContentView(layout);
        // Uses the status already held, else loads it; the loaded value is ignored here, and only
        // an error matters, which closes the screen.
        Observable<ForumStatus> status = forumStatus != null ? Observable.just(forumStatus) : ForumNavigator.Holder.INSTANCE.loadForumStatus(this, melvodexForum);
        status.observeOn(AndroidSchedulers.mainThread()).compose(this.<ForumStatus>bindLifecycle())
                .subscribe(loaded -> { }, e -> finish());
    }

    /** m_ban_user takes the name, 2 to also delete the posts (else 1) and the reason. */
    public void submit() {
        ArrayList<Object> params = new ArrayList<>();
        params.add(StringUtils.toBytes(username));
        if (!isBan) {
            // When the box is ticked, 2 is sent so the posts go with the ban; otherwise 1.
            params.add(deletePosts.isChecked() ? 2 : 1);
            params.add(StringUtils.toBytes(reason.getText().toString()));
        }
        // On failure, the server's message is shown, or the network error text when that message
        // is empty.
        new MelvodexEngine(new EngineResponseHandler() {
            @Override
            public void onResponse(EngineResponse response) {
                if (response.isSuccess()) {
                    // Only success finishes the screen; on failure it stays open for another try.
                    ToastUtils.showToast(BanUserActivity.this, isBan ? R.string.unban_successful : R.string.ban_successful);
                    finish();
                } else {
                    ToastUtils.showToast(BanUserActivity.this, StringUtils.isEmpty(response.getErrorMessage())
                            ? getString(R.string.network_error) : response.getErrorMessage());
                }
            }
        }, forumStatus, this, null).call(isBan ? "m_unban_user" : "m_ban_user", params);
    }
}
