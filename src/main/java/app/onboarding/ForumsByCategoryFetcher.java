/*
 * Rx action that fetches the forums for a set of category ids and one page. call joins the ids
 * into a comma list, builds the request URL and runs the request synchronously.
 * ForumsByCategoryCallback, which reads this fetcher's categoryIds again, emits the result.
 */
package app.onboarding;

import android.content.Context;

import com.melvodex.base.network.action.OkTkAjaxAction;
import com.melvodex.base.network.engine.HttpEngine;

import java.util.ArrayList;
import java.util.Iterator;

import app.forum.core.StringUtils;

import rx.Emitter;
import rx.functions.Action1;

public final class ForumsByCategoryFetcher implements Action1 {
    public final ExploreRepository repository;
    public final ArrayList categoryIds;
    public final int page;

    public ForumsByCategoryFetcher(ExploreRepository exploreRepository, ArrayList categoryIds, int page) {
        this.repository = exploreRepository;
        this.categoryIds = categoryIds;
        this.page = page;
    }

    @Override
    public void call(Object emitter) {
        String catIds;
        Emitter emitter1 = (Emitter) emitter;
        ExploreRepository repository = this.repository;
        Context context = repository.context;
        ArrayList categoryIds = this.categoryIds;
        // A null or empty id list sends an empty cid.
        if (categoryIds != null && categoryIds.size() != 0) {
            catIds = "";
            boolean isFirst = true;
            StringBuilder sb = new StringBuilder(catIds);
            Iterator<String> it = categoryIds.iterator();
            while (it.hasNext()) {
                String categoryId = it.next();
                // The comma goes before every id but the first, so two ids a and b give their
                // encoded forms joined as a,b with no trailing comma.
                if (isFirst) {
                    isFirst = false;
                } else {
                    sb.append(",");
                }
                sb.append(StringUtils.encode(categoryId));
            }
            catIds = sb.toString();
        } else {
            catIds = "";
        }

        String url = HttpEngine.buildUrl(context, androidx.activity.result.d_2.d("https://apis.melvodex.com/api/onboarding/forumsByCategory?cid=", catIds, "&page=").append(this.page).toString(), true, true, true);
        // The callback receives this fetcher so it can read the original ids, including dashed
        // pairs, when keying the response.
        new OkTkAjaxAction(repository.context).getObjectSync(url, new ForumsByCategoryCallback(this, emitter1));
    }
}
