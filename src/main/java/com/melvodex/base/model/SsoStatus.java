/*
 * Keeps a forum's sign-on state in the default shared preferences under two keys built from the
 * forum's id. ErrorStatus turns a stored integer back into a status. clear removes both keys in
 * one edit.
 */
package com.melvodex.base.model;

import android.content.Context;
import android.preference.PreferenceManager;

/** The state of the user's single sign-on to a forum, kept per forum in the preferences. */
public class SsoStatus {

    public enum ErrorStatus {
        SINGIN_REQUIRED(0), SSO_SUCCESS_MEMBER(1), SSO_SUCCESS_ADMIN(2), CONFIRM_MELVODEX_EMAIL(3);

        private final int value;

        ErrorStatus(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        /** The status of a stored or sent value; SINGIN_REQUIRED for none or an unknown one. */
        public static ErrorStatus from(Integer value) {
            for (ErrorStatus status : values()) {
                // A null value never matches, so every status is skipped and the loop falls
                // through to the default.
                if (value != null && status.value == value) {
                    return status;
                }
            }
            return SINGIN_REQUIRED;
        }
    }

    public static String getStatusKey(MelvodexForum forum) {
        // For a forum whose id is 42 the key reads "sso_status|42", so keys of different forums
        // differ only by the id.
        return "sso_status|" + forum.getId();
    }

    public static String getCacheKey(MelvodexForum forum) {
        return "sso_cache|" + forum.getId();
    }

    /** Forgets the forum's sign-on state. */
    public static void clear(Context context, MelvodexForum forum) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .remove(getStatusKey(forum)).remove(getCacheKey(forum)).apply();
    }
}
