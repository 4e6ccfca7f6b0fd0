package com.selmemex.mobilesdk.model

import com.selmemex.mobilesdk.ui.expandablelist.model.a_2

/**
 * A privacy information category (a topic, or a stack of purposes): its name, icon and child
 * items (Descriptions), with the notices or stack details listed under it. isAudit marks the
 * category that shows the audit id.
 */
class Category(
    val name: String?,
    items: List<Any>,
    val iconResource: Int = 0,
    val isStack: Boolean = false,
    val isAudit: Boolean = false,
    val noticeList: List<String> = emptyList(),
    val stackDetailsList: List<Category> = emptyList()
) : a_2(items)
