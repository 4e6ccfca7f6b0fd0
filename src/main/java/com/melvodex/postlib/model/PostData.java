/*
 * Holds one post's author, content, moderation permissions, like and thank lists, and its image
 * and link sets. getNeedParsingLinkList picks which URLs the link-preview step should fetch: the
 * link items when any exist, otherwise the images. Serializing a post skips its content layout.
 */
package com.melvodex.postlib.model;

import android.widget.LinearLayout;
import com.melvodex.base.model.UserBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;

import app.model.Attachment;
import app.model.LinkParsable;

/** One post of a topic as the thread screen shows it. */
public class PostData implements Serializable, LinkParsable {
    private String postId;

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }
    public UserBean author;
    /**
     * Transient, because a view is not serialized; after deserialization this is null and must be
     * rebuilt.
     */
    public transient LinearLayout contentLayout;
    public int floor;
    public int postIndex;
    public boolean isBanned;
    public boolean isDeleted;

    /** The post id as the forum's API takes it. */
    public byte[] getPostIdBytes() {
        // A null id gives an empty array; otherwise the bytes use the platform default charset,
        // which on Android is UTF-8.
        return postId == null ? new byte[0] : postId.getBytes();
    }

    // ---- What the thread screen shows and allows for the post ----
    public String title;
    public String content;
    /** When it was posted, in seconds. */
    public long timestamp;
    /**
     * Starts approved, unlike the other flags, which start false.
     */
    public boolean isApproved = true;
    public boolean canEdit;
    public boolean canDelete;
    public boolean canApprove;
    public boolean canMove;
    public boolean canBan;
    public boolean canLike;
    public boolean isLiked;
    /** The users who liked it, each as the forum sends a user ("userid", "username"). */
    public ArrayList<HashMap<String, Object>> likeUsers;
    public boolean canThank;
    public boolean isThanked;
    public ArrayList<HashMap<String, Object>> thankUsers;
    /** The images and the links in its content; the link analyser gives them previews. */
    public LinkedHashSet<String> imageUrls = new LinkedHashSet<>();
    /**
     * These collections start empty, not null, so getNeedParsingLinkList can iterate them without
     * checks.
     */
    public ArrayList<LinkItem> linkItems = new ArrayList<>();
    public HashMap<String, Attachment> linkPreviews = new HashMap<>();

    /** Its links, or its images when it has no links. */
    @Override
    public LinkedHashSet<String> getNeedParsingLinkList() {
        LinkedHashSet<String> links = new LinkedHashSet<>();
        for (LinkItem item : linkItems) {
            links.add(item.getLink());
        }
        // Duplicates collapse and first-seen order is kept, so items x, x, y give {x, y}. With no
        // items, images {a, b} give a new copy {a, b}, so changing the result leaves imageUrls
        // alone.
        return links.isEmpty() ? new LinkedHashSet<>(imageUrls) : links;
    }

    /** A link in the post's content and the preview shown for it. */
    public static class LinkItem implements Serializable {
        public final String link;
        /**
         * Null until bindPreview sets it; the link itself is final.
         */
        public Attachment preview;

        public LinkItem(String link) {
            this.link = link;
        }

        public String getLink() {
            return link;
        }

        public void bindPreview(Attachment preview) {
            this.preview = preview;
        }
    }
}
