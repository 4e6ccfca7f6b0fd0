/*
 * Turns an unread-topics result into a titled section of type 7 for the forum home feed. On
 * failure the section keeps the result's reason and error message, and items stays unset. On
 * success up to the first five topics become CardItems, in the order received.
 */
package app.feed2;

import com.melvodex.iap.R;
import com.melvodex.postlib.model.Topic;

import java.util.ArrayList;

import app.home.ForumHomeData;
import app.forum.request.TopicListRequest.ForumFeedState;
import app.card.CardItem;
import rx.functions.Func1;

public final class UnreadDiscussionsMapper implements Func1 {
    public final FeedPresenter presenter;

    public UnreadDiscussionsMapper(FeedPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object call(Object unread) {
        ForumFeedState unreadResult = (ForumFeedState) unread;
        ForumHomeData item = new ForumHomeData(7);
        // Title and forum id are filled before the success check, so even a failed section keeps
        // its heading.
        item.title = presenter.getString(R.string.unread_discussions);
        item.forumId = presenter.forumStatus.getId();
        if (!unreadResult.success) {
            item.success = false;
            item.resultReason = unreadResult.resultReason;
            item.errorMessage = unreadResult.errorMessage;
        } else {
            ArrayList newData = new ArrayList<>();
            if (androidx.navigation.fragment.d_2.d0(unreadResult.topics)) {
                // Nine topics yield five cards for indexes 0 to 4, and four topics yield four. If
                // the check above fails, items is an empty list, never null.
                if (unreadResult.topics.size() <= 5) {
                    for (Topic topic : unreadResult.topics) {
                        newData.add(new CardItem(topic, 0));
                    }
                } else {
                    for (Topic topic : unreadResult.topics.subList(0, 5)) {
                        newData.add(new CardItem(topic, 0));
                    }
                }
            }
            item.items = newData;
        }
        return item;
    }
}
