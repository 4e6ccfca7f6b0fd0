/*
 * Decides whether a topic-list result needs further processing before it reaches the feed. A
 * failed result passes straight through as a single-item observable. So does one whose topic check
 * does not pass, one with no forum status, or one read while the AppSettings flag is off.
 * Otherwise the topic ids are collected and TopicsEmitAction drives a new observable.
 */
package app.feed2;

import com.melvodex.postlib.model.Topic;

import java.util.ArrayList;
import java.util.List;

import app.forum.core.AppSettings;
import app.forum.request.TopicListRequest.ForumFeedState;
import rx.Emitter;
import rx.Observable;
import rx.functions.Func1;

public final class TopicIdsMapper implements Func1 {
    public final FeedPresenter presenter;

    public TopicIdsMapper(FeedPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object call(Object result) {
        ForumFeedState normalResult = (ForumFeedState) result;
        Observable observable;
        if (!normalResult.success) {
            observable = Observable.just(normalResult);
        } else {
            List<Topic> topics = normalResult.topics;
            // The forum status is tested after the topic check, so it is read only when that check
            // passes.
            if (!androidx.navigation.fragment.d_2.U(topics) && presenter.forumStatus != null) {
                if (!AppSettings.isEnabled(presenter.context)) {
                    observable = Observable.just(normalResult);
                } else {
                    // Collects the ids in list order for TopicsEmitAction.
                    ArrayList topicIds = new ArrayList<>();
                    for (Topic topic : topics) {
                        topicIds.add(topic.getId());
                    }
                    // BUFFER mode queues items the subscriber has not yet requested instead of
                    // dropping them or signalling an error.
                    observable = Observable.create(new TopicsEmitAction(presenter, topics, normalResult, topicIds), Emitter.BackpressureMode.BUFFER);
                }
            } else {
                observable = Observable.just(normalResult);
            }
        }
        return observable;
    }
}
