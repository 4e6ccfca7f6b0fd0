/*
 * An expandable list adapter built on PrivacyCategoryAdapter. Group rows hold a category name, and
 * child rows hold views for its description, tip, list, and the audit id with copy and reset
 * buttons. Each holder looks up its views once by id. A tap on a group toggles it in expandState,
 * and the expand and collapse hooks update the RecyclerView rows.
 */
package app.privacy.ui

import databinding.view
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.privacy.ui2.PrivacyCategoryAdapter
import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.util.CustomLinkActionTextView
import com.selmemex.mobilesdk.ui.expandablelist.model.a_2
import listener.LinkClickListener
import viewholder.ChildViewHolder
import viewholder.GroupViewHolder

/**
 * The privacy information list: each category a group row that opens to its description, tip,
 * notices or stacks, and for the audit category the audit id with copy and reset.
 */
internal class PrivacyManager(
    groups: ArrayList<a_2>,
    val boldFont: String?,
    val regularFont: String?,
    val textColor: String?,
    val titleColor: String?,
    val linkClickListener: LinkClickListener?
) : PrivacyCategoryAdapter<PrivacyManager.GroupHolder, PrivacyManager.ChildHolder>(groups) {
    var noticeAdapter: ConsentNoticeAdapter? = null
    var stackAdapter: StackDetailsAdapter? = null

    inner class GroupHolder(view: View) : GroupViewHolder(view) {
        val tvName: TextView = view.view(R.id.tvName)
    }

    inner class ChildHolder(view: View) : ChildViewHolder(view) {
        val descriptionView: CustomLinkActionTextView = view.view(R.id.descriptionView)
        val tipView: TextView = view.view(R.id.tipView)
        val listView: RecyclerView = view.view(R.id.listView)
        val auditView: View = view.view(R.id.auditView)
        val auditLabel: TextView = view.view(R.id.auditLabel)
        val auditIdText: TextView = view.view(R.id.auditIdText)
        val copyButton: TextView = view.view(R.id.copyButton)
        val resetButton: TextView = view.view(R.id.resetButton)
    }

    override fun onGroupClick(flatPosition: Int): Boolean = expandState.toggleGroup(flatPosition)

    /**
     * positionStart is the flat position of the first child, so positionStart - 1 is the group
     * row, which is rebound to show its new state. The children are then inserted after it. E.g. a
     * group at 3 with two children: row 3 changes, and rows 4 and 5 are inserted.
     */
    override fun onGroupExpanded(positionStart: Int, itemCount: Int) {
        notifyItemChanged(positionStart - 1)
        notifyItemRangeInserted(positionStart, itemCount)
    }

    /**
     * The reverse of expansion: the group row at positionStart - 1 is rebound and its itemCount
     * child rows are removed.
     */
    override fun onGroupCollapsed(positionStart: Int, itemCount: Int) {
        notifyItemChanged(positionStart - 1)
        notifyItemRangeRemoved(positionStart, itemCount)
    }
}
