package com.selmemex.mobilesdk.ui.expandablelist.model

/**
 * A group of an expandable list: the child items shown under it when it is expanded.
 */
open class a_2(val items: List<Any>)
