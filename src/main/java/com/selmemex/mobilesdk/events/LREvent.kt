/*
 * The four button clicks plus a completion event; each constant is one tracked action.
 */
package com.selmemex.mobilesdk.events

/**
 * User actions in the consent manager that the SDK tracks.
 */
enum class LREvent {
    ACCEPT_ALL_BUTTON_CLICKED,
    DENY_ALL_BUTTON_CLICKED,
    SAVE_AND_EXIT_BUTTON_CLICKED,
    EXIT_BUTTON_CLICKED,
    USER_ACTION_COMPLETE
}
