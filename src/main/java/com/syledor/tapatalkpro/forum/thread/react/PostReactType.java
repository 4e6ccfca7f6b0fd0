package com.syledor.tapatalkpro.forum.thread.react;

/**
 * The reactions to a post whose users can be listed.
 */
public enum PostReactType {
    LIKE, DISLIKE, THANK, AWARD
}
