/*
 * Pairs a feed presenter with the list of section type codes to show again; both fields are set
 * once, by the constructor.
 */
package app.feed2;

import java.util.List;

/**
 * A forum home's presenter with the section types to show again from its kept sections.
 */
public final class FeedPresenterState {
    public final FeedPresenter presenter;
    public final List<Integer> types;

    public FeedPresenterState(FeedPresenter presenter, List<Integer> types) {
        this.presenter = presenter;
        this.types = types;
    }
}
