/*
 * Saves each forum's onboarding pick as a boolean in the default shared preferences, under one key
 * per forum id.
 */
package interest

import android.content.Context
import android.preference.PreferenceManager
import com.melvodex.base.model.MelvodexForum

/** The onboarding's saved picks. */
object AppSettings {
    /** Turns the forum's picked-in-onboarding mark on or off. */
    @JvmStatic
    fun toggleForum(context: Context, forum: MelvodexForum) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val key = "onboarding_picked_forum_" + forum.id
        // A missing key reads as false, so the first toggle stores true. apply writes without
        // waiting for the disk.
        prefs.edit().putBoolean(key, !prefs.getBoolean(key, false)).apply()
    }
}
