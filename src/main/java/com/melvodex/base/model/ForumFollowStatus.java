/*
 * Three states; MelvodexForum keeps one, and it is null until set.
 */
package com.melvodex.base.model;

/** Whether opening a forum signs the user in there by itself (single sign-on). */
public enum ForumFollowStatus {
    UNDEFINED, AUTO_SSO, DELAY
}
