/*
 * Wraps a search_user response in a FetchResult holding the parsed users, the success flag, the
 * error message and the result reason. It emits that result before completing.
 */
package app.pm;

import com.melvodex.base.model.UserBean;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.EngineResponseHandler;

import java.util.ArrayList;

import app.feed3.OnlineUsersFetcher;
import rx.Emitter;

public final class UserSearchDetailedCallback extends EngineResponseHandler {

    // internal params
    public final Emitter<OnlineUsersFetcher.FetchResult> emitter;
    // request params
    public final UserSearchDetailedRequest request;

    public UserSearchDetailedCallback(
            UserSearchDetailedRequest request,
            Emitter<OnlineUsersFetcher.FetchResult> emitter
    ) {
        this.request = request;
        this.emitter = emitter;
    }

    @Override
    public void onResponse(EngineResponse response) {
        // A parse exception here skips onNext entirely, so the subscriber gets completion with no
        // item; completion still happens because it sits after the catch.
        try {
            UserSearchParser parser = request.parser;
            int page = UserSearchParser.DEFAULT_PAGE;
            ArrayList<UserBean> users = parser.parseUsers(response);
            OnlineUsersFetcher.FetchResult result =
                    new OnlineUsersFetcher.FetchResult();
            result.success = response.isSuccess();
            result.errorMessage = response.getErrorMessage();
            result.resultReason = response.getResultReason();
            result.users = users;
            emitter.onNext(result);
        } catch (Exception ignored) {
        }
        emitter.onCompleted();
    }
}
