/*
 * Puts the list returned by the follow status check into a FetchResult captured earlier, and
 * passes that same result object on.
 */
package ui.people;

import java.util.List;

import androidx.navigation.fragment.d_2;

import app.feed3.OnlineUsersFetcher.FetchResult;

import rx.functions.Func1;

public final class ListResultMapper implements Func1 {
    public final FetchResult result;

    public ListResultMapper(FetchResult result) {
        this.result = result;
    }

    @Override
    public Object call(Object o) {
        List users = (List) o;
        // The captured users are replaced only when d_2.d0 accepts the new list; otherwise the
        // deduplicated users stay.
        if (d_2.d0(users)) {
            result.users = users;
        }
        return result;
    }
}
