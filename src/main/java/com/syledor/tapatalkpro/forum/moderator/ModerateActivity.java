/*
 * Lets a moderator pick a subforum from the forum's tree and then act on the action extra. It can
 * return the pick, ask the server to move the topic there, or list that subforum's topics to merge
 * into. onCreate waits for a forum status, either the one held or a freshly loaded one, and then
 * asks for get_forum. Every server call goes through call, and its reply reaches onReply together
 * with the method name, which decides the next step. ids and names are parallel lists behind the
 * list view, so a row position indexes both. A non-null targetId marks that the subforum pick is
 * done.
 */
package com.syledor.tapatalkpro.forum.moderator;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.EngineResponseHandler;
import com.melvodex.base.network.engine.MelvodexEngine;
import com.melvodex.iap.R;
import com.melvodex.postlib.model.Topic;

import java.util.ArrayList;
import java.util.HashMap;

import app.forum.core.MapReader;
import app.forum.core.StringUtils;
import app.forum.core.ToastUtils;
import base.ForumActivity;
import app.forum.core.ForumNavigator;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Picks where a topic or a post goes. select_forum_action 2 moves the topic into the chosen
 * subforum, 3 hands the chosen subforum back for a post's move, 4 merges the topic into a topic
 * of the chosen subforum. An OK result carries "forum_id" and "forum_name".
 */
public class ModerateActivity extends ForumActivity {
    /**
     * Falls back to 2 (move) when the intent has no action extra.
     */
    public int action;
    public Topic topic;
    public ListView listView;
    public final ArrayList<String> ids = new ArrayList<>();
    public final ArrayList<String> names = new ArrayList<>();
    /**
     * Null while the user is still choosing a subforum. A failed move or topic request sets it
     * back to null so another subforum can be picked.
     */
    public String targetId;
    public String targetName;
    /**
     * Set only after get_topic succeeds. Until then a second tap during a merge is ignored, so a
     * subforum row can never be sent as the topic to merge into.
     */
    private boolean topicsListed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        action = getIntent().getIntExtra("select_forum_action", 2);
        topic = (Topic) getIntent().getSerializableExtra("topic");
        setTitle(action == 4 ? R.string.moderation_topic_dialog_merge : R.string.move);
        listView = new ListView(this);
        setContentView(listView);
        listView.setOnItemClickListener((parent, view, position, id) -> onItemChosen(position));
        // The emitted status only gates the get_forum request and is not read. A load failure
        // closes the screen.
        Observable<ForumStatus> status = forumStatus != null ? Observable.just(forumStatus) : ForumNavigator.Holder.INSTANCE.loadForumStatus(this, melvodexForum);
        status.observeOn(AndroidSchedulers.mainThread()).compose(this.<ForumStatus>bindLifecycle())
                .subscribe(loaded -> call("get_forum", new ArrayList<>()), e -> finish());
    }

    /** A subforum picks the target (or, to merge, lists its topics); a topic is merged into. */
    public void onItemChosen(int position) {
        // First tap: the lists still hold subforums, so the position picks the subforum.
        if (targetId == null) {
            targetId = ids.get(position);
            targetName = names.get(position);
            // A post move needs no server call here, so the pick goes straight back to the caller.
            if (action == 3) {
                finishWith();
            } else if (action == 2) {
                ArrayList<Object> params = new ArrayList<>();
                params.add(topic.getId());
                params.add(targetId);
                call("m_move_topic", params);
            } else {
                // Merge: asks for the chosen subforum's topics over the range 0 to 19, which is
                // only the first page.
                ArrayList<Object> params = new ArrayList<>();
                params.add(targetId);
                params.add(0);
                params.add(19);
                call("get_topic", params);
            }
        } else if (action == 4 && topicsListed) {
            ArrayList<Object> params = new ArrayList<>();
            params.add(topic.getId());
            params.add(ids.get(position));
            call("m_merge_topic", params);
        }
    }

    /**
     * Each call builds its own engine. The handler passes the method name on, because onReply
     * tells the steps apart only by that name.
     */
    private void call(String method, ArrayList<Object> params) {
        new MelvodexEngine(new EngineResponseHandler() {
            @Override
            public void onResponse(EngineResponse response) {
                onReply(method, response);
            }
        }, forumStatus, this, null).call(method, params);
    }

    private void onReply(String method, EngineResponse response) {
        if (!response.isSuccess()) {
            ToastUtils.showToast(this, StringUtils.isEmpty(response.getErrorMessage()) ? getString(R.string.network_error) : response.getErrorMessage());
            // After a failed get_forum, targetId is still null. After a failed merge, targetId is
            // kept so the topic list stays active and another topic can be tried.
            if (!"get_forum".equals(method) && !"m_merge_topic".equals(method)) {
                targetId = null;
            }
            return;
        }
        if ("get_forum".equals(method)) {
            addForums((Object[]) response.getResponse());
            show();
        } else if ("get_topic".equals(method)) {
            // The subforum entries are replaced by topics, so row positions from now on index
            // topics.
            ids.clear();
            names.clear();
            Object topics = new MapReader((HashMap) response.getResponse()).get("topics");
            // A missing or non-array "topics" value gives an empty list.
            for (Object item : topics instanceof Object[] ? (Object[]) topics : new Object[0]) {
                MapReader reader = new MapReader((HashMap) item);
                // Leaves out the topic being merged, so it cannot be merged into itself. A missing
                // topic_id compares as "".
                if (!reader.getString("topic_id", "").equals(topic.getId())) {
                    ids.add(reader.getString("topic_id"));
                    names.add(reader.getString("topic_title"));
                }
            }
            topicsListed = true;
            show();
        } else {
            // A successful move or merge returns targetId and targetName, which are the subforum
            // even for a merge.
            finishWith();
        }
    }

    /** The forum's subforums in order, children after their parent; categories cannot be picked. */
    private void addForums(Object[] forums) {
        // Depth-first: each entry is added before its children, so a child's row comes after its
        // parent's.
        for (Object item : forums) {
            MapReader reader = new MapReader((HashMap) item);
            // A sub_only entry gets no row, but its children are still walked. For example,
            // sub_only A with children B and C lists only B and C.
            if (!reader.getBoolean("sub_only")) {
                ids.add(reader.getString("forum_id"));
                names.add(reader.getString("forum_name"));
            }
            if (reader.get("child") instanceof Object[]) {
                addForums((Object[]) reader.get("child"));
            }
        }
    }

    private void show() {
        // The adapter wraps the live names list, so it is rebuilt after each refill.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    private void finishWith() {
        Intent data = new Intent();
        data.putExtra("forum_id", targetId);
        data.putExtra("forum_name", targetName);
        setResult(RESULT_OK, data);
        finish();
    }
}
