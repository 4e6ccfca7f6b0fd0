/*
 * Holds the views of a trending feed card that lists notifications in a nested RecyclerView. The
 * constructor finds the views, wires the view-all button, more-action icon and forum icon to the
 * feed's callbacks, and leaves the card in its placeholder state. Row events from the nested
 * NotificationListAdapter pass through NotificationItemListener to cardCallbacks. Whether a
 * ForumStatus is given decides the subtitle and icon visibility and which shared view pool the
 * nested list uses.
 */
package app.feed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;
import card.ViewHolderPool;
import app.forum.core.AppSettings;
import app.forum.core.ImageLoaderUtils;

import com.syledor.tapatalkpro.directory.feed.CardActionName;
import com.socialknowledge.airforums.R;
import com.melvodex.base.forum.ForumStatus;

import notification.NotificationListAdapter;

public final class TrendingCardViewHolder2 extends RecyclerView.ViewHolder {

    public final View blankView;
    public final NotificationListAdapter recommendAdapter;
    public final View placeholderCard;
    public final View cardTitle;
    public final TextView selectAllButton;
    /**
     * These two fields are set after construction and read by the action click listeners at click
     * time; a null value means a click does nothing.
     */
    public CardActionName primaryAction;
    public CardActionName secondaryAction;
    public final FeedAdapter.CardCallbacks cardCallbacks;
    public final TextView groupTitle;
    public final View moreActionIcon;
    public final RecyclerView recommendRecycler;
    public final ImageView forumIcon;
    public final View divider;
    public final TextView subTitle;

    public TrendingCardViewHolder2(View itemView,
                                   ForumStatus forumStatus,
                                   FeedAdapter.PrimaryActionCallback primaryActionListener,
                                   FeedAdapter.IconClickCallback iconClickListener,
                                   FeedAdapter.CardCallbacks cardCallbacks,
                                   FeedAdapter.SecondaryActionCallback secondaryActionListener) {

        super(itemView);
        int orientation = itemView.getContext().getResources().getConfiguration().orientation;

        // Every looked-up id must exist in the inflated layout, since the results are used without
        // null checks.
        groupTitle = (TextView) itemView.findViewById(R.id.google_trending_group_title);
        moreActionIcon = itemView.findViewById(R.id.google_trending_group_moreaction_icon);
        recommendRecycler = (RecyclerView) itemView.findViewById(R.id.layout_recommend_card_view_recyclerview);
        selectAllButton = (TextView) itemView.findViewById(R.id.layout_recommend_card_view_selectall_btn);
        forumIcon = (ImageView) itemView.findViewById(com.melvodex.iap.R.id.forum_icon);
        cardTitle = itemView.findViewById(R.id.feed_card_title);
        subTitle = itemView.findViewById(R.id.trending_title_sub_title);

        moreActionIcon.setVisibility(View.VISIBLE);
        divider = itemView.findViewById(R.id.google_trending_group_divider);

        this.cardCallbacks = cardCallbacks;

        // The title text is dark on a light theme and white otherwise.
        groupTitle.setTextColor(
                AppSettings.isLightTheme(itemView.getContext()) ?
                        ContextCompat.getColor(itemView.getContext(), com.melvodex.iap.R.color.text_black_3b) :
                        ContextCompat.getColor(itemView.getContext(), com.melvodex.iap.R.color.all_white));
        ImageLoaderUtils.applyButtonStyle(itemView.getContext(), selectAllButton);

        selectAllButton.setText(com.melvodex.iap.R.string.view_all);
        // Each listener keeps this holder and reads its position and action fields only when
        // clicked.
        selectAllButton.setOnClickListener(new PrimaryActionClickListener(this, primaryActionListener));
        moreActionIcon.setOnClickListener(new SecondaryActionClickListener(this, secondaryActionListener));
        forumIcon.setOnClickListener(new ForumIconClickListener(this, iconClickListener));
        blankView = itemView.findViewById(R.id.layout_recommend_card_view_blankview);
        placeholderCard = itemView.findViewById(R.id.placeholder_card);
        View topPadding = itemView.findViewById(com.melvodex.postlib.R.id.topPadding);
        View bottomPadding = itemView.findViewById(com.melvodex.postlib.R.id.bottomPadding);
        topPadding.setVisibility(View.GONE);
        bottomPadding.setVisibility(View.GONE);
        recommendRecycler.setVisibility(View.GONE);
        blankView.setVisibility(View.GONE);
        placeholderCard.setVisibility(View.VISIBLE);
        // A card with a forum hides the subtitle and forum icon; a card without one shows them.
        if (forumStatus!=null){
            subTitle.setVisibility(View.GONE);
            forumIcon.setVisibility(View.GONE);
        }else {
            subTitle.setVisibility(View.VISIBLE);
            forumIcon.setVisibility(View.VISIBLE);
        }
        LinearLayoutManager linearLayoutMannager1 = new LinearLayoutManager(itemView.getContext());
        // Children are recycled when the nested list detaches, which returns them to the pool set
        // below. Up to 5 items are prefetched when the list first comes into view.
        linearLayoutMannager1.setRecycleChildrenOnDetach(true);
        linearLayoutMannager1.requestLayout();
        linearLayoutMannager1.setInitialPrefetchItemCount(5);

        recommendRecycler.setLayoutManager(linearLayoutMannager1);

        // Without a forum, the nested rows use the default pool; with one, they use a pool keyed
        // by forum id, so cards of the same forum can share recycled rows.
        if (forumStatus == null) {
            recommendRecycler.setRecycledViewPool(ViewHolderPool.ViewHolderPoolHolder.instance.defaultPool);
        } else {
            recommendRecycler.setRecycledViewPool(ViewHolderPool.ViewHolderPoolHolder.instance.forForum(forumStatus.getId()));
        }
        // Nested scrolling is turned off so that scroll gestures are left to the outer feed.
        recommendRecycler.setNestedScrollingEnabled(false);
        String empty = "";
        // The item listener is created before recommendAdapter is assigned. It reads that field
        // only when a row event fires, by which time the field is set.
        NotificationItemListener notificationItemListener = new NotificationItemListener(this);
        // itemView's context must be a BaseActivity, or this cast throws ClassCastException.
        this.recommendAdapter = new NotificationListAdapter((BaseActivity) itemView.getContext(), empty, null, forumStatus, notificationItemListener);
        recommendRecycler.setAdapter(this.recommendAdapter);
    }

}
