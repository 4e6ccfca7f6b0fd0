/*
 * Collects a poll and posts it as a new topic. Without a forum status, onCreate closes at once.
 * Otherwise it fills a spinner from the subforum rows the local store returns for this forum.
 * names is built in the same order as subforums, so a spinner position indexes subforums directly.
 * submit checks the fields and sends new_topic with the subforum id, the title, and a body made of
 * the question, a blank line, then the choices.
 */
package com.syledor.tapatalkpro.forum.poll;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.EngineResponseHandler;
import com.melvodex.base.network.engine.MelvodexEngine;
import com.socialknowledge.airforums.R;

import java.util.ArrayList;

import app.forum.core.StringUtils;
import base.ForumActivity;

/**
 * Starts a poll in a subforum that holds topics: a title, the question and one choice a line,
 * posted as a new topic.
 */
public class CreatePollActivity extends ForumActivity {
    public ArrayList<Sytaria> subforums;

    /** from tells where the poll was started; it goes along as the "from" extra. */
    public static void launch(ForumActivity activity, int forumId, int from) {
        activity.startActivity(new Intent(activity, CreatePollActivity.class).putExtra("melvodex_forum_id", forumId).putExtra("from", from));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (forumStatus == null) {
            finish();
            return;
        }
        setContentView(R.layout.create_poll);
        subforums = TkForumDaoCore.getSytariaDao().fetchNotSubonlyAndNotLinkData(forumStatus.getForumId());
        ArrayList<String> names = new ArrayList<>();
        for (Sytaria sytaria : subforums) {
            names.add(sytaria.getName());
        }
        Spinner subforum = findViewById(R.id.poll_subforum);
        subforum.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
        // The position is read at tap time. It is negative when the spinner has no entries, which
        // submit rejects.
        findViewById(R.id.poll_submit).setOnClickListener(v -> submit(subforum.getSelectedItemPosition()));
    }

    private void submit(int position) {
        String title = ((EditText) findViewById(R.id.poll_title)).getText().toString().trim();
        String question = ((EditText) findViewById(R.id.poll_question)).getText().toString().trim();
        String choices = ((EditText) findViewById(R.id.poll_options)).getText().toString().trim();
        // The choices must span at least two lines. Trimming comes first, so "Yes\nNo" passes but
        // "Yes\n" trims to "Yes" and fails.
        if (position < 0 || StringUtils.isEmpty(title) || StringUtils.isEmpty(question) || !choices.contains("\n")) {
            Toast.makeText(this, R.string.create_poll_incomplete, Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<Object> params = new ArrayList<>();
        params.add(subforums.get(position).getSytariaId());
        params.add(title.getBytes());
        // For example, question "Best?" with choices "A\nB" gives the body "Best?\n\nA\nB".
        params.add((question + "\n\n" + choices).getBytes());
        new MelvodexEngine(new EngineResponseHandler() {
            @Override
            public void onResponse(EngineResponse response) {
                // Success closes the screen. Failure shows the error and keeps the fields for
                // another try.
                if (response.isSuccess()) {
                    finish();
                } else {
                    Toast.makeText(CreatePollActivity.this, response.getErrorMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }, forumStatus, this, null).call("new_topic", params);
    }
}
