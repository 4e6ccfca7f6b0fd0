/*
 * Holds the preferences, key and separator the list is stored with, plus an in-memory items list
 * that starts empty.
 */
package prefs

import android.content.SharedPreferences

/** A list of strings kept in one preference, each followed by the separator. */
class PreferencesQueue(val preferences: SharedPreferences, val key: String, val separator: String) {
    val items: MutableList<String> = ArrayList()
}
