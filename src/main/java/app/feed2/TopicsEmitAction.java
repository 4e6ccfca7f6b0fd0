/*
 * Subscribe-time action for an emitter-based Observable. It casts its argument to an Emitter and
 * starts a TopicLoader for the presenter's forum ID and the results list. The
 * GalleryTopicsCallback it passes reads topics and target later to fill in and emit the
 * ForumFeedState, so both must stay valid until the load answers.
 */
package app.feed2;

import java.util.ArrayList;
import java.util.List;

import rx.Emitter;
import rx.functions.Action1;

import app.forum.request.TopicListRequest;
import topics.TopicLoader;

public final class TopicsEmitAction implements Action1 {
    public final FeedPresenter presenter;
    public final List topics;
    public final TopicListRequest.ForumFeedState target;
    public final ArrayList results;

    public TopicsEmitAction(FeedPresenter presenter, List topics, TopicListRequest.ForumFeedState target, ArrayList results) {
        this.presenter = presenter;
        this.topics = topics;
        this.target = target;
        this.results = results;
    }

    @Override
    public void call(Object t) {
        Emitter emitter = (Emitter) t;
        TopicLoader topicLoader = new TopicLoader(
            presenter.activity, new GalleryTopicsCallback(this, emitter));
        topicLoader.load(presenter.forumStatus.getForumId(), results);
    }
}
