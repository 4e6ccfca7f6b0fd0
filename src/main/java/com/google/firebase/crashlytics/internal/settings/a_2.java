package com.google.firebase.crashlytics.internal.settings;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.ResponseConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import app.forum.core.MapReader;
import app.parser.TopicParser;
import model.TopicsResult;

/**
 * Reads a get_topic reply into a TopicsResult: the page's topics and what the user may do in the
 * subforum (post, upload, its prefixes).
 */
public final class a_2 implements ResponseConverter {
    public final ForumStatus forumStatus;

    public a_2(ForumStatus forumStatus) {
        this.forumStatus = forumStatus;
    }

    @Override
    public Object convert(Object response) {
        if (!(response instanceof HashMap)) {
            return null;
        }
        MapReader reader = new MapReader((HashMap) response);
        TopicsResult result = new TopicsResult();
        result.topics = new ArrayList<>();
        if (reader.get("topics") instanceof Object[]) {
            for (Object topic : (Object[]) reader.get("topics")) {
                result.topics.add(TopicParser.parse(forumStatus.context, forumStatus, (HashMap) topic));
            }
        }
        result.canPost = reader.getBoolean("can_post");
        result.canUpload = reader.getBoolean("can_upload");
        result.prefixRequired = reader.getBoolean("require_prefix");
        result.maxAttachment = reader.getInt("max_attachment", 0);
        if (reader.get("prefixes") instanceof Object[]) {
            result.prefixes = new ArrayList<>(Arrays.asList((Object[]) reader.get("prefixes")));
        }
        return result;
    }
}
