/*
 * Maps each push kind to the id of its notification channel through id().
 */
package com.syledor.tapatalkpro.push;

/**
 * The kinds of push the user turns on and off, one Android notification channel each.
 */
public enum PushChannel {
    FOLLOW, PM_OR_CONV, LIKE_OR_THANK, QUOTE, MENTION, AWARD, SUBSCRIBE_TOPIC, NEW_TOPIC_IN_SUBSCRIBED_SYTARIA,
    NEW_USER, PENDING_USER, PENDING_POST_OR_TOPIC;

    /** The channel id: the name, as the notifier posts it (String.valueOf of the kind). */
    public String id() {
        // The id is the constant's name, such as PM_OR_CONV, so renaming a constant changes its
        // channel id.
        return name();
    }
}
