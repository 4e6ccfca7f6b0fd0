/*
 * Five kinds in fixed order; a new kind goes last so that ordinals 0 to 4 stay put.
 */
package com.syledor.tapatalkpro.directory.follow;

/**
 * Which people a follow list shows; the follow list loads each by its ordinal.
 */
public enum FollowListType {
    AUID_PROFILE_FOLLOWERS,
    AUID_PROFILE_FOLLOWING,
    FORUM_PROFILE_FOLLOWERS,
    FORUM_PROFILE_FOLLOWING,
    BLOG_LIKER_LIST
}
