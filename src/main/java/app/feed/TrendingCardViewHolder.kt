/*
 * Holds one feed card that shows a two-column staggered gallery. The content comes either from
 * forum home data or from a recommended-feed model. The constructor finds the card's views and
 * wires the three header clicks to the given callbacks, passing this holder along with each. It
 * leaves a placeholder visible until bindData runs. bindData chooses the title, subtitle and icon
 * by the type of the object it receives, then diffs the new items against the nested adapter's
 * current list. It shows the gallery when there are items and the placeholder when there are none.
 * forumStatus decides both the header layout and which shared view pool the nested list uses.
 */
package app.feed

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.feed.adapter.RecommendFeedAdapter
import card.ViewHolderPool
import app.feed2.GalleryItemDecoration
import app.forum.core.AppSettings
import app.forum.core.BirthdayFormatter
import app.util4.CollectionUtils
import app.forum.core.DebugLog
import app.forum.core.DensityUtils
import app.forum.core.ForumIconLoader
import app.forum.core.ImageLoaderUtils
import app.home.ForumHomeData
import com.syledor.tapatalkpro.bean.FeedRecommendDataModel
import com.syledor.tapatalkpro.directory.feed.CardActionName
import com.socialknowledge.airforums.R
import com.melvodex.base.forum.ForumStatus

class TrendingCardViewHolder(
    view: View,
    val forumStatus: ForumStatus?,
    selectAllListener: FeedAdapter.PrimaryActionCallback,
    forumIconListener: FeedAdapter.IconClickCallback,
    adapterListener: FeedAdapter.CardCallbacks,
    moreActionListener: FeedAdapter.SecondaryActionCallback,
) : RecyclerView.ViewHolder(view) {


    var groupTitle: TextView? = null

    var titleView: View? = null
    var moreActionIcon: View? = null
    var selectAllButton: TextView? = null
    var forumIcon: ImageView? = null
    var subTitleView: TextView? = null
    var recyclerView: RecyclerView? = null
    var dividerView: View? = null
    var blankView: View? = null
    var placeholderCard: View? = null
    val adapter: RecommendFeedAdapter
    var orientation: Int
    var trendingMoreAction: CardActionName? = null
    var seeMoreAction: CardActionName? = null

    init {
        orientation = view.context.resources.configuration.orientation
        groupTitle = view.findViewById(R.id.google_trending_group_title)
        moreActionIcon = view.findViewById(R.id.google_trending_group_moreaction_icon)
        recyclerView = view.findViewById(R.id.layout_recommend_card_view_recyclerview)
        selectAllButton = view.findViewById(R.id.layout_recommend_card_view_selectall_btn)
        forumIcon = view.findViewById(R.id.forum_icon)
        titleView = view.findViewById(R.id.feed_card_title)
        subTitleView = view.findViewById(R.id.trending_title_sub_title)
        // The more-action icon is always visible on this card type, whatever data is bound later.
        moreActionIcon!!.visibility = View.VISIBLE
        dividerView = view.findViewById(R.id.google_trending_group_divider)

        // The title colour follows the current theme: dark text on the light theme and white
        // otherwise.
        groupTitle!!.setTextColor(if (AppSettings.isLightTheme(view.context)) ContextCompat.getColor(
            view.context,
            R.color.text_black_3b
        ) else ContextCompat.getColor(view.context, R.color.all_white))
        selectAllButton!!.setText(R.string.view_all)
        // The bottom padding uses the start padding dimension, so start and bottom spacing are
        // equal.
        recyclerView!!.setPadding(
            DensityUtils.dipToPx(
                view.context,
                R.dimen.gallery_card_padding_start
            ),
            DensityUtils.dipToPx(
                view.context,
                R.dimen.gallery_card_padding_top
            ),
            DensityUtils.dipToPx(
                view.context,
                R.dimen.gallery_card_padding_end
            ),
            DensityUtils.dipToPx(
                view.context,
                R.dimen.gallery_card_padding_start
            )
        )
        // Each click listener receives this holder together with its callback, so the callback can
        // tell which card was clicked.
        selectAllButton!!.setOnClickListener(
            CardActionClickListener(
                this,
                selectAllListener
            )
        )
        moreActionIcon!!.setOnClickListener(
            ForumListResponseHandler(
                this,
                moreActionListener
            )
        )
        forumIcon!!.setOnClickListener(
            ForumInfoResponseHandler(
                this,
                forumIconListener
            )
        )
        blankView = view.findViewById(R.id.layout_recommend_card_view_blankview)
        placeholderCard = view.findViewById(R.id.placeholder_card)
        // This is the unbound state: outer paddings removed, list and blank view hidden, and the
        // placeholder shown until bindData has items.
        view.findViewById<View>(R.id.topPadding)!!.visibility = View.GONE
        view.findViewById<View>(R.id.bottomPadding)!!.visibility = View.GONE
        recyclerView!!.visibility = View.GONE
        blankView!!.visibility = View.GONE
        placeholderCard!!.visibility = View.VISIBLE

        // A card for one forum hides the subtitle and forum icon. A card with no forum shows them,
        // because they identify the source forum.
        if (forumStatus != null) {
            subTitleView!!.visibility = View.GONE
            forumIcon!!.visibility = View.GONE
        } else {
            subTitleView!!.visibility = View.VISIBLE
            forumIcon!!.visibility = View.VISIBLE
        }

        val layoutManager = LinearLayoutManager(view.context)

        layoutManager.apply {
            stackFromEnd = true
            initialPrefetchItemCount = 5
        }
        recyclerView!!.layoutManager = layoutManager
        // Nested lists with no forum share the default pool. Lists for a forum share a pool for
        // that forum's id, so item views are reused across cards of the same forum.
        if (forumStatus == null)
            recyclerView!!.setRecycledViewPool(ViewHolderPool.ViewHolderPoolHolder.instance.defaultPool)
        else
            recyclerView!!.setRecycledViewPool(
                ViewHolderPool.ViewHolderPoolHolder.instance.forForum(
                    forumStatus.id
                )
            )
        // Two vertical columns. GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS lets the layout move items
        // between columns to close gaps left by items of different heights.
        val staggeredGridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        staggeredGridLayoutManager.apply {
            gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS
        }
        recyclerView!!.layoutManager = staggeredGridLayoutManager
        // Nested scrolling is turned off so that scroll gestures go to the outer feed rather than
        // stopping in this inner grid.
        recyclerView!!.isNestedScrollingEnabled = false
        // The decoration is added only when none is present, so gallery spacing is never applied
        // twice.
        if (recyclerView!!.itemDecorationCount <= 0) {
            recyclerView!!.addItemDecoration(GalleryItemDecoration(view.context))
        }
        // view.context is cast to Activity, so the card's view must be inflated with an Activity
        // context or construction throws ClassCastException.
        adapter = RecommendFeedAdapter(
            view.context as Activity,
            forumStatus,
            adapterListener
        )
        recyclerView!!.adapter = adapter
    }

    /**
     * Accepts ForumHomeData or FeedRecommendDataModel. Any other value, including null, leaves
     * data null and falls into the empty branch, which shows the placeholder.
     */
    fun bindData(o: Any?) {
        ImageLoaderUtils.applyButtonStyle(itemView.context, selectAllButton!!)
        itemView.findViewById<View>(R.id.divider_above_view_all_btn)!!.visibility = View.VISIBLE

        var data: List<*>? = null
        var tmpResetLayout = false
        // Compares the orientation saved at the last bind or construction with the current one. A
        // change sets resetLayout, which is passed to the diff callback, and records the new
        // orientation.
        if (orientation != itemView.context.resources.configuration.orientation) {
            tmpResetLayout = true
            orientation = itemView.context.resources.configuration.orientation
        }
        val resetLayout = tmpResetLayout
        trendingMoreAction = CardActionName.TrendingCard_Feed_ForumFeed_Gallery_MoreAction
        seeMoreAction = CardActionName.TrendingCard_Feed_ForumFeed_Gallery_SeeMoreAction

        when (o) {
            is ForumHomeData<*> -> {
                data = o.items as List<*>?
                groupTitle!!.text = itemView.context.getString(R.string.upper_gallery)
                forumIcon!!.visibility = View.GONE
            }
            is FeedRecommendDataModel -> {
                data = o.dataList
                groupTitle!!.text = o.forumName
                // The current time is turned into seconds since the epoch as a string, so it goes
                // through the same BirthdayFormatter.format as startTime and endTime.
                val timestamp: String = (System.currentTimeMillis() / 1000).toString()
                val str = BirthdayFormatter.format(
                    timestamp
                )
                val startTime = o.startTime
                val endTime = o.endTime
                val startData = BirthdayFormatter.format(startTime)
                val endData = BirthdayFormatter.format(endTime)
                // If today, the start and the end all format the same, the subtitle reads "today".
                // If start and end differ, time_to_time gets the end first and the start second.
                // Otherwise the range is a single day other than today, and only that date is
                // shown.
                var time = if (str == startData && str == endData) {
                    itemView.context.getString(R.string.today)
                } else if (startData != endData) {
                    itemView.context.getString(R.string.time_to_time, endData, startData)
                } else {
                    startData
                }
                subTitleView!!.text = itemView.context.getString(
                    R.string.upper_gallery_more,
                    time
                )
                if (o.flogo.contains("drawable://")) {
                    forumIcon!!.setImageResource(R.drawable.melvodex_trending)
                } else {
                    ForumIconLoader.loadImage(
                        o.forumName,
                        o.flogo,
                        forumIcon!!,
                        ImageLoaderUtils.getThemedDrawable(
                            itemView.context,
                            R.drawable.melvodex_icon_gray,
                            R.drawable.melvodex_icon_gray_dark
                        )
                    )
                }

            }
        }
        // The nested adapter is handed this holder's forumStatus again on every bind.
        adapter.forumstatus = forumStatus
        if (CollectionUtils.isNotEmpty(data)) {

            DebugLog.log(
                "-----------------bind data start to bind ${groupTitle!!.text} data are $data"
            )
            recyclerView!!.visibility = View.VISIBLE
            placeholderCard!!.visibility = View.GONE
            selectAllButton!!.visibility = View.VISIBLE

            // calculateDiff finishes here, reading the adapter's current list before the clear
            // below empties it. Reversing the two steps would diff against an empty old list.
            val result = DiffUtil.calculateDiff(SubscribeDiffCallback(adapter.currentItems(), data, resetLayout))
            adapter.currentItems().clear()
            // The cast requires data to be an ArrayList. Another List type throws
            // ClassCastException here.
            adapter.addItems(data as ArrayList<*>)
            // Dispatching the diff after the items are swapped tells the adapter which rows
            // changed, instead of redrawing the whole grid.
            result.dispatchUpdatesTo(adapter)

            DebugLog.log(
                "-----------------bind data diff  ${adapter.hashCode()} recycler is ${recyclerView.hashCode()}${groupTitle!!.text} data are $data"
            )
        } else {
            DebugLog.log(
                "-----------------bind data empty data ${groupTitle!!.text}"
            )
            // An empty or missing list hides the grid and the view-all button and shows the
            // placeholder in their place.
            recyclerView!!.visibility = View.GONE
            selectAllButton!!.visibility = View.GONE
            placeholderCard!!.visibility = View.VISIBLE
            blankView!!.visibility = View.GONE

        }
    }
}
