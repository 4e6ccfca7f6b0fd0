/*
 * Maps the flag from ResponseToBooleanFunc to a prefix observable. False emits an empty string.
 * True with no prefix on the activity fetches one through PrefixFetchAction. True with a prefix
 * already set just emits that prefix.
 */
package com.syledor.tapatalkpro.activity.forum.newtopic;

import rx.Emitter;
import rx.Observable;
import rx.functions.Func1;

import app.forum.core.StringUtils;

public final class PrefixFetchFunc implements Func1<Boolean, Observable<String>> {
    public final EditTitlePrefixActivity activity;
    public final String keyword;

    public PrefixFetchFunc(EditTitlePrefixActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public final Observable<String> call(Boolean result) {
        final Observable<String> observable;
        if (!result) {
            observable = Observable.just("");
        } else if (StringUtils.isEmpty(activity.prefix)) {
            // BUFFER holds an emitted prefix until the subscriber requests it.
            observable = Observable.create(new PrefixFetchAction(this), Emitter.BackpressureMode.BUFFER);
        } else {
            observable = Observable.just(activity.prefix);
        }
        return observable;
    }
}
