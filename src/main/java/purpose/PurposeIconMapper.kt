/*
 * Looks up a drawable resource by icon name. 0 stands for no drawable, and a name not in the map
 * gives null.
 */
package purpose

import com.selmemex.mobilesdk.R

/**
 * Drawables of the consent manager by icon name; "no_icon" maps to 0, no drawable.
 */
object PurposeIconMapper {
    val icons: Map<String?, Int> = mapOf(
        "arrow_left" to R.drawable.lr_privacy_manager_ic_arrow_left,
        "no_icon" to 0
    )
}
