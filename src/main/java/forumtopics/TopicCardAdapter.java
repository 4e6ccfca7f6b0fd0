/*
 * Feeds a RecyclerView a mixed list of topics, Sytaria items, section-title keys and card
 * placeholders. getItemViewType maps each item to a type, onCreateViewHolder inflates a layout per
 * type, and onBindViewHolder fills that holder and then sets the row's elevation. Click wiring and
 * card actions depend on listener3, which onCardAction casts to ForumTopicsFragment.
 */
package forumtopics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syledor.tapatalkpro.directory.feed.CardActionName;
import com.socialknowledge.airforums.R;
import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.postlib.model.Topic;

import base.BaseActivity;
import base.ForumActivity;
import ads.ForumAdController;
import card.CardViewHolder;
import app.card.CardActionHandler;
import feed.FeedItemListener;
import app.feed.FeedListAdapter;
import app.gallery.SytariaViewHolder;
import ui.TopicViewBinder;
import app.forum.core.BirthdayFormatter;
import app.forum.core.ImageLoaderUtils;
import app.forum.core.StringUtils;
import app.forum.core.ThemeUtil;

public final class TopicCardAdapter extends FeedListAdapter implements CardActionHandler, FeedItemListener {

  public final ForumActivity activity2;
  public final LayoutInflater inflater2;
  /**
   * When listener3 is null, onCreateViewHolder attaches no click listeners and onCardAction drops
   * every action.
   */
  public final CardActionListener listener3;

  @Override
  public void onCardAction(CardActionName namet, int posR) {
    if (listener3 != null) {
      ((ForumTopicsFragment) listener3).handleCardAction(namet, getItems().get(posR), posR);
    }
  }

  public interface CardActionListener {}

  public TopicCardAdapter(BaseActivity ctx, CardActionListener clsn, ForumStatus fst) {
    super(ctx, null);
    forumStatus = fst;
    listener3 = clsn;
    activity2 = (ForumActivity) ctx;
    inflater2 = (LayoutInflater) activity2.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  @Override
  public final void removeItem(Object obj) {
    // The contains check skips a full redraw when the item is absent. List.remove(Object) deletes
    // only the first equal element.
    if (getItems().contains(obj)) {
      getItems().remove(obj);
      notifyDataSetChanged();
    }
  }

  @Override
  public final void refresh() {
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return getItems().size();
  }
  
  @Override
  public int getItemViewType(int posit) {
    Object objy = getItems().get(posit);
    // Announcements and stickies get type 3 whatever their own card type is, so a sticky whose
    // getCardType() is 7 still gets 3. Other topics use getCardType().
    if (objy instanceof Topic) {
      var tttItm = (Topic) objy;
      return (tttItm.isAnn() || tttItm.isSticked()) ? 3 : tttItm.getCardType();
    }
    if (objy instanceof Sytaria) {
      return 2;
    }
    // Only these three keys become type 5, so any other String falls through to the superclass.
    if (objy instanceof String && ("sectiontitle_stick_announce".equals(objy)
        || "sectiontitle_forums".equals(objy)
        || "sectiontitle_topics".equals(objy))) {
      return 5;
    }
    return super.getItemViewType(posit);
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder btv, int ifcg) {
    int tvd = getItemViewType(ifcg);
    Object nextItem = null;
    // Announcements and stickies share the type 3 layout. Only the icon differs, and the new-post
    // indicator logic is the same for both.
    if (3 == tvd) {
      var ttViHo = (TopicViewHolder) btv;
      var ttItm = (Topic) getItems().get(ifcg);
      if (ttItm.isAnn()){
        ttViHo.icon.setImageResource(R.drawable.announcement_tip_w);
        if (ttItm.getNewPost()){
          ttViHo.indicator.setBackgroundColor(ThemeUtil.getHighlightColor(activity2));
          ttViHo.indicator.setVisibility(View.VISIBLE);
        } else {
          ttViHo.indicator.setVisibility(View.GONE);
        }
      } else {
        ttViHo.icon.setImageResource(R.drawable.stickies_tip_w);
        if (ttItm.getNewPost()) {
          ttViHo.indicator.setBackgroundColor(ThemeUtil.getHighlightColor(activity2));
          ttViHo.indicator.setVisibility(View.VISIBLE);
        } else {
          ttViHo.indicator.setVisibility(View.GONE);
        }
      }
      // The last row has no successor, so nextItem stays null. The divider shows only when the
      // next row is also a Topic, so it hides before a section title or an ad.
      if (ifcg != getItems().size() - 1) nextItem = getItems().get(ifcg+1);
      if (nextItem != null && nextItem instanceof Topic) {
        ttViHo.divider.setVisibility(View.VISIBLE);
      } else {
        ttViHo.divider.setVisibility(View.GONE);
      }
      TopicViewBinder.bind(ttViHo.statusView, ttItm);
      var ifdl = ttItm.isDeleted();
      var ifnz = ttItm.getNewPost();
      ttViHo.statusView.updateState(ifdl, ifnz);
      String timet = "";
      // A nonzero timestamp wins. Otherwise the last-reply string is parsed, and if both are
      // missing the text stays empty, which later hides pointView.
      if (ttItm.getTimeStamp() != 0) {
        timet = BirthdayFormatter.isRelativeTimeEnabled(activity2)
            ? BirthdayFormatter.formatRelativeTime(activity2, ttItm.getTimeStamp())
            : BirthdayFormatter.formatTime(activity2, ttItm.getTimeStamp());
      } else if (ttItm.getLastReplyTime() != null && !ttItm.getLastReplyTime().equals("")) {
        timet = BirthdayFormatter.isRelativeTimeEnabled(activity2)
            ? BirthdayFormatter.formatRelativeTime(activity2, BirthdayFormatter.parseTime(ttItm.getLastReplyTime()))
            : BirthdayFormatter.formatTime(activity2, BirthdayFormatter.parseTime(ttItm.getLastReplyTime()));
      }
      ttViHo.timeView.setText(timet);
      // The last poster is used only when both author name and author display name are empty.
      // Within each pair the display name is preferred, so author name "a" with an empty display
      // name shows "a".
      String unam = StringUtils.isEmpty(ttItm.getAuthorName())
          && StringUtils
              .isEmpty(ttItm.getAuthorDisplayName())
          ? (!StringUtils.isEmpty(ttItm.getLastPosterDisplayName()))
              ? ttItm.getLastPosterDisplayName()
              : ttItm.getLastPosterName()
          : (!StringUtils.isEmpty(ttItm.getAuthorDisplayName()))
              ? ttItm.getAuthorDisplayName()
              : ttItm.getAuthorName();
      ttViHo.authorView.setText(unam);
      // This reads the text back from the view, so the dot follows whatever timet produced above.
      if (StringUtils.isEmpty(ttViHo.timeView.getText().toString())) {
        ttViHo.pointView.setVisibility(View.GONE);
      } else {
        ttViHo.pointView.setVisibility(View.VISIBLE);
        ttViHo.pointView.setImageDrawable(ImageLoaderUtils.getThemedDrawable(activity2,
            com.melvodex.iap.R.drawable.topic_point, R.drawable.topic_point_dark));
      }
      ttViHo.timeView
          .setTextColor(
              ImageLoaderUtils.getThemedColor(activity2, R.color.text_gray_88, com.melvodex.iap.R.color.text_gray_cc));
      ttViHo.authorView
          .setTextColor(
              ImageLoaderUtils.getThemedColor(activity2, R.color.text_gray_88, com.melvodex.iap.R.color.text_gray_cc));
    } else if (2 == tvd) {
      var ttItm = (Sytaria) getItems().get(ifcg);
      ((SytariaViewHolder) btv).bindSytaria(ttItm, forumStatus);
    } else if (5 == tvd) {
      var sthi = (SectionTitleViewHolder) btv;
      var objst = (String) getItems().get(ifcg);
      // getItemViewType returns 5 only for the three known keys, so the final fallback covers
      // "sectiontitle_topics".
      String mitit = "sectiontitle_forums".equals(objst)
          ? activity2.getString(com.melvodex.iap.R.string.forums)
          : "sectiontitle_stick_announce".equals(objst)
              ? activity2.getString(com.melvodex.iap.R.string.announcements_and_sticks)
              : activity2.getString(com.melvodex.iap.R.string.topics);
      sthi.titleView.setText(mitit);
    } else if (FeedListAdapter.isPlaceholderType(tvd)) {
      var ttItm = (Topic) getItems().get(ifcg);
      ttItm.setHomeCard(true);
      ttItm.setSytariaEvent(true);
      ttItm.setSytaRiaCard(true);
      if (forumStatus != null) {
        ttItm.setLiteMode(forumStatus.isLiteMode());
        ((CardViewHolder) btv).loggedIn = forumStatus.isLogin();
      }
      ((CardViewHolder) btv).bind((Topic) getItems().get(ifcg), tvd, false, true, false);
    }
    // This runs after the type-specific binding for every view type.
    super.onBindViewHolder(btv, ifcg);
    // The raised shadow marks the end of a card group. A row is raised when it is last, is a
    // placeholder card, or is followed by a section title or a ForumAdController. For example,
    // with four items where item 2 is a title, rows 1 and 3 are raised.
    boolean af = ((ifcg == getItemCount() - 1)
        || FeedListAdapter.isPlaceholderType(getItemViewType(ifcg)) || (ifcg < getItemCount() - 1
        && getItemViewType(ifcg + 1) == 5)) || (ifcg < getItemCount() - 1
        && getItem(ifcg + 1) instanceof ForumAdController);
    if (af) {
      btv.itemView.setElevation(activity2.getResources().getDimension(R.dimen.card_shadow_size));
    } else {
      btv.itemView.setElevation(0);
    }
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup vpgrp, int vtpe) {
    var clsnv3 = listener3;
    // Only types 3 and 2 get click handlers, and only when listener3 is set. Section titles are
    // never clickable.
    if (3 == vtpe) {
      var v78 = inflater2.inflate(R.layout.stick_ann_lis_item, vpgrp, false);
      var rtv = new TopicViewHolder(v78);
      if (clsnv3 != null) {
        v78.setOnLongClickListener(new ItemLongClickListener(this, rtv));
      }
      if (clsnv3 != null) {
        v78.setOnClickListener(new ItemClickListener(this, rtv));
      }
      return rtv;
    } else if (2 == vtpe) {
      View totz = inflater2.inflate(R.layout.sytaria_itemview, vpgrp, false);
      var rtv = new SytariaViewHolder(totz);
      if (clsnv3 != null) {
        totz.setOnLongClickListener(new ItemLongClickListener(this, rtv));
      }
      if (clsnv3 != null) {
        totz.setOnClickListener(new ItemClickListener(this, rtv));
      }
      return rtv;
    } else if (5 == vtpe) {
      var strrt = inflater2.inflate(R.layout.sectiontitle_item, vpgrp, false);
      return new SectionTitleViewHolder(strrt);
    } else if (FeedListAdapter.isPlaceholderType(vtpe)) {
      // Placeholder cards are inflated with the card layout, and the adapter itself is passed to
      // CardViewHolder.
      return new CardViewHolder(LayoutInflater.from(activity2)
          .inflate(R.layout.card_layout, vpgrp, false)
          , vtpe, false, this);
    }
    // Any type not handled above is created by the superclass.
    return super.onCreateViewHolder(vpgrp, vtpe);
  }

  /**
   * Row holder for type 5 section titles, whose text onBindViewHolder chooses from the item's key.
   */
  public static final class SectionTitleViewHolder extends RecyclerView.ViewHolder {
      public final TextView titleView;
      public final View blankView;

      public SectionTitleViewHolder(View btv) {
          super(btv);
          titleView = btv.findViewById(R.id.sectiontitle_text);
          blankView = btv.findViewById(R.id.bottom_blankview);
      }
  }

}
