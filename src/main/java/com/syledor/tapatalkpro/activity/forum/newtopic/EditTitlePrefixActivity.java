/*
 * Lets the user change a topic's title and, where the subforum offers prefixes, pick one, then
 * sends both in a single rename call. onCreate builds the form and gets the forum status, either
 * reusing the one held or loading it, and passes it to loadPrefix, which fills prefixes and
 * prefix. rename reads whatever those hold at that moment, so a save made before loading ends
 * sends no prefix id.
 */
package com.syledor.tapatalkpro.activity.forum.newtopic;

import android.content.Context;
import android.content.Intent;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.EngineResponseHandler;
import com.melvodex.base.network.engine.MelvodexEngine;
import com.melvodex.iap.R;
import com.melvodex.postlib.model.Topic;

import java.util.ArrayList;
import java.util.HashMap;

import app.forum.core.EventMessage;
import app.forum.core.StringUtils;
import app.forum.core.ToastUtils;
import base.ForumActivity;
import core.LoadingDialog;
import forumtopics.ForumTopicsFragment;
import app.forum.core.ForumNavigator;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Renames a topic (m_rename_topic), with its prefix where the subforum has prefixes; the new title
 * goes out as an "update_topic_title" event so the thread and the topic lists follow.
 */
public class EditTitlePrefixActivity extends ForumActivity {
    public Topic topic;
    public EditText titleInput;
    public ForumActivity context;
    public LoadingDialog progressDialog;
    /** The topic's prefix, and the subforum's prefixes (ForumTopicsFragment.buildPrefixList). */
    public String prefix;
    /**
     * Read when the prefix list is built and when the choice dialog is made, so it should hold its
     * final value before updatePrefixes runs.
     */
    public boolean prefixRequired;
    /**
     * Starts empty so rename and choosePrefix work before loading ends; each entry maps
     * "prefix_id" and "prefix_display_name".
     */
    public ArrayList<HashMap<String, String>> prefixes = new ArrayList<>();
    public TextView prefixView;

    /**
     * The topic travels as a Serializable extra and is read back in onCreate; without it topic is
     * null and onCreate throws at getTitle.
     */
    public static void open(Context context, int forumId, Topic topic) {
        Intent intent = new Intent(context, EditTitlePrefixActivity.class);
        intent.putExtra("melvodex_forum_id", forumId);
        intent.putExtra("topic", topic);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        progressDialog = new LoadingDialog(this, R.string.processing);
        topic = (Topic) getIntent().getSerializableExtra("topic");
        setTitle(R.string.rename_topic);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        titleInput = new EditText(this);
        titleInput.setSingleLine();
        titleInput.setText(topic.getTitle());
        layout.addView(titleInput);
        prefixView = new TextView(this);
        prefixView.setOnClickListener(v -> choosePrefix());
        layout.addView(prefixView);
        Button save = new Button(this);
        save.setText(R.string.save);
        save.setOnClickListener(v -> rename());
        layout.addView(save);
        setContentView(layout);
        // A failed status load closes the screen, because loadPrefix and rename both rely on the
        // status.
        Observable<ForumStatus> status = forumStatus != null ? Observable.just(forumStatus) : ForumNavigator.Holder.INSTANCE.loadForumStatus(this, melvodexForum);
        status.observeOn(AndroidSchedulers.mainThread()).compose(this.<ForumStatus>bindLifecycle())
                .subscribe(this::loadPrefix, e -> finish());
    }

    public void rename() {
        String title = titleInput.getText().toString().trim();
        if (StringUtils.isEmpty(title)) {
            return;
        }
        ArrayList<Object> params = new ArrayList<>();
        params.add(topic.getId());
        params.add(StringUtils.toBytes(title));
        // Adds the id of every prefix whose display name equals the chosen one; with prefix null
        // or unmatched, only id and title are sent. For example, prefix "Help" with entries
        // {Help→3, News→5} gives params [topicId, titleBytes, "3"].
        for (HashMap<String, String> item : prefixes) {
            if (item.get("prefix_display_name").equals(prefix)) {
                params.add(item.get("prefix_id"));
            }
        }
        new MelvodexEngine(new EngineResponseHandler() {
            @Override
            public void onResponse(EngineResponse response) {
                // On failure the server's message is shown, or network_error when it gives none,
                // and the screen stays open for another try.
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

    /** Reads the subforum's prefixes, then the topic's own prefix, under the progress dialog. */
    public void loadPrefix(ForumStatus status) {
        forumStatus = status;
        // The topics-info response is mapped to a Boolean, which flatMap turns into a String
        // stream for this topic's id; doOnSubscribe runs at subscription, before any loading
        // result arrives.
        CreateTopicActivity.loadTopicsInfo(this, status, topic.getForumId())
                .map(new ResponseToBooleanFunc(this))
                .flatMap(new PrefixFetchFunc(this, topic.getId()))
                .doOnSubscribe(new ShowDialogAction(this))
                .compose(this.<String>bindLifecycle())
                .subscribe(new PrefixSubscriber(this));
    }

    public static void dismissProgress(EditTitlePrefixActivity activity) {
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    /**
     * A null list clears the prefixes, otherwise buildPrefixList builds them with prefixRequired;
     * the result says whether any prefix is left.
     */
    public boolean updatePrefixes(ArrayList list) {
        prefixes = list == null ? new ArrayList<>() : ForumTopicsFragment.buildPrefixList(this, list, prefixRequired);
        return !prefixes.isEmpty();
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
        prefixView.setText(StringUtils.isEmpty(prefix) ? getString(R.string.compose_choose_prefix) : prefix);
        // The row stays hidden while prefixes is empty, so updatePrefixes must run first for it to
        // show.
        prefixView.setVisibility(prefixes.isEmpty() ? android.view.View.GONE : android.view.View.VISIBLE);
    }

    /** A choice of the prefixes, with "none" first unless one is required. */
    public void choosePrefix() {
        ArrayList<String> names = new ArrayList<>();
        if (!prefixRequired) {
            names.add(getString(R.string.compose_no_prefix));
        }
        for (HashMap<String, String> item : prefixes) {
            names.add(item.get("prefix_display_name"));
        }
        // names already holds the shifted list, so names.get(which) is the display name: with
        // prefixes [A, B] and no requirement, names is [none, A, B], tapping 2 gives "B" and
        // tapping 0 gives null; if a prefix is required, names is [A, B] and tapping 0 gives "A".
        new AlertDialog.Builder(this).setItems(names.toArray(new String[0]), (dialog, which) ->
                setPrefix(prefixRequired || which > 0 ? names.get(which) : null)).show();
    }
}
