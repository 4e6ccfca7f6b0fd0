/*
 * Receives a page of forum home data for the presenter's load-more flow. Errors and pages drop the
 * adapter's loading row, and a non-null page is applied before FeedPresenter.finishLoad runs.
 * loadingMore is cleared on completion and on error so scrolling can request another page.
 */
package app.feed2;

import rx.Subscriber;

import app.home.ForumHomeData;

public final class ForumHomeLoadSubscriber extends Subscriber<ForumHomeData> {
    public final FeedPresenter presenter;

    public ForumHomeLoadSubscriber(FeedPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCompleted() {
        presenter.loadingMore = false;
    }

    @Override
    public void onError(Throwable e) {
        presenter.adapter.removeLoading();
        presenter.loadingMore = false;
    }

    @Override
    public void onNext(ForumHomeData data) {
        presenter.adapter.removeLoading();
        if (data != null) {
            presenter.applyHomeData(data);
        }
        FeedPresenter.finishLoad(presenter);
    }
}
