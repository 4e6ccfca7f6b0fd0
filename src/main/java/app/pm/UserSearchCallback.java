/*
 * Parses a search_user response into user beans with the request's parser, then emits the list and
 * completes.
 */
package app.pm;

import com.melvodex.base.model.UserBean;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.EngineResponseHandler;

import java.util.ArrayList;

import rx.Emitter;

public final class UserSearchCallback extends EngineResponseHandler {

    // internal params
    public final Emitter<ArrayList<UserBean>> emitter;
    // request params
    public final UserSearchRequest request;

    public UserSearchCallback(
            UserSearchRequest request,
            Emitter<ArrayList<UserBean>> emitter
    ) {
        this.request = request;
        this.emitter = emitter;
    }

    @Override
    public void onResponse(EngineResponse response) {
        ArrayList<UserBean> users = null;
        // A parse exception is swallowed and leaves users null, so the subscriber receives a null
        // list instead of an error.
        try {
            UserSearchParser parser = request.parser;
            int page = UserSearchParser.DEFAULT_PAGE;
            users = parser.parseUsers(response);
        } catch (Exception ignored) {
        }
        emitter.onNext(users);
        emitter.onCompleted();
    }
}
