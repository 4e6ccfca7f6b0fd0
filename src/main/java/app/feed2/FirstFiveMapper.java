/*
 * Wraps the list produced by ForumTopicsMapper's follow-status check into a section of type 16.
 * The section holds at most the first five entries, and the forum id is reached through that
 * mapper's presenter.
 */
package app.feed2;

import java.util.ArrayList;
import java.util.List;

import app.home.ForumHomeData;
import rx.functions.Func1;

public final class FirstFiveMapper implements Func1 {
    public final ForumTopicsMapper presenter;

    public FirstFiveMapper(ForumTopicsMapper presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object call(Object list) {
        List topicsWithFollow = (List) list;
        ArrayList<Object> realList = new ArrayList<>();
        if (androidx.navigation.fragment.d_2.d0(topicsWithFollow)) {
            // Six entries keep indexes 0 to 4, five or fewer are copied whole, and a failed check
            // above leaves the list empty.
            if (topicsWithFollow.size() > 5) {
                realList.addAll(topicsWithFollow.subList(0, 5));
            } else {
                realList.addAll(topicsWithFollow);
            }
        }
        return new ForumHomeData(16, presenter.presenter.forumStatus.getId(), realList);
    }
}
