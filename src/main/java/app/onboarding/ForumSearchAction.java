/*
 * Rx action that posts one page of a forum search. call builds a form, adds the fixed compact and
 * per_page values and then the optional filters, and SearchForumsCallback turns the reply into an
 * ExploreResult for the emitter.
 */
package app.onboarding;

import androidx.appcompat.widget.x_2;

import com.melvodex.base.network.action.AjaxActionHelper;

import java.util.HashMap;

import app.forum.core.StringUtils;

import rx.Emitter;

public final class ForumSearchAction implements rx.functions.Action1 {

    public final ExploreRepository repository;
    public final int onboarding;
    public final int tagSearch;
    public final String key;
    public final String cid;
    public final int page;
    public final String type;

    public ForumSearchAction(ExploreRepository exploreRepository, int onboarding, int tagSearch, String key, int page, String type) {
        this.repository = exploreRepository;
        this.onboarding = onboarding;
        this.tagSearch = tagSearch;
        this.key = key;
        this.cid = null;
        this.page = page;
        this.type = type;
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        Emitter emitter = (Emitter) obj;
        ExploreRepository repository = this.repository;
        x_2 postForm = x_2.d(repository.context);
        postForm.e(true, true);
        HashMap params = postForm.b();

        params.put("compact", 1);
        params.put("per_page", 10);
        params.put("onboarding", this.onboarding);

        // -1 means no tag filter, so the parameter is left out.
        if (this.tagSearch != -1) {
            params.put("tag_search", this.tagSearch);
        }

        if (!StringUtils.isEmpty(this.key)) {
            // The key is encoded before it goes into the form; an empty key sends no key at all.
            params.put("key", StringUtils.encode(this.key));
        }

        if (!StringUtils.isEmpty(this.cid)) {
            params.put("cid", this.cid);
        }

        // Page 0 leaves the parameter out; any other number, such as 2, is sent as page=2.
        if (this.page != 0) {
            params.put("page", this.page);
        }

        // A null or empty type, as searchForums passes, leaves type out.
        if (!StringUtils.isEmpty(this.type)) {
            params.put("type", this.type);
        }

        new AjaxActionHelper(repository.context).postForm("https://apis.melvodex.com/search_forum_v2", params, new SearchForumsCallback(this, emitter));
    }
}
