/*
 * Forwards a tap on one switch row to the adapter's listener with the row's category type,
 * category id and position. The listener is read at tap time, so one set after binding still gets
 * the call.
 */
package app.privacy.ui

import android.view.View
import com.selmemex.mobilesdk.model.SwitchCategory

/** A row's switch: tells the adapter's listener it was switched. */
class SwitchClickListener(
    private val adapter: SwitchGroupAdapter,
    private val position: Int,
    private val category: SwitchCategory
) : View.OnClickListener {
    override fun onClick(view: View?) {
        adapter.listener?.onSwitchItemClicked(category.type, category.id, position)
    }
}
