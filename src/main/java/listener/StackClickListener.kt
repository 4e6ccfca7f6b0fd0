/*
 * Click handler bound to one stack row's holder; only a type-2 listener does anything, flipping
 * the holder's link text between visible and gone.
 */
package listener

import android.view.View
import app.privacy.ui.StackDetailsAdapter

/** Type 2: a stack's name shows or hides its description. */
internal class StackClickListener(
    val type: Int,
    val holder: StackDetailsAdapter.StackDetailsViewHolder,
    val adapter: StackDetailsAdapter
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (type == 2) {
            val text = holder.linkTextView
            text.visibility = if (text.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
    }
}
