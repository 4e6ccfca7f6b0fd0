/*
 * Runs the search_user plugin call with JSON encoding on a new engine built from the parser's
 * forum status and context. Results reach the subscriber through a UserSearchDetailedCallback.
 */
package app.pm;

import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.AbstractMap;
import java.util.LinkedHashMap;

import app.feed3.OnlineUsersFetcher;
import rx.Emitter;
import rx.functions.Action1;

/**
 * Searching user with default settings
 * (first page with 100 results per page)
 */
public final class UserSearchDetailedRequest implements
        Action1<Emitter<OnlineUsersFetcher.FetchResult>> {

    // internal params: params only for search users
    public final UserSearchParser parser;
    // request params
    public final String keyword;
    // stable params
    public final int page, perPage;

    public UserSearchDetailedRequest(
            UserSearchParser parser,
            String username
    ) {
        this.parser = parser;
        this.keyword = username;
        this.page = 1;
        this.perPage = 100;
    }

    @Override
    public void call(Emitter<OnlineUsersFetcher.FetchResult> emitter) {
        MelvodexEngine engine = new MelvodexEngine(
                new UserSearchDetailedCallback(this, emitter),
                parser.forumStatus,
                parser.context,
                null
        );
        // The LinkedHashMap keeps keywords, page and perPage in insertion order; the keyword is
        // sent as platform-default-charset bytes, so a null keyword throws here before any call is
        // made.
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
