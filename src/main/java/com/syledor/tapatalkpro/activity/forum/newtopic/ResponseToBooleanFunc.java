/*
 * Turns an engine reply into the flag that PrefixFetchFunc branches on. A null reply or a missing
 * TopicsResult gives false. Otherwise it stores prefixRequired on the activity and returns what
 * updatePrefixes reports for the returned prefixes.
 */
package com.syledor.tapatalkpro.activity.forum.newtopic;

import com.melvodex.base.network.engine.EngineResponse;

import rx.functions.Func1;

import model.TopicsResult;

public final class ResponseToBooleanFunc implements Func1<EngineResponse, Boolean> {
    public final EditTitlePrefixActivity activity;

    public ResponseToBooleanFunc(EditTitlePrefixActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Boolean call(EngineResponse response) {
        final Boolean result;
        if (response == null) {
            result = false;
        } else {
            TopicsResult topicsResult = ((TopicsResult) response.getResponse(true));
            if (topicsResult != null) {
                activity.prefixRequired = topicsResult.prefixRequired;
                result = activity.updatePrefixes(topicsResult.getPrefixes());
            } else {
                result = false;
            }
        }
        return result;
    }
}
