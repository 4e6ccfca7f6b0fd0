/*
 * Takes an interest tag from its intent (start puts it there), titles the screen with the tag's
 * display name and requests that tag's forums by its id. Each forum in the reply's data.forums
 * array is built from its JSON fields. It is appended both to forums and, by name, to the adapter,
 * so list position i always matches forums.get(i) for the tap handler.
 */
package com.syledor.tapatalkpro.directory.search;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.action.AjaxActionHelper;
import com.melvodex.base.network.action.OkTkAjaxAction;
import com.melvodex.base.network.engine.HttpEngine;
import com.socialknowledge.airforums.R;
import com.syledor.tapatalkpro.bean.InterestTagBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import app.thread.ForumOpenIntentBuilder;
import base.BaseActivity;

/**
 * The forums of one interest category, from the app's directory; a tap opens the forum.
 */
public class CategoryHorizontalActivity extends BaseActivity {
    public final ArrayList<MelvodexForum> forums = new ArrayList<>();
    public ArrayAdapter<String> adapter;

    public static void start(BaseActivity activity, InterestTagBean tag) {
        activity.startActivity(new Intent(activity, CategoryHorizontalActivity.class).putExtra("interest_tag", tag));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InterestTagBean tag = (InterestTagBean) getIntent().getSerializableExtra("interest_tag");
        setContentView(R.layout.category_forums);
        setTitle(tag.getTagDisplay());
        ListView list = findViewById(R.id.category_forums);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> new ForumOpenIntentBuilder(this, forums.get(position)).openForum());
        // The tag id is appended to whatever buildUrl returns; a tag with id 12 adds &tag_id=12.
        String url = HttpEngine.buildUrl(this, "https://api.forum-service.example/api/directory/category", true, true, true)
                + "&tag_id=" + tag.getId();
        new OkTkAjaxAction(this).getObject(url, new AjaxActionHelper.AjaxCallback() {
            @Override
            public void onSuccess(Object result) {
                // A reply that is not a JSON object, or that lacks data or forums, adds nothing,
                // and the list stays empty.
                JSONObject data = result instanceof JSONObject ? ((JSONObject) result).optJSONObject("data") : null;
                JSONArray array = data != null ? data.optJSONArray("forums") : null;
                for (int i = 0; array != null && i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    MelvodexForum forum = new MelvodexForum();
                    forum.setId(object.optInt("id"));
                    forum.setName(object.optString("name"));
                    forum.setDescription(object.optString("description"));
                    forum.setUrl(object.optString("url"));
                    // The reply's logo field becomes the forum's icon address. Missing string
                    // fields become empty strings, and a missing id becomes 0.
                    forum.setIconUrl(object.optString("logo"));
                    forum.setFolder(object.optString("folder"));
                    forum.setExt(object.optString("ext"));
                    forums.add(forum);
                    // ArrayAdapter.add notifies the list, so each row appears as it is parsed.
                    adapter.add(forum.getName());
                }
            }
        });
    }
}
