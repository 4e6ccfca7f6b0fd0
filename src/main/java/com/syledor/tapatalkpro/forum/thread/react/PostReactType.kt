/*
 * Four reaction kinds, passed between screens as Serializable intent extras and fragment
 * arguments.
 */
package com.syledor.tapatalkpro.forum.thread.react

/**
 * The reactions whose users a post's react lists show, one tab each.
 */
enum class PostReactType {
    LIKE,
    DISLIKE,
    THANK,
    AWARD
}
