/*
 * Makes the same search_user plugin call as the detailed request, but UserSearchCallback reduces
 * the response to a plain user list.
 */
package app.pm;

import com.melvodex.base.model.UserBean;
import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import rx.Emitter;
import rx.functions.Action1;

/**
 * Searching user with default settings
 * (first page with 100 results per page)
 */
public final class UserSearchRequest implements
        Action1<Emitter<ArrayList<UserBean>>> {

    // internal params
    public final UserSearchParser parser;
    // request params
    public final String keyword;
    // stable params
    public final int page, perPage;

    public UserSearchRequest(
            UserSearchParser parser,
            String username
    ) {
        this.parser = parser;
        this.keyword = username;
        this.page = 1;
        this.perPage = 100;
    }

    @Override
    public void call(Emitter<ArrayList<UserBean>> emitter) {
        MelvodexEngine engine = new MelvodexEngine(
                new UserSearchCallback(this, emitter),
                parser.forumStatus,
                parser.context,
                null
        );
        // retryCount and retryDelay are both zeroed before callPlugin, while the detailed request
        // keeps the engine's own values.
        engine.retryCount = 0;
        engine.retryDelay = 0;
        // Parameters keep insertion order in the LinkedHashMap; the keyword is sent as
        // platform-default-charset bytes, so a null keyword throws before the call.
        AbstractMap<String, Object> params = new LinkedHashMap<>();
        params.put("keywords", keyword.getBytes());
        params.put("page", page);
        params.put("perPage", perPage);
        engine.callPlugin(
                "search_user",
                params,
                MelvodexEngine.PluginType.JSON
        );
    }
}
