package app.feed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.postlib.model.Topic;
import com.socialknowledge.airforums.R;
import com.syledor.tapatalkpro.bean.FeedRecommendDataModel;
import com.syledor.tapatalkpro.directory.feed.CardActionName;

import java.util.ArrayList;
import java.util.List;

import app.card.CardActionHandler;
import app.feedcard.RecommendCardCallback;
import app.home.ForumHomeData;
import app.forumfeed.ForumFeedItem;
import feedcard.CardButtonListener;
import feedcard.CardCellListener;
import feedcard.FeedRefreshListener;
import feedcard.TrendingCardListener;
import forumhome.ForumHomeItem;
import forums.ForumManager;

/**
 * The adapter of a card feed (the home feed, a forum's feed). Topics and forum entries show as
 * discussion cards, people recommendations as recommend cards, galleries and notifications as
 * cards with a nested list, the find-friends marker as a card with its Get started button. Each card
 * reports its taps to the listener set for that kind of tap.
 */
public class FeedAdapter extends BaseFeedAdapter implements CardActionHandler, RecommendCardCallback {
    public static final int TYPE_TOPIC = 16777217;
    public static final int TYPE_FORUM = 16777218;
    public static final int TYPE_PEOPLE = 16777219;
    public static final int TYPE_GALLERY = 16777221;
    public static final int TYPE_NOTIFICATIONS = 16777222;
    public static final int TYPE_FIND_FRIEND = 16777223;
    /** The find-friends card's marker in the list. */
    public static final String FIND_FRIEND_CARD = "find_friend_card";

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

    /** A forum the user follows, or one a card of this feed belongs to. */
    public final MelvodexForum findForum(String forumId) {
        MelvodexForum forum = ForumManager.Holder.INSTANCE.getForum(forumId);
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
        int position = getItems().indexOf(item);
        removeAt(position);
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

    /** A tap on a card's own views. */
    @Override
    public void onCardAction(CardActionName action, int position) {
        Object item = itemAt(position);
        if (cardButtonListener != null && item != null) {
            cardButtonListener.onCardButtonClick(action, item, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItems().get(position);
        if (item instanceof Topic) {
            return TYPE_TOPIC;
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
            case TYPE_GALLERY:
                return new TrendingCardViewHolder(inflater.inflate(R.layout.layout_recommend_card_view, parent, false),
                        forumStatus, primaryCallback, iconCallback, cellCallbacks, moreCallback);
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
            default:
                return super.onCreateViewHolder(parent, viewType);
        }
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
            bindNotifications((TrendingCardViewHolder2) holder, (ForumHomeData<?>) item);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    /** Shows a forum's latest notifications, or the card's placeholder while there are none. */
    public final void bindNotifications(TrendingCardViewHolder2 holder, ForumHomeData<?> home) {
        holder.groupTitle.setText(home.title);
        holder.primaryAction = CardActionName.COMMON_VIEW_ALL;
        List<?> data = (List<?>) home.items;
        boolean empty = data == null || data.isEmpty();
        holder.recommendAdapter.getItems().clear();
        if (!empty) {
            holder.recommendAdapter.getItems().addAll(data);
        }
        holder.recommendAdapter.notifyDataSetChanged();
        holder.recommendRecycler.setVisibility(empty ? View.GONE : View.VISIBLE);
        holder.selectAllButton.setVisibility(empty ? View.GONE : View.VISIBLE);
        holder.placeholderCard.setVisibility(empty ? View.VISIBLE : View.GONE);
    }
}
