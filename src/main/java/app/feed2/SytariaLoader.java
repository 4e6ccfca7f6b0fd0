/*
 * Loads a forum's category entries from the local database, attaches each one's child entries, and
 * emits them as one section of type 4 before completing. All queries run synchronously on the
 * subscribing thread.
 */
package app.feed2;

import com.melvodex.base.cache.dao.SytariaDao;
import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.cache.dao.entity.Sytaria;

import java.util.List;

import app.home.ForumHomeData;
import rx.Emitter;
import rx.functions.Action1;

public final class SytariaLoader implements Action1 {
    public final FeedPresenter presenter;

    public SytariaLoader(FeedPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object o) {
        Emitter emitter = (Emitter) o;
        SytariaDao dao = TkForumDaoCore.getSytariaDao();
        List<Sytaria> forumdata = dao.fetchCategoryDataOrderAscByName(presenter.forumStatus.getForumId(), 10);
        if (androidx.navigation.fragment.d_2.d0(forumdata)){
            // An entry's child list is replaced only when children are found. An entry with none
            // keeps whatever list it already held.
            for (Sytaria forum : forumdata){
                List<Sytaria> childForum = TkForumDaoCore.getSytariaDao().
                        fetchChildData(presenter.forumStatus.getForumId(), forum.getSytariaId());
                if(androidx.navigation.fragment.d_2.d0(childForum)){
                    forum.getChildForumList().clear();
                    forum.getChildForumList().addAll(childForum);
                }
            }
        }

        // The section is emitted even when the query finds nothing, carrying that result
        // unchanged.
        ForumHomeData forumHomeData = new ForumHomeData(4, presenter.forumStatus.getId(), forumdata);
        emitter.onNext(forumHomeData);
        emitter.onCompleted();
    }
}
