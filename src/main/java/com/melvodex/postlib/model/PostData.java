package com.melvodex.postlib.model;

import android.widget.LinearLayout;
import com.melvodex.base.model.UserBean;

import java.io.Serializable;

/** One post of a topic as the thread screen shows it. */
public class PostData implements Serializable {
    private String postId;

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }
    public UserBean author;
    public transient LinearLayout contentLayout;
    public int floor;
    public int postIndex;
    public boolean isBanned;
    public boolean isDeleted;

    /** The post id as the forum's API takes it. */
    public byte[] getPostIdBytes() {
        return postId == null ? new byte[0] : postId.getBytes();
    }
}
