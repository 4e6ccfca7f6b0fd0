/*
 * Flattens a list of expandable groups into RecyclerView rows: ExpandableList maps each flat
 * position to a group index, child index and row type, where type 2 is a group header and type 1 a
 * child row. The adapter is abstract and assumes its concrete instance is a PrivacyManager. It
 * casts itself to that class to reach fonts, colours, the link listener and the two nested list
 * adapters, and builds that class's inner holders. Binding reads styling and text from the global
 * ConfigHolder and the audit id from ConsentStore, and the expanded flags reached through
 * ExpandState decide each header's state.
 */
package app.privacy.ui2

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.d_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import action.ActionClickListener
import app.privacy.ui.ConsentNoticeAdapter
import app.privacy.ui.PrivacyClickListener
import app.privacy.ui.PrivacyManager
import app.privacy.ui.StackDetailsAdapter
import listener.ChildAdapterInterface
import listener.GroupAdapterInterface
import viewholder.ChildViewHolder
import viewholder.GroupViewHolder
import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.model.Category
import com.selmemex.mobilesdk.model.Description
import com.selmemex.mobilesdk.ui.expandablelist.model.a_2
import expandable.ExpandState
import expandable.ExpandableList
import config.ConfigHolder
import config.ConsentStore

abstract class PrivacyCategoryAdapter<GVH : GroupViewHolder, CVH : ChildViewHolder>(groups: ArrayList<a_2>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), GroupAdapterInterface,
    ChildAdapterInterface {
    /**
     * Wraps the groups passed to the constructor; all flat-position lookups go through it.
     */
    @JvmField
    val expandableList: ExpandableList = ExpandableList(groups)
    /**
     * Built from the same list and this adapter; onBindViewHolder reads the expanded flags through
     * it.
     */
    @JvmField
    val expandState: ExpandState = ExpandState(expandableList, this)

    override fun getItemCount(): Int {
        // Sums, over every group index, the row count ExpandableList reports for that group; zero
        // groups give zero rows.
        var itemCount = 0
        for (i in 0 until (expandableList.items as List<*>).size) {
            itemCount += expandableList.childCount(i)
        }
        return itemCount
    }

    override fun getItemViewType(position: Int): Int {
        // Row type comes from the flat-position entry: 1 for a child, 2 for a group header,
        // matching onCreateViewHolder.
        return expandableList.getEntry(position)
            .type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, flatPosition: Int) {
        val listPos = expandableList.getEntry(flatPosition)
        val item = (expandableList.items as List<*>)[listPos.groupIndex]
        val type = listPos.type
        if (type == 1) {
            // Child rows take the Category of their group and the Description at childIndex within
            // its items; both casts assume the group list holds only Category objects.
            val childViewHolder = holder as ChildViewHolder?
            val childIndex = listPos.childIndex
            val childHolder = childViewHolder as PrivacyManager.ChildHolder?
            val category = item as Category
            val description = category.items[childIndex] as Description
            if (childHolder != null) {
                val text = description.text
                val noticeList = category.noticeList
                val stackDetailsList = category.stackDetailsList
                val audit = category.isAudit
                // A null tip becomes empty, so the blank check below hides the tip view.
                val tip = description.tip ?: ""
                // Holders are created by this adapter, so their outer instance is this one.
                val manager = this as PrivacyManager
                val auditView = childHolder.auditView
                // Every branch here and below sets visibility explicitly because RecyclerView
                // reuses holders, and a view left visible from an earlier row would otherwise
                // still show.
                if (audit) {
                    val boldFont = manager.boldFont
                    val auditLabel = childHolder.auditLabel
                    // The audit label is passed the bold font, and the buttons and id text the
                    // regular one; the labels are replaced only when localization is loaded.
                    d_2.u(auditLabel, boldFont)
                    val resetButton = childHolder.resetButton
                    val regularFont = manager.regularFont
                    d_2.u(resetButton, regularFont)
                    val copyButton = childHolder.copyButton
                    d_2.u(copyButton, regularFont)
                    val auditIdText = childHolder.auditIdText
                    d_2.u(auditIdText, regularFont)
                    val textColor = manager.textColor
                    d_2.G(auditIdText, textColor)
                    d_2.G(auditLabel, textColor)
                    d_2.G(copyButton, ConfigHolder.uiConfig?.accentFontColor)
                    d_2.G(resetButton, ConfigHolder.uiConfig?.accentFontColor)
                    auditIdText.text = ConsentStore.consentData?.auditId()
                    val localization = ConfigHolder.langLocalization
                    if (localization != null) {
                        d_2.J(resetButton, localization.resetMyAuditId)
                        d_2.J(copyButton, localization.copyToClipboard)
                        auditLabel.text = localization.myAuditId
                    }
                    auditView.visibility = View.VISIBLE
                    // Both buttons get listeners holding this holder and the manager, so they act
                    // on the row being bound.
                    copyButton.setOnClickListener(ActionClickListener(2, childHolder, manager))
                    resetButton.setOnClickListener(PrivacyClickListener(0, manager, childHolder))
                } else {
                    auditView.visibility = View.GONE
                }
                val tipView = childHolder.tipView
                d_2.u(tipView, manager.regularFont)
                if (!tip.isBlank()) {
                    tipView.visibility = View.VISIBLE
                    d_2.G(tipView, ConfigHolder.uiConfig?.tabTitleFontColor)
                    val tipText = "${ConfigHolder.langLocalization?.tip}\n$tip"
                    tipView.text = tipText
                } else {
                    tipView.visibility = View.GONE
                }
                val descriptionView = childHolder.descriptionView
                d_2.G(descriptionView, manager.textColor)
                // Falls back to #ff8b00 when no accent colour is configured.
                d_2.y(descriptionView, ConfigHolder.uiConfig?.accentFontColor ?: "#ff8b00")
                d_2.u(descriptionView, manager.regularFont)
                descriptionView.setHTMLText(text)
                val linkClickListener = manager.linkClickListener
                if (linkClickListener != null) {
                    descriptionView.setLinkClickListener(linkClickListener)
                }
                val listView = childHolder.listView
                // Notice lists take priority over stack details; when both are empty the nested
                // list is hidden.
                if (noticeList.size > 0) {
                    listView.layoutManager = LinearLayoutManager(listView.context)
                    // A new notice adapter is built on each bind and stored on the manager, then
                    // read back to receive this category's notices and a full refresh.
                    val newNoticeAdapter =
                        ConsentNoticeAdapter(manager.titleColor, childHolder, manager.boldFont)
                    manager.noticeAdapter = newNoticeAdapter
                    listView.adapter = newNoticeAdapter
                    listView.visibility = View.VISIBLE
                    val noticeAdapter = manager.noticeAdapter
                    if (noticeAdapter != null) {
                        noticeAdapter.notices = noticeList
                        noticeAdapter.notifyDataSetChanged()
                    }
                } else if (stackDetailsList.size > 0) {
                    val paragraphColor = ConfigHolder.uiConfig?.paragraphFontColor
                    val itemParagraphColor = ConfigHolder.uiConfig?.paragraphFontColor
                    // Font names fall back to an empty string when any link in the configuration
                    // chain is null.
                    val regularFontName = ConfigHolder.configuration?.uiConfig?.globalUiConfig
                        ?.androidCustomFont?.androidRegularFontName ?: ""
                    val boldFontName = ConfigHolder.configuration?.uiConfig?.globalUiConfig
                        ?.androidCustomFont?.androidBoldFontName ?: ""
                    manager.stackAdapter = StackDetailsAdapter(
                        paragraphColor,
                        stackDetailsList,
                        itemParagraphColor,
                        regularFontName,
                        boldFontName
                    )
                    // Vertical, the default orientation.
                    listView.layoutManager = LinearLayoutManager(listView.context)
                    listView.adapter = manager.stackAdapter
                    listView.visibility = View.VISIBLE
                } else {
                    listView.visibility = View.GONE
                }
            }
        } else if (type == 2) {
            val groupViewHolder = holder as GroupViewHolder
            val groupHolder = groupViewHolder as PrivacyManager.GroupHolder?
            if (groupHolder != null) {
                val category = item as Category
                // Holders are created by this adapter, so their outer instance is this one.
                val manager = this as PrivacyManager
                val tvName = groupHolder.tvName
                d_2.G(tvName, manager.titleColor)
                d_2.u(tvName, manager.boldFont)
                tvName.text = category.name
                // Stacks and topics get different accessibility descriptions; a missing
                // localization yields an empty description.
                tvName.contentDescription = if (category.isStack) {
                    ConfigHolder.langLocalization?.accessibilityStackInfo ?: ""
                } else {
                    ConfigHolder.langLocalization?.accessibilityTopic ?: ""
                }
                // Stacks pass 0 as the start icon and other categories pass their iconResource;
                // the down arrow is passed as the end icon.
                d_2.k(
                    tvName,
                    if (category.isStack) 0 else category.iconResource,
                    R.drawable.lr_privacy_manager_ic_arrow_down
                )
                // Index 0 is the start (left) drawable and index 2 the end (right) one, following
                // TextView's left, top, right, bottom order.
                val compoundDrawables = tvName.compoundDrawables
                if (compoundDrawables.isNotEmpty()) {
                    val startDrawable: Drawable? = tvName.compoundDrawables[0]
                    val endDrawable: Drawable? = tvName.compoundDrawables[2]
                    if (startDrawable != null) {
                        val paragraphFontColor = ConfigHolder.uiConfig?.paragraphFontColor
                        // Tinting is skipped for a null or blank colour; Color.parseColor throws
                        // IllegalArgumentException for any other string it cannot parse.
                        if (paragraphFontColor != null && !paragraphFontColor.isBlank()) {
                            p0.a_2.g(startDrawable)
                                .setTint(Color.parseColor(ConfigHolder.uiConfig?.paragraphFontColor))
                        }
                    }
                    if (endDrawable != null) {
                        val accentFontColor = ConfigHolder.uiConfig?.accentFontColor
                        if (!(accentFontColor == null || accentFontColor.isBlank())) {
                            p0.a_2.g(endDrawable)
                                .setTint(Color.parseColor(ConfigHolder.uiConfig?.accentFontColor))
                        }
                    }
                }
            }
            // The group position comes from indexOf, so it is that of the first group equal to
            // item. Calling expand or collapse on every bind keeps reused headers in step with the
            // stored flag.
            val stateList = expandState.expandableList as ExpandableList
            val groupPosition = (stateList.items as List<*>).indexOf(item)
            if ((stateList.expanded as BooleanArray)[groupPosition]) {
                groupViewHolder.expand()
            } else {
                groupViewHolder.collapse()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 2 inflates a header and type 1 a child row, both as the manager's inner holder
        // classes; any other type throws IllegalArgumentException.
        return when (viewType) {
            2 -> {
                val manager = this as PrivacyManager
                val view = LayoutInflater.from(parent?.context)
                    .inflate(R.layout.lr_privacy_manager_item_group_parent, parent, false)
                val groupViewHolder: GroupViewHolder = manager.GroupHolder(view)
                // Header holders keep a reference to this adapter; child holders are not given
                // one.
                groupViewHolder.viewModel = this
                groupViewHolder
            }

            1 -> {
                val manager = this as PrivacyManager
                val view = LayoutInflater.from(parent?.context)
                    .inflate(R.layout.lr_privacy_manager_item_group_child, parent, false)
                manager.ChildHolder(view)
            }

            else -> throw IllegalArgumentException("viewType is not valid")
        }
    }
}
