package app.menu;

import android.app.Activity;
import android.app.AlertDialog;

import com.melvodex.base.analytics.MelvodexTracker;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.iap.R;
import com.melvodex.postlib.model.Topic;

import app.card.CardActionHandler;

/**
 * The more menu of a forum's topic card: "show less" takes the card out of the list.
 */
public final class TopicCardMenu {
    public final Activity activity;
    public final ForumStatus forumStatus;

    public TopicCardMenu(Activity activity, ForumStatus forumStatus) {
        this.activity = activity;
        this.forumStatus = forumStatus;
    }

    /** from names the list the card is in, for tracking. */
    public AlertDialog create(final CardActionHandler listener, final Topic topic, final String from) {
        return new AlertDialog.Builder(activity)
                .setItems(new CharSequence[]{activity.getString(R.string.showless)}, (dialog, which) -> {
                    MelvodexTracker.getInstance().trackEventWithProperty("topic_card_menu", "From", from);
                    listener.removeItem(topic);
                })
                .create();
    }
}
