/*
 * Turns a subscribed-topics result into a titled section of type 8 for the forum home feed. A
 * failed result keeps its reason and error message, with items left unset. A successful result
 * keeps at most the first five topics, each wrapped as a CardItem in the original order.
 */
package app.feed2;

import com.melvodex.iap.R;
import com.melvodex.postlib.model.Topic;

import java.util.ArrayList;

import app.home.ForumHomeData;
import app.forum.request.TopicListRequest.ForumFeedState;
import app.card.CardItem;
import rx.functions.Func1;

public final class SubscribedDiscussionsMapper implements Func1 {
    public final FeedPresenter presenter;

    public SubscribedDiscussionsMapper(FeedPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object call(Object subscribe) {
        ForumFeedState subscribedResult = (ForumFeedState) subscribe;
        ForumHomeData subscribeData = new ForumHomeData(8);
        subscribeData.forumId = presenter.forumStatus.getId();
        subscribeData.title = presenter.getString(R.string.subscribed_discussions);
        // The forum id and title are already set here, so a failed section still carries its
        // heading.
        if (!subscribedResult.success) {
            subscribeData.success = false;
            subscribeData.resultReason = subscribedResult.resultReason;
            subscribeData.errorMessage = subscribedResult.errorMessage;
        } else {
            ArrayList newData = new ArrayList<>();
            if (androidx.navigation.fragment.d_2.d0(subscribedResult.topics)) {
                // Eight topics become five cards for indexes 0 to 4, and two topics become two. A
                // failed check above gives an empty list, not null.
                if (subscribedResult.topics.size() <= 5) {
                    for (Topic topic : subscribedResult.topics) {
                        newData.add(new CardItem(topic, 0));
                    }
                } else {
                    for (Topic topic : subscribedResult.topics.subList(0, 5)) {
                        newData.add(new CardItem(topic, 0));
                    }
                }
            }
            subscribeData.items = newData;
        }
        return subscribeData;
    }
}
