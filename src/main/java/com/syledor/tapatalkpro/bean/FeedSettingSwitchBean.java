/*
 * Holds one forum's, or subforum's, switches, built from a JSON entry by the static factory and
 * changeable through the setters afterwards. Equality compares both ids and every switch, but the
 * hash uses only the two ids. So beans for the same forum and subforum share a hash even when
 * their switches differ, and a set or map still tells them apart through equals.
 */
package com.syledor.tapatalkpro.bean;

import java.util.Objects;
import org.json.JSONObject;

/** The feed switches of one forum (or one subforum of it), as the account sync returns them. */
public class FeedSettingSwitchBean {
    private String forumId;
    /**
     * Empty string rather than null when the entry has no "sub_fid", so a forum-level entry and a
     * subforum entry differ in this field.
     */
    private String subForumid;
    private boolean feed;
    private boolean blogSwitch;
    private boolean trendingSwitch;
    private boolean newDiscussionSwitch;
    private boolean sytariaNewDiscussionSwitch;
    private boolean replySwitch;

    public String getForumId() {
        return forumId;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public String getSubForumid() {
        return subForumid;
    }

    public void setSubForumid(String subForumid) {
        this.subForumid = subForumid;
    }

    public boolean isFeed() {
        return feed;
    }

    public void setFeed(boolean feed) {
        this.feed = feed;
    }

    public boolean isBlogSwitch() {
        return blogSwitch;
    }

    public void setBlogSwitch(boolean blogSwitch) {
        this.blogSwitch = blogSwitch;
    }

    public boolean isTrendingSwitch() {
        return trendingSwitch;
    }

    public void setTrendingSwitch(boolean trendingSwitch) {
        this.trendingSwitch = trendingSwitch;
    }

    public boolean isNewDiscussionSwitch() {
        return newDiscussionSwitch;
    }

    public void setNewDiscussionSwitch(boolean newDiscussionSwitch) {
        this.newDiscussionSwitch = newDiscussionSwitch;
    }

    public boolean isSytariaNewDiscussionSwitch() {
        return sytariaNewDiscussionSwitch;
    }

    public void setSytariaNewDiscussionSwitch(boolean sytariaNewDiscussionSwitch) {
        this.sytariaNewDiscussionSwitch = sytariaNewDiscussionSwitch;
    }

    public boolean isReplySwitch() {
        return replySwitch;
    }

    public void setReplySwitch(boolean replySwitch) {
        this.replySwitch = replySwitch;
    }

    /** The switches of one JSON entry, or null where it names no forum. */
    public static FeedSettingSwitchBean getFeedSwitchs(JSONObject json) {
        // An entry without "fid" gives null rather than a bean with a null id, so callers must
        // skip null results.
        if (json == null || !json.has("fid")) {
            return null;
        }
        FeedSettingSwitchBean bean = new FeedSettingSwitchBean();
        bean.forumId = json.optString("fid");
        bean.subForumid = json.optString("sub_fid", "");
        // Only the number 1 turns a switch on, and a missing or non-numeric value takes the
        // default. So every switch except reply is on unless the entry says otherwise: {"fid":"7"}
        // gives feed on and reply off, and "feed":2 gives feed off.
        bean.feed = json.optInt("feed", 1) == 1;
        bean.blogSwitch = json.optInt("blog", 1) == 1;
        bean.trendingSwitch = json.optInt("trending", 1) == 1;
        bean.newDiscussionSwitch = json.optInt("new_discussion", 1) == 1;
        bean.sytariaNewDiscussionSwitch = json.optInt("new_topic", 1) == 1;
        bean.replySwitch = json.optInt("reply", 0) == 1;
        return bean;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FeedSettingSwitchBean)) {
            return false;
        }
        FeedSettingSwitchBean b = (FeedSettingSwitchBean) o;
        return Objects.equals(forumId, b.forumId) && Objects.equals(subForumid, b.subForumid) && feed == b.feed
                && blogSwitch == b.blogSwitch && trendingSwitch == b.trendingSwitch
                && newDiscussionSwitch == b.newDiscussionSwitch
                && sytariaNewDiscussionSwitch == b.sytariaNewDiscussionSwitch && replySwitch == b.replySwitch;
    }

    @Override
    public int hashCode() {
        return Objects.hash(forumId, subForumid);
    }
}
