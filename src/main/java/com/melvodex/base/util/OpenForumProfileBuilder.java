/*
 * Holds the parameters for opening a profile in public, unchecked fields; ProfileParams is
 * Serializable, so it travels as a single intent extra.
 */
package com.melvodex.base.util;

import java.io.Serializable;

/**
 * Opening a user's forum profile: its parameters go with the intent as "forum_profile".
 */
public class OpenForumProfileBuilder {
    /** Who to show and where the request came from; requestCode 0 starts without a result. */
    public static class ProfileParams implements Serializable {
        public int forumId;
        public String userId;
        public String userName;
        public String avatarUrl;
        public boolean isMelvodexUser;
        /**
         * The three origin flags are separate, and nothing here stops more than one from being
         * set.
         */
        public boolean fromNotification;
        public boolean fromFeed;
        public boolean isForumFeed;
        public int requestCode;
    }
}
