/*
 * Converts a reply map into a TopicsResult that carries the forum's posting permissions, prefixes
 * and parsed topics. The result is stamped with the status id and the current time. A second
 * helper numbers forums in descending list order. The object holds either a ForumStatus or a
 * Context in c, and only a ForumStatus suits convert, which casts c.
 */
package com.google.firebase.crashlytics.internal.settings;

import android.content.Context;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.engine.ResponseConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.forum.core.MapReader;
import app.parser.TopicParser;
import model.TopicsResult;

/**
 * A get_topic reply as a TopicsResult for the forum given; built with a context, it numbers a
 * sorted forum list.
 */
public final class a_2 implements ResponseConverter {
    public final Object c;

    public a_2(ForumStatus forumStatus) {
        this.c = forumStatus;
    }

    public a_2(Context context) {
        this.c = context;
    }

    @Override
    public Object convert(Object response) {
        // Any reply that is not a HashMap, null included, yields null rather than an empty result.
        if (!(response instanceof HashMap)) {
            return null;
        }
        // On an instance built with a Context, this cast throws ClassCastException.
        ForumStatus forumStatus = (ForumStatus) c;
        MapReader reader = new MapReader((HashMap) response);
        TopicsResult result = new TopicsResult();
        result.key = String.valueOf(forumStatus.getId());
        result.timestamp = System.currentTimeMillis();
        result.canPost = reader.getBoolean("can_post");
        result.canUpload = reader.getBoolean("can_upload");
        result.prefixRequired = reader.getBoolean("require_prefix");
        // A missing max_attachment reads as 0.
        result.maxAttachment = reader.getInt("max_attachment", 0);
        Object prefixes = reader.get("prefixes");
        // Prefixes are kept only when they arrive as an Object array; anything else, absence
        // included, leaves an empty list, never null.
        result.prefixes = prefixes instanceof Object[] ? new ArrayList<>(Arrays.asList((Object[]) prefixes)) : new ArrayList<>();
        result.topics = new ArrayList<>();
        Object topics = reader.get("topics");
        // Each topic entry is cast to HashMap and parsed with the forum's context; without a
        // topics array the list stays empty.
        if (topics instanceof Object[]) {
            for (Object topic : (Object[]) topics) {
                result.topics.add(TopicParser.parse(forumStatus.context, forumStatus, (HashMap) topic));
            }
        }
        return result;
    }

    /** The forums' list order follows the list: the first gets the highest. */
    public void d(List<MelvodexForum> forums) {
        // Example: three forums get 3, 2 and 1 in turn; an empty list changes nothing. This uses
        // only the list and ignores c.
        for (int i = 0; i < forums.size(); i++) {
            forums.get(i).setListOrder(forums.size() - i);
        }
    }
}
