/*
 * Turns each home section into a stream that holds the section when its type is 13 and is empty
 * otherwise. Flattening these streams keeps only type 13 sections.
 */
package app.feed2;

import rx.Observable;
import rx.functions.Func1;

import app.home.ForumHomeData;

public final class TypeThirteenFilter implements Func1 {
    @Override
    public Object call(Object homeData) {
        ForumHomeData data = (ForumHomeData) homeData;
        if (data.type == 13) {
            return Observable.just(data);
        }
        return Observable.empty();
    }
}
