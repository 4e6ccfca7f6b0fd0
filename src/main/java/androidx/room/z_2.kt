/*
 * A Runnable chosen by kind; kind 10 resets the silent mode row's summary to the static
 * silentTimeScope value, and other kinds do nothing.
 */
package androidx.room

import app.pushsettings.SettingsFragment

/** A step posted after a preference change; [kind] picks the screen and the step. */
class z_2(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // 10: the silent mode row shows the silent window again.
            10 -> (target as SettingsFragment).silentModePref.summary = SettingsFragment.silentTimeScope
        }
    }
}
