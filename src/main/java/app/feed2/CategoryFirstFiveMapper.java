/*
 * Maps a category list to a home-feed section of type 6 that holds at most the first five entries,
 * tagged with the presenter's forum id.
 */
package app.feed2;

import java.util.ArrayList;
import java.util.List;

import app.home.ForumHomeData;
import rx.functions.Func1;

public final class CategoryFirstFiveMapper implements Func1 {
    public final FeedPresenter presenter;

    public CategoryFirstFiveMapper(FeedPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object call(Object list) {
        List categoryList = (List) list;
        ArrayList<Object> viewModels = new ArrayList<>();
        if (androidx.navigation.fragment.d_2.d0(categoryList)) {
            // Seven categories keep indexes 0 to 4, and three are copied whole. When the check
            // above fails, the section carries an empty list.
            if(categoryList.size() <= 5){
                viewModels.addAll(categoryList);
            } else {
                viewModels.addAll(categoryList.subList(0, 5));
            }
        }

        return new ForumHomeData<>(6, presenter.forumStatus.getId(), viewModels);
    }
}
