/*
 * Holds a drawable resource, an action name and a PendingIntent, each of which is optional.
 */
package app.push.actions

import android.app.PendingIntent
import androidx.annotation.DrawableRes

data class PushAction(
    @DrawableRes val drawableId: Int = 0,
    val actionName: String? = null,
    val pendingIntent: PendingIntent? = null
)
