/*
 * Stores the new search text on the activity and maps it to a fresh ContactsQuery observable
 * filtered by that text.
 */
package app.email;

import com.syledor.tapatalkpro.directory.email_invate.EmailContactActivity;

import rx.Emitter;
import rx.Observable;
import rx.functions.Func1;

/**
 * RxJava flatMap: sets search query and returns contact list observable (max 500).
 */
public final class SearchQueryMapper implements Func1 {

    public final EmailContactActivity activity;

    public SearchQueryMapper(EmailContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object call(Object dataObj) {
        String data = (String) dataObj;
        // searchQuery is set before the query observable is even created, so it reflects the
        // latest text whether or not results arrive.
        activity.searchQuery = data;
        return Observable.create(new ContactsQuery(activity, data), Emitter.BackpressureMode.BUFFER);
    }
}
