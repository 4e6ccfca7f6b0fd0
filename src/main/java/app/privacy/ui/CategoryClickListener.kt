/*
 * Handles a click on one switch category row by passing the category's type, id and row position
 * to the adapter's listener. Nothing happens when no listener is set.
 */
package app.privacy.ui

import android.view.View
import com.selmemex.mobilesdk.model.SwitchCategory

/** A row of a switch list: tells the adapter's listener its name was tapped. */
class CategoryClickListener(
    private val adapter: SwitchGroupAdapter,
    private val position: Int,
    private val category: SwitchCategory
) : View.OnClickListener {
    override fun onClick(view: View?) {
        adapter.listener?.onItemNameClicked(category.type, category.id, position)
    }
}
