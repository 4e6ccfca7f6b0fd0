/*
 * Combines two topic-list results, named top and normal, into one section of type 11. The section
 * is marked failed only when both results failed, and then it takes the normal result's reason and
 * message. Otherwise the filtered list is stored, and the section is marked successful.
 */
package app.feed2;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.postlib.model.Topic;

import java.util.ArrayList;
import java.util.List;

import app.forum.request.TopicListRequest.ForumFeedState;
import app.home.ForumHomeData;
import rx.functions.Func2;

public final class TopicListMerger implements Func2 {
    public final FeedPresenter presenter;

    public TopicListMerger(FeedPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object call(Object top, Object normal) {
        ForumFeedState topTopics = (ForumFeedState) top;
        ForumFeedState normalTopics = (ForumFeedState) normal;

        ForumHomeData topicsVM = new ForumHomeData<>(11);

        if (!topTopics.success && !normalTopics.success) {
            topicsVM.success = false;
            topicsVM.resultReason = normalTopics.resultReason;
            topicsVM.errorMessage = normalTopics.errorMessage;
        } else {
            // Merge both lists and drop stored announcement topics that have no new posts
            ArrayList<Topic> originalList = new ArrayList<>();
            // A failed half adds nothing, so one successful result is enough to fill the section.
            // Normal topics come first and top topics after them.
            if (normalTopics.success && androidx.navigation.fragment.d_2.d0(normalTopics.topics)) {
                originalList.addAll(normalTopics.topics);
            }
            if (topTopics.success && androidx.navigation.fragment.d_2.d0(topTopics.topics)) {
                originalList.addAll(topTopics.topics);
            }
            List<Topic> result = new ArrayList<>();
            // The stored ids are read once per merge and checked for each topic.
            ArrayList<String> annItems = TkForumDaoCore.getAnnDao().getAnnIdsByFid(presenter.forumStatus.getForumId());
            // A topic saved through AnnouncementRemoveListener stays hidden until it has a new
            // post, then shows again. A topic present in both lists is kept twice, since no
            // de-duplication is done.
            for (Topic topic : originalList) {
                if(!topic.getNewPost()){
                    if(!annItems.contains(topic.getId())){
                        result.add(topic);
                    }
                } else {
                    result.add(topic);
                }
            }
            topicsVM.success = true;
            topicsVM.items = result;
        }
        return topicsVM;
    }
}
