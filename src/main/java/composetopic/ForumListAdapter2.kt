/*
 * Lists the user's forums as groups that never expand, each followed by its subforum rows, using
 * the expandable RecyclerView library. dataList holds the groups. A group identical to
 * defaultGroup is drawn as a spinner, other groups as bold text and children as plain text. Taps
 * reach the listeners as positions only, and those positions index into dataList.
 */
package composetopic

import android.app.Activity
import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.forum.core.DensityUtils
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder
import com.melvodex.base.cache.dao.entity.Sytaria
import com.melvodex.base.model.MelvodexForum
import com.melvodex.iap.R
import search.SearchResult

/**
 * The user's forums as groups (type 8: data is the forum, children its subforums and a last
 * "view_all"), type 7 telling there are none; the default group is the loading row shown until
 * the forums arrive. Taps go to the listeners with the group and child positions.
 */
class ForumListAdapter2(
    val activity: Activity,
    val expandableItemManager: RecyclerViewExpandableItemManager,
    val childClickListener: ChildClickListener,
    val groupClickListener: GroupClickListener
) : AbstractExpandableItemAdapter<ForumListAdapter2.Holder, ForumListAdapter2.Holder>() {
    fun interface ChildClickListener {
        fun onChildClick(groupPosition: Int, childPosition: Int)
    }

    fun interface GroupClickListener {
        fun onGroupClick(groupPosition: Int)
    }

    class Holder(val text: TextView?, view: android.view.View) : AbstractExpandableItemViewHolder(view)

    val dataList = ArrayList<SearchResult<MelvodexForum>>()
    /**
     * Compared by identity, not equality: only this instance becomes the spinner group, whatever
     * it contains.
     */
    val defaultGroup = SearchResult<MelvodexForum>()

    override fun getGroupCount() = dataList.size

    override fun getChildCount(groupPosition: Int) = dataList[groupPosition].children.size

    override fun getGroupId(groupPosition: Int) = groupPosition.toLong()

    /**
     * Ids are plain positions. Child ids restart at 0 in each group, so they are unique only
     * within a group.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int) = childPosition.toLong()

    override fun getGroupItemViewType(groupPosition: Int) = if (dataList[groupPosition] === defaultGroup) 1 else 0

    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // The spinner has no TextView, so its Holder.text is null and group binding only sets its
        // click listener.
        if (viewType == 1) return Holder(null, ProgressBar(activity))
        return textHolder().apply { text!!.setTypeface(null, Typeface.BOLD) }
    }

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int) = textHolder()

    private fun textHolder(): Holder {
        val text = TextView(activity)
        val padding = DensityUtils.dpToPx(activity, 16f)
        // 16dp at the sides and half that above and below; at a density of 2 that is 32px and
        // 16px.
        text.setPadding(padding, padding / 2, padding, padding / 2)
        text.layoutParams = RecyclerView.LayoutParams(-1, -2)
        return Holder(text, text)
    }

    override fun onBindGroupViewHolder(holder: Holder, groupPosition: Int, viewType: Int) {
        val group = dataList[groupPosition]
        // Type 7 shows the no-forum string. Any other type shows the forum's name, which may be
        // null.
        holder.text?.text = if (group.type == 7) activity.getString(R.string.compose_no_forum) else group.data?.name
        holder.itemView.setOnClickListener { groupClickListener.onGroupClick(groupPosition) }
    }

    override fun onBindChildViewHolder(holder: Holder, groupPosition: Int, childPosition: Int, viewType: Int) {
        val child = dataList[groupPosition].children[childPosition]
        // A child that is not a Sytaria, such as the closing "view_all" entry, gets the view-all
        // label.
        holder.text?.text = if (child is Sytaria) child.name else activity.getString(R.string.view_all)
        holder.itemView.setOnClickListener { childClickListener.onChildClick(groupPosition, childPosition) }
    }

    /** Groups stay as they are: a tap on one goes to the group listener instead. */
    override fun onCheckCanExpandOrCollapseGroup(holder: Holder, groupPosition: Int, x: Int, y: Int, expand: Boolean) = false
}
