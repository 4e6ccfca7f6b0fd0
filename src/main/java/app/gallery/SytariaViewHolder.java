/*
 * Binds one sytaria to a list row: name, a description or parent name, an optional child count, an
 * icon for link, subscribed or plain items, and an unread dot. bindSytaria sets the dot from the
 * forum's new-post state, while bindWithForum always hides it. Both fill the text through
 * bindText, which also moves the name up when no second line is shown. The three-argument
 * constructor adds the click and long-click listeners.
 */
package app.gallery;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.socialknowledge.airforums.R;
import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;

import cards.CardActionListener;

import app.forum.core.AppSettings;
import app.forum.core.DensityUtils;
import app.forum.core.ImageLoaderUtils;
import app.forum.core.StringUtils;

import base.BaseActivity;
import base.ForumActivity;

import compat.ResourceCompat;

/**
 * Row view for one sytaria; the item view's context must be a BaseActivity or the cast fails.
 */
public final class SytariaViewHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView nameView;
    public final TextView countView;
    public final BaseActivity activity;
    public final View unreadView;
    public final TextView descView;
    public final boolean showUnread;

    public Sytaria sytaria;
    public boolean showParentName;
    public boolean showChildCount;

    public SytariaViewHolder(View itemView) {
        super(itemView);
        // Always true, so the unread dot depends only on login, forum type and new-post state.
        showUnread = true;
        activity = (BaseActivity) itemView.getContext();
        RelativeLayout layout = itemView.findViewById(R.id.sytaria_item_layout);
        AppSettings.init(activity);
        unreadView = itemView.findViewById(R.id.unreadview);
        icon = itemView.findViewById(R.id.sytaria_icon);
        nameView = itemView.findViewById(R.id.sytaria_name);
        // The name colour is themed from two colour resources, one for each theme.
        nameView.setTextColor(ImageLoaderUtils.getThemedColor(activity, com.melvodex.iap.R.color.black_1c1c1f, com.melvodex.iap.R.color.text_white));
        countView = itemView.findViewById(R.id.sytaria_count);
        descView = itemView.findViewById(R.id.sytaria_des);
        icon.setBackground(new ColorDrawable(ResourceCompat.getColor(activity, com.melvodex.iap.R.color.text_gray_99)));
        AppSettings.apply(activity);
    }

    /**
     * The slot is passed to both listeners and only chooses between subscribed and plain action
     * names.
     */
    public SytariaViewHolder(View itemView, CardActionListener eventListener, int position) {
        this(itemView);
        itemView.setOnClickListener(new SytariaClickListener(this, position, eventListener));
        itemView.setOnLongClickListener(new SytariaLongClickListener(this, position, eventListener));
    }

    public final void bindSytaria(Sytaria sytaria, ForumStatus forumStatus) {
        // A null argument returns before anything is set, so a recycled row keeps its previous
        // sytaria and views.
        if (forumStatus == null || sytaria == null) return;
        this.sytaria = sytaria;
        forumStatus.getId();

        bindText(sytaria);
        // Link items never show the unread dot.
        if (sytaria.isLinkSytaria()) {
            unreadView.setVisibility(View.GONE);
            icon.setImageResource(R.drawable.web_sytaria_w);
        } else {
            if (sytaria.isSubscribe()) {
                icon.setImageResource(R.drawable.sytaria_subscribed);
                // The dot needs a logged-in user, a forum that is not BB, and a new post recorded
                // for this sytaria id; in any other case it is hidden.
                if (showUnread && forumStatus.isLogin() && (!forumStatus.isBB() && forumStatus.checkNewPost(sytaria.getSytariaId()))) {
                    // Only inside a ForumActivity is the dot tinted before it is shown.
                    if (activity instanceof ForumActivity) {
                        ImageLoaderUtils.tintUnreadView(activity, unreadView);
                        unreadView.setVisibility(View.VISIBLE);
                    } else unreadView.setVisibility(View.VISIBLE);
                } else unreadView.setVisibility(View.GONE);
            } else {
                icon.setImageResource(R.drawable.subforums_w);
                if (showUnread && forumStatus.isLogin() && (!forumStatus.isBB() && forumStatus.checkNewPost(sytaria.getSytariaId()))) {
                    if (activity instanceof ForumActivity) {
                        ImageLoaderUtils.tintUnreadView(activity, unreadView);
                        unreadView.setVisibility(View.VISIBLE);
                    } else unreadView.setVisibility(View.VISIBLE);
                } else unreadView.setVisibility(View.GONE);
            }
        }
    }

    public final void bindWithForum(Sytaria forum, MelvodexForum melvodexForum) {
        if (melvodexForum == null || forum == null) return;

        melvodexForum.getId();

        bindText(forum);

        // A new gray background is set on every bind, so a reused row does not keep an older one.
        ColorDrawable drawable = new ColorDrawable(ResourceCompat.getColor(activity, com.melvodex.iap.R.color.text_gray_99));
        icon.setBackground(drawable);
        if (forum.isLinkSytaria()) {
            icon.setImageResource(R.drawable.web_sytaria_w);
        } else if (forum.isSubscribe()) {
            icon.setImageResource(R.drawable.sytaria_subscribed);
        } else {
            icon.setImageResource(R.drawable.subforums_w);
        }
        // This binding never shows the unread dot, whatever the item's state.
        unreadView.setVisibility(View.GONE);
    }

    public final void bindText(Sytaria sytaria) {
        String name = sytaria.getName();
        nameView.setText(name);

        // With showParentName set, the parent forum's name takes the description's place; an empty
        // value hides that line.
        String desc = showParentName ? sytaria.getParentForumName() : sytaria.getDescription();
        boolean descEmpty = StringUtils.isEmpty(desc);
        if (!descEmpty) {
            descView.setVisibility(View.VISIBLE);
            descView.setText(desc);
        } else descView.setVisibility(View.GONE);

        if (showChildCount && androidx.navigation.fragment.d_2.d0(sytaria.getChildForumList())) {
            // Example: one child gives "1 " plus the singular label, and three give "3 " plus the
            // plural label.
            String childCount = sytaria.getChildForumList().size() + " " + (1 == sytaria.getChildForumList().size() ? activity.getString(com.melvodex.iap.R.string.upper_forum) : activity.getString(com.melvodex.iap.R.string.upper_forums));
            countView.setVisibility(View.VISIBLE);
            countView.setText(childCount);
        } else {
            countView.setVisibility(View.GONE);
        }

        // With neither second line shown, the name's top margin drops to 0; otherwise it is 12 dp.
        // The cast requires the name's parent to be a ConstraintLayout.
        if (countView.getVisibility() == View.GONE && descView.getVisibility() == View.GONE) {
            ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) nameView.getLayoutParams();
            layoutParams.topMargin = 0;
            nameView.setLayoutParams(layoutParams);
        } else {
            ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) nameView.getLayoutParams();
            layoutParams.topMargin = DensityUtils.dpToPx(nameView.getContext(), 12.0F);
            nameView.setLayoutParams(layoutParams);
        }
    }
}
