package app.feed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.model.UserBean;
import com.melvodex.postlib.model.Topic;
import com.socialknowledge.airforums.R;
import com.syledor.tapatalkpro.bean.BlogListItem;
import com.syledor.tapatalkpro.bean.FeedRecommendDataModel;
import com.syledor.tapatalkpro.bean.PrivateMessage;
import com.syledor.tapatalkpro.directory.feed.CardActionName;

import java.util.ArrayList;

import app.card.CardActionHandler;
import app.card.CardItem;
import app.feed2.FeedPresenter;
import app.forum.core.BirthdayFormatter;
import app.gallery.SytariaViewHolder;
import app.inbox.NotificationViewHolder;
import app.feedcard.RecommendCardCallback;
import app.home.ForumHomeData;
import app.forumfeed.ForumFeedItem;
import card.CardViewHolder;
import feed.FeedItemListener;
import feedcard.CardButtonListener;
import feedcard.CardCellListener;
import feedcard.FeedRefreshListener;
import feedcard.TrendingCardListener;
import forumhome.ForumHomeItem;
import forums.ForumManager;
import model.ForumSection;
import forumtopics.TopicViewHolder;
import ui.TopicViewBinder;

/**
 * The adapter of a card feed (the home feed, a forum's feed). Topics and forum entries show as
 * discussion cards, people recommendations as recommend cards, galleries and notifications as
 * cards with a nested list, the find-friends marker as a card with its Get started button, the followed forums as the groups card. Each card
 * reports its taps to the listener set for that kind of tap. A forum home's other sections are cards
 * whose nested list is a FeedAdapter of the section's rows.
 */
public class FeedAdapter extends BaseFeedAdapter implements CardActionHandler, RecommendCardCallback, FeedItemListener {
    public static final int TYPE_TOPIC = 16777217;
    public static final int TYPE_FORUM = 16777218;
    public static final int TYPE_PEOPLE = 16777219;
    public static final int TYPE_GALLERY = 16777221;
    public static final int TYPE_NOTIFICATIONS = 16777222;
    public static final int TYPE_FIND_FRIEND = 16777223;
    /** The find-friends card's marker in the list. */
    public static final String FIND_FRIEND_CARD = "find_friend_card";
    /** The card of the forums the user follows (ForumSection.FavoriteCard). */
    public static final int TYPE_GROUPS = 16777231;
    /** A row of a forum home's articles (BlogListItem). */
    public static final int TYPE_BLOG = 16777232;
    public static final int TYPE_SECTION = 16777224;
    public static final int TYPE_ANNOUNCEMENT = 16777225;
    public static final int TYPE_CARD = 16777226;
    public static final int TYPE_SYTARIA = 16777227;
    public static final int TYPE_SUBSCRIBED_SYTARIA = 16777228;
    public static final int TYPE_MESSAGE = 16777229;
    public static final int TYPE_USER = 16777230;

    /** A card header's main button (see more, view all). */
    public interface PrimaryActionCallback extends ActionHandler {
    }

    /** A card header's more icon. */
    public interface SecondaryActionCallback extends ActionHandler {
    }

    /** A card header's forum icon. */
    public interface IconClickCallback {
        void onItemClick(int position);
    }

    /** A cell of a card's nested list. */
    public interface CardCallbacks {
        void dispatch(CardActionName action, Object data, int position);
    }

    public TrendingCardListener trendingCardListener;
    public CardCellListener cardCellListener;
    public CardButtonListener cardButtonListener;
    public CardActionListener2 cardActionListener;
    public FeedRefreshListener feedRefreshListener;
    /** The VIP card in the list, if one is shown. */
    public ForumHomeItem vipItem;
    /** The forum home whose sections and rows this list shows (their taps go to it); null in the app's feed. */
    public FeedPresenter presenter;
    /** In a section's nested list: the section's type; 0 in a feed. */
    public int sectionType;

    public final PrimaryActionCallback primaryCallback = (action, position) -> {
        if (trendingCardListener != null && action != null) {
            trendingCardListener.onTrendingCardAction(action, itemAt(position), position);
        }
    };
    public final SecondaryActionCallback moreCallback = (action, position) -> {
        if (cardActionListener != null && action != null) {
            cardActionListener.onCardAction(action, itemAt(position), position);
        }
    };
    public final IconClickCallback iconCallback =
            position -> onCardAction(CardActionName.GalleryCard_Group_Logo_Clicked, position);
    public final CardCallbacks cellCallbacks = (action, data, position) -> {
        if (cardCellListener != null) {
            cardCellListener.onCardCellClick(action, data, position);
        }
    };

    /** How many cards the feed showed before its first page came. */
    public int loadedCount;

    public FeedAdapter(Activity activity, ForumStatus forumStatus) {
        super(activity, forumStatus);
    }

    /** The item at a position, or null for a position that is no longer in the list. */
    public final Object itemAt(int position) {
        return position >= 0 && position < getItems().size() ? getItems().get(position) : null;
    }

    /** The marker string at a position ("item_vip_ads", ...), or null for a card. */
    public final String getItemKey(int position) {
        Object item = itemAt(position);
        return item instanceof String ? (String) item : null;
    }

    public final void addLoadingItem() {
        addLoading();
    }

    public final void updateItems(ArrayList<Object> items) {
        if (items != getItems()) {
            getItems().clear();
            getItems().addAll(items);
        }
        notifyDataSetChanged();
    }

    /** The forum whose home this is, a forum the user follows, or one a card of this feed belongs to. */
    public final MelvodexForum findForum(String forumId) {
        MelvodexForum forum = forumStatus != null && forumStatus.getForumId().equals(forumId)
                ? forumStatus.melvodexForum : ForumManager.Holder.INSTANCE.getForum(forumId);
        for (int i = 0; forum == null && i < getItems().size(); i++) {
            Object item = getItems().get(i);
            MelvodexForum candidate = item instanceof ForumFeedItem ? ((ForumFeedItem) item).forum
                    : item instanceof Topic ? ((Topic) item).getMelvodexForum() : null;
            if (candidate != null && String.valueOf(candidate.getId()).equals(forumId)) {
                forum = candidate;
            }
        }
        return forum;
    }

    public final void removeAt(int position) {
        if (position >= 0 && position < getItems().size()) {
            getItems().remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public void removeItem(Object item) {
        removeAt(getItems().indexOf(item));
        if (getItems().isEmpty()) {
            onEmpty();
        }
    }

    @Override
    public void onCardHandled(FeedRecommendDataModel model) {
        removeItem(model);
    }

    @Override
    public void onActionCompleted() {
        notifyDataSetChanged();
    }

    @Override
    public void refresh() {
        notifyDataSetChanged();
    }

    /** A tap on a card's own views, or on a row of a forum home's section. */
    @Override
    public void onCardAction(CardActionName action, int position) {
        Object item = itemAt(position);
        if (presenter != null && item != null) {
            presenter.onCardAction(action, item, position);
        } else if (cardButtonListener != null && item != null) {
            cardButtonListener.onCardButtonClick(action, item, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItems().get(position);
        if (item instanceof Topic) {
            return sectionType == 0 ? TYPE_TOPIC : sectionType == 11 ? TYPE_ANNOUNCEMENT : TYPE_CARD;
        } else if (item instanceof CardItem) {
            return TYPE_CARD;
        } else if (item instanceof Sytaria) {
            return sectionType == 6 ? TYPE_SUBSCRIBED_SYTARIA : TYPE_SYTARIA;
        } else if (item instanceof PrivateMessage) {
            return TYPE_MESSAGE;
        } else if (item instanceof UserBean) {
            return TYPE_USER;
        } else if (item instanceof BlogListItem) {
            return TYPE_BLOG;
        } else if (item instanceof ForumFeedItem) {
            return TYPE_FORUM;
        } else if (item instanceof FeedRecommendDataModel) {
            return "gallery".equals(((FeedRecommendDataModel) item).getFeedType()) ? TYPE_GALLERY : TYPE_PEOPLE;
        } else if (item instanceof ForumHomeData && ((ForumHomeData<?>) item).type == 13) {
            return TYPE_NOTIFICATIONS;
        } else if (item instanceof ForumHomeData && ((ForumHomeData<?>) item).type == 15) {
            return TYPE_GALLERY;
        } else if (FIND_FRIEND_CARD.equals(item)) {
            return TYPE_FIND_FRIEND;
        } else if (item instanceof ForumSection.FavoriteCard) {
            return TYPE_GROUPS;
        } else if (item instanceof ForumHomeData) {
            return TYPE_SECTION;
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_TOPIC:
            case TYPE_FORUM:
                return new DiscussionCardHolder(inflater.inflate(R.layout.feed_card_discussion, parent, false), this);
            case TYPE_PEOPLE:
                return new RecommendCardHolder(inflater.inflate(R.layout.feed_card_recommend, parent, false), this);
            case TYPE_GALLERY: {
                // The feeds share one pool of holders: the card's taps go to the adapter that binds it.
                RecyclerView.ViewHolder[] card = new RecyclerView.ViewHolder[1];
                card[0] = new TrendingCardViewHolder(inflater.inflate(R.layout.layout_recommend_card_view, parent, false), forumStatus,
                        (action, position) -> boundTo(card[0]).primaryCallback.onAction(action, position),
                        position -> boundTo(card[0]).iconCallback.onItemClick(position),
                        (action, data, position) -> boundTo(card[0]).cellCallbacks.dispatch(action, data, position),
                        (action, position) -> boundTo(card[0]).moreCallback.onAction(action, position));
                return card[0];
            }
            case TYPE_NOTIFICATIONS:
                return new TrendingCardViewHolder2(inflater.inflate(R.layout.layout_recommend_card_view, parent, false),
                        forumStatus, primaryCallback, iconCallback, cellCallbacks, moreCallback);
            case TYPE_FIND_FRIEND:
                RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(inflater.inflate(R.layout.feed_card_find_friend, parent, false)) {
                };
                // The feeds share one pool of holders: the tap goes to the adapter that bound this card.
                holder.itemView.findViewById(R.id.find_friend_card_get_started).setOnClickListener(v -> ((FeedAdapter) holder.getBindingAdapter())
                        .onCardAction(CardActionName.FindFriendCard_GetStartAction, holder.getBindingAdapterPosition()));
                return holder;
            case TYPE_GROUPS:
                return new RecyclerView.ViewHolder(inflater.inflate(R.layout.feed_card_groups, parent, false)) {
                };
            case TYPE_SECTION: {
                TrendingCardViewHolder2 card = new TrendingCardViewHolder2(inflater.inflate(R.layout.layout_recommend_card_view, parent, false),
                        forumStatus, primaryCallback, iconCallback, cellCallbacks, moreCallback);
                FeedAdapter rows = new FeedAdapter(activity, forumStatus);
                rows.presenter = presenter;
                // Its own pool: a row reports to the list that made it.
                card.recommendRecycler.setRecycledViewPool(new RecyclerView.RecycledViewPool());
                card.recommendRecycler.setAdapter(rows);
                return card;
            }
            case TYPE_ANNOUNCEMENT: {
                TopicViewHolder row = new TopicViewHolder(inflater.inflate(R.layout.stick_ann_lis_item, parent, false));
                row.itemView.setOnClickListener(v -> onCardAction(CardActionName.DiscussionCard_ItemClickAction, row.getAdapterPosition()));
                row.itemView.setOnLongClickListener(v -> {
                    Object topic = itemAt(row.getAdapterPosition());
                    if (topic != null) {
                        presenter.hideAnnouncement((Topic) topic, this);
                    }
                    return true;
                });
                return row;
            }
            case TYPE_CARD:
                return new CardViewHolder(inflater.inflate(R.layout.card_layout, parent, false), viewType, false, this);
            case TYPE_SYTARIA:
            case TYPE_SUBSCRIBED_SYTARIA:
                return new SytariaViewHolder(inflater.inflate(R.layout.sytaria_itemview, parent, false), presenter,
                        viewType == TYPE_SUBSCRIBED_SYTARIA ? 2 : 1);
            case TYPE_MESSAGE:
            case TYPE_USER: {
                RecyclerView.ViewHolder row = viewType == TYPE_MESSAGE
                        ? new NotificationViewHolder(inflater.inflate(R.layout.notification_item, parent, false), null)
                        : new RecyclerView.ViewHolder(inflater.inflate(R.layout.layout_person_item, parent, false)) {
                };
                row.itemView.setOnClickListener(v -> onCardAction(CardActionName.COMMON_VIEW_ALL, row.getAdapterPosition()));
                return row;
            }
            case TYPE_BLOG: {
                RecyclerView.ViewHolder row = new RecyclerView.ViewHolder(inflater.inflate(R.layout.list_text_item, parent, false)) {
                };
                row.itemView.setOnClickListener(v -> onCardAction(CardActionName.BlogCard_ItemClickAction, row.getAdapterPosition()));
                return row;
            }
            default:
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    /** The adapter that bound a pooled holder, or this one. */
    public FeedAdapter boundTo(RecyclerView.ViewHolder holder) {
        return holder.getBindingAdapter() instanceof FeedAdapter ? (FeedAdapter) holder.getBindingAdapter() : this;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = getItems().get(position);
        if (holder instanceof DiscussionCardHolder) {
            ((DiscussionCardHolder) holder).bind(item);
        } else if (holder instanceof RecommendCardHolder) {
            ((RecommendCardHolder) holder).bind((FeedRecommendDataModel) item);
        } else if (holder instanceof TrendingCardViewHolder) {
            ((TrendingCardViewHolder) holder).bindData(item);
        } else if (holder instanceof TrendingCardViewHolder2) {
            bindSection((TrendingCardViewHolder2) holder, (ForumHomeData<?>) item);
        } else if (holder instanceof TopicViewHolder) {
            TopicViewHolder row = (TopicViewHolder) holder;
            Topic topic = (Topic) item;
            row.icon.setImageResource(topic.isAnn() ? R.drawable.announcement_tip_w : R.drawable.stickies_tip_w);
            row.indicator.setVisibility(topic.getNewPost() ? View.VISIBLE : View.GONE);
            TopicViewBinder.bind(row.statusView, topic);
            row.statusView.updateState(topic.isDeleted(), topic.getNewPost());
            row.authorView.setText(topic.getAuthorName());
            row.timeView.setText(topic.getTimeStamp() != 0 ? BirthdayFormatter.formatRelativeTime(activity, topic.getTimeStamp()) : "");
        } else if (holder instanceof CardViewHolder) {
            ((CardViewHolder) holder).bind(item instanceof CardItem ? ((CardItem) item).topic : (Topic) item, TYPE_CARD, false, true, false);
        } else if (holder instanceof SytariaViewHolder) {
            ((SytariaViewHolder) holder).bindSytaria((Sytaria) item, forumStatus);
        } else if (holder instanceof NotificationViewHolder) {
            PrivateMessage message = (PrivateMessage) item;
            ((NotificationViewHolder) holder).title.setText(message.getMsgSubject());
            ((NotificationViewHolder) holder).time.setText(BirthdayFormatter.formatRelativeTime(activity, message.getTimeStamp()));
            ((NotificationViewHolder) holder).unreadIcon.setVisibility(View.GONE);
        } else if (item instanceof ForumSection.FavoriteCard) {
            bindGroups(holder, (ForumSection.FavoriteCard) item, position);
        } else if (item instanceof BlogListItem) {
            ((TextView) holder.itemView).setText(((BlogListItem) item).getBlogTitle());
        } else if (item instanceof UserBean) {
            UserBean user = (UserBean) item;
            ((TextView) holder.itemView.findViewById(R.id.person_item_username)).setText(user.getForumUserDisplayNameOrUserName());
            ((TextView) holder.itemView.findViewById(R.id.person_item_forum_name)).setText(user.getLastActivity());
            holder.itemView.findViewById(R.id.person_item_follow).setVisibility(View.GONE);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    /**
     * Shows the forums the user follows, each opening its forum; with none, "Get started", else
     * "Add more" and "View all".
     */
    public final void bindGroups(RecyclerView.ViewHolder holder, ForumSection.FavoriteCard card, int position) {
        ViewGroup cells = holder.itemView.findViewById(R.id.groups_card_forums);
        cells.removeAllViews();
        for (MelvodexForum forum : card.forums) {
            TextView cell = (TextView) inflater.inflate(R.layout.list_text_item, cells, false);
            cell.setText(forum.getName());
            cell.setOnClickListener(v -> cardButtonListener.onCardButtonClick(CardActionName.TrendingCard_Group_Card_Open_MelvodexForum, forum, position));
            cells.addView(cell);
        }
        boolean none = card.forums.isEmpty();
        TextView add = holder.itemView.findViewById(R.id.groups_card_add);
        add.setText(none ? R.string.ob_get_started : R.string.groups_card_add_more);
        add.setOnClickListener(v -> onCardAction(none ? CardActionName.TrendingCard_Group_Card_Get_Started
                : CardActionName.TrendingCard_Group_Card_Add_More, holder.getBindingAdapterPosition()));
        View viewAll = holder.itemView.findViewById(R.id.groups_card_view_all);
        viewAll.setVisibility(none ? View.GONE : View.VISIBLE);
        viewAll.setOnClickListener(v -> onCardAction(CardActionName.TrendingCard_Group_Card_ViewAll, holder.getBindingAdapterPosition()));
    }

    /**
     * Shows a forum home's section: its title and rows (the welcome message as text), or the card's
     * placeholder while there are none. The rows' list is the section's own, so a row a list drops
     * stays dropped. The messages, notifications, articles and who is online have a full list behind
     * "view all".
     */
    public final void bindSection(TrendingCardViewHolder2 holder, ForumHomeData<?> home) {
        holder.groupTitle.setText(home.title != null ? home.title : activity.getString(home.type == 4 ? R.string.forums
                : home.type == 6 ? R.string.forum_home_subscribed_subforums : home.type == 11 ? R.string.announcements_and_sticks
                : home.type == 12 ? R.string.forum_home_messages : R.string.forum_home_online));
        holder.primaryAction = CardActionName.COMMON_VIEW_ALL;
        FeedListAdapter rows = (FeedListAdapter) holder.recommendRecycler.getAdapter();
        if (rows instanceof FeedAdapter) {
            ((FeedAdapter) rows).sectionType = home.type;
        }
        rows.items = home.items instanceof ArrayList ? (ArrayList<Object>) home.items : new ArrayList<>();
        rows.notifyDataSetChanged();
        boolean empty = rows.items.isEmpty();
        boolean text = home.items instanceof String;
        holder.subTitle.setText(text ? (String) home.items : "");
        holder.subTitle.setVisibility(text ? View.VISIBLE : View.GONE);
        holder.recommendRecycler.setVisibility(empty ? View.GONE : View.VISIBLE);
        holder.selectAllButton.setVisibility(home.type == 12 || home.type == 13 || home.type == 3 || home.type == 16 ? View.VISIBLE : View.GONE);
        holder.placeholderCard.setVisibility(empty && !text ? View.VISIBLE : View.GONE);
    }
}
