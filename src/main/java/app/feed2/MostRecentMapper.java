/*
 * Turns a most-recent topics result into a titled section of type 9 for the forum home feed. A
 * failed result copies the reason and error message and leaves items unset. A successful one wraps
 * up to the first five topics, in order, as CardItems.
 */
package app.feed2;

import com.melvodex.iap.R;
import com.melvodex.postlib.model.Topic;

import java.util.ArrayList;

import app.home.ForumHomeData;
import app.forum.request.TopicListRequest.ForumFeedState;
import app.card.CardItem;
import rx.functions.Func1;

public final class MostRecentMapper implements Func1 {
    public final FeedPresenter presenter;

    public MostRecentMapper(FeedPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object call(Object recentResult) {
        ForumFeedState normalResult = (ForumFeedState) recentResult;
        ForumHomeData recentData = new ForumHomeData(9);
        recentData.forumId = presenter.forumStatus.getId();
        recentData.title = presenter.getString(R.string.most_recent);
        // The title and forum id are set before the success check, so a failed section still shows
        // its heading.
        if (!normalResult.success) {
            recentData.success = false;
            recentData.resultReason = normalResult.resultReason;
            recentData.errorMessage = normalResult.errorMessage;
        } else {
            ArrayList newData = new ArrayList<>();
            if (androidx.navigation.fragment.d_2.d0(normalResult.topics)) {
                // Twelve topics produce five cards for indexes 0 to 4, and three produce three.
                // When the check above fails, items is an empty list, not null.
                if (normalResult.topics.size() <= 5) {
                    for (Topic topic : normalResult.topics) {
                        newData.add(new CardItem(topic, 0));
                    }
                } else {
                    for (Topic topic : normalResult.topics.subList(0, 5)) {
                        newData.add(new CardItem(topic, 0));
                    }
                }
            }
            recentData.items = newData;
        }
        return recentData;
    }
}
