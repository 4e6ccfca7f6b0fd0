/*
 * Turns a raw explore response into an ExploreModel for an Rx map step and caches it. When the
 * response has data, a model is built, given category tags if a category object is present, and
 * stored under the tk_explore_v1 key; without data it returns null and caches nothing.
 */
package app.onboarding;

import com.syledor.tapatalkpro.bean.InterestTagBean;
import com.syledor.tapatalkpro.directory.search.ExploreModel;
import com.melvodex.base.network.engine.EngineResponse2;

import java.util.ArrayList;

import org.json.JSONObject;

import storage.ObjectCache;

import rx.functions.Func1;

public final class ExploreModelMapper implements Func1 {
    public final ExploreRepository repository;

    public ExploreModelMapper(ExploreRepository repository) {
        this.repository = repository;
    }

    @Override
    public final Object call(Object result) {
        ExploreModel exploreModel = null;
        JSONObject jsonObject = EngineResponse2.parse(result).data;
        if (jsonObject != null) {
            exploreModel = new ExploreModel();
            if (jsonObject.has("category")) {
                JSONObject exploreCategoryObj = jsonObject.optJSONObject("category");
                ArrayList<InterestTagBean> arrayList = InterestTagBean.getFeedInerestTags(exploreCategoryObj);
                exploreModel.setCategoriesList(arrayList);
            }
            try {
                // The model is cached even without categories, and a caching failure is ignored so
                // the mapped value is still returned.
                ObjectCache.getInstance(this.repository.context).put("tk_explore_v1", exploreModel, -1);
            } catch (Exception ignored) {}
        }
        return exploreModel;
    }
}
