package storage

import android.content.SharedPreferences

/**
 * The Preference Link SDK's saved state, in the app's preferences.
 */
class PreferenceStore(val preferences: SharedPreferences)
