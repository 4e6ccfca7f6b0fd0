/*
 * Final subscriber of the prefix chain. Every outcome, including an error, dismisses
 * EditTitlePrefixActivity's progress dialog, and a received title is then set as the activity's
 * prefix.
 */
package com.syledor.tapatalkpro.activity.forum.newtopic;

import rx.Subscriber;

public final class PrefixSubscriber extends Subscriber<String> {
    public final EditTitlePrefixActivity activity;

    public PrefixSubscriber(EditTitlePrefixActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompleted() {
        EditTitlePrefixActivity.dismissProgress(activity);
    }

    @Override
    public final void onError(Throwable e) {
        EditTitlePrefixActivity.dismissProgress(activity);
    }

    @Override
    public final void onNext(String title) {
        EditTitlePrefixActivity.dismissProgress(activity);
        activity.setPrefix(title);
    }
}
