/*
 * Keeps one private SharedPreferences file for post settings, created lazily under a lock.
 * Initializer.init must run before either field is read; it stores the application context, never
 * the caller's own context.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import androidx.datastore.preferences.protobuf.m_2

object PostPreferences : m_2() {

    @JvmField
    var preferences: SharedPreferences? = null

    lateinit var appContext: Context

    object Initializer {

        fun init(context: Context) {
            appContext = context.applicationContext
            // Locking on the object means concurrent init calls cannot both create the
            // preferences, and later calls keep the first instance.
            synchronized(PostPreferences) {
                if (preferences == null) {
                    preferences = appContext.getSharedPreferences(
                        appContext.packageName + ".preference.post",
                        Context.MODE_PRIVATE
                    )
                }
            }
        }
    }
}
