/*
 * Syncs a push settings checkbox with whether its notification channel is enabled in the system.
 */
package android.support.v4.media

import android.app.NotificationManager
import android.content.Context
import android.preference.CheckBoxPreference
import app.push.actions.PushChannelRegistry
import com.syledor.tapatalkpro.push.PushChannel

/** The push settings rows' checkboxes as their notification channels stand. */
object a_2 {
    @JvmStatic
    fun g(context: Context, manager: NotificationManager, channel: PushChannel, pref: CheckBoxPreference) {
        // Overwrites the row's own checked state, so the system channel setting wins.
        pref.isChecked = PushChannelRegistry.PushChannelActions.isChannelEnabled(context, manager, channel)
    }
}
