/*
 * Each tap flips the holder's legal description between visible and gone.
 */
package viewholder

import android.content.Context
import android.view.View
import com.selmemex.mobilesdk.model.configuration.UiConfig

/** "More info" shows or hides the legal text under it. */
class LegalClickListener(
    private val holder: PurposeViewHolder,
    private val context: Context,
    private val uiConfig: UiConfig?
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val text = holder.legalDescriptionTextView
        // Any state other than visible, including invisible, becomes visible.
        text.visibility = if (text.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }
}
