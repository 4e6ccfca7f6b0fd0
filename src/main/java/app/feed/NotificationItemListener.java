/*
 * Turns interactions with rows of a trending card's notification list into card actions, each
 * gesture with its own CardActionName, sent through the holder's cardCallbacks. Each handler looks
 * the row up by position in the holder's recommendAdapter. It dispatches only when that item is a
 * NotificationData; other items are ignored.
 */
package app.feed;

import com.syledor.tapatalkpro.bean.NotificationData;
import com.syledor.tapatalkpro.directory.feed.CardActionName;

import notification.NotificationListener;

public final class NotificationItemListener implements NotificationListener {
    public final TrendingCardViewHolder2 holder;

    public NotificationItemListener(TrendingCardViewHolder2 holder) {
        this.holder = holder;
    }

    @Override
    public void onItemLongClick(int position) {
        // The position must lie within the adapter's current item list, since it is used as an
        // index without a range check.
        Object obj = this.holder.recommendAdapter.getItems().get(position);
        if (obj instanceof NotificationData) {
            final NotificationData notificationData = (NotificationData) obj;
            this.holder.cardCallbacks.dispatch(CardActionName.TrendingCard_ForumFeed_Notification_Item_LongClick, notificationData, position);
        }
    }

    @Override
    public void onAvatarClick(int position) {
        Object obj = this.holder.recommendAdapter.getItems().get(position);
        if (obj instanceof NotificationData) {
            final NotificationData notificationData = (NotificationData) obj;
            this.holder.cardCallbacks.dispatch(CardActionName.TrendingCard_ForumFeed_Notification_Avatar_Click, notificationData, position);
        }
    }

    @Override
    public void onItemClick(int position) {
        Object obj = this.holder.recommendAdapter.getItems().get(position);
        if (obj instanceof NotificationData) {
            final NotificationData notificationData = (NotificationData) obj;
            this.holder.cardCallbacks.dispatch(CardActionName.TrendingCard_ForumFeed_Notification_Item_Click, notificationData, position);
        }
    }

    @Override
    public void onNestedItemClick(int position, int nestedPosition) {
        Object obj = this.holder.recommendAdapter.getItems().get(position);
        if (obj instanceof NotificationData) {
            final NotificationData notificationData = (NotificationData) obj;
            // Unlike the other handlers, this one passes the nested position, not the row
            // position; for example, row 3 with nested item 1 dispatches row 3's data with 1.
            this.holder.cardCallbacks.dispatch(CardActionName.TrendingCard_ForumFeed_Notification_NestedItem_Click, notificationData, nestedPosition);
        }
    }
}
