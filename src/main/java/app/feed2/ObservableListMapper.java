/*
 * Maps a Long index, such as an interval tick, to the Observable at that position: 2 yields the
 * third entry, and an index past the list end throws.
 */
package app.feed2;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public final class ObservableListMapper implements Func1 {
    public final List observables;

    public ObservableListMapper(ArrayList observables) {
        this.observables = observables;
    }

    @Override
    public Object call(Object t) {
        Long step = (Long) t;
        return (Observable) observables.get(step.intValue());
    }
}
