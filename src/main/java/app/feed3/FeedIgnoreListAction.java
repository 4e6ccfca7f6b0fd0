/*
 * Handles the reply to an ignored-discussions request and reports it to the IgnoreListCallback
 * held in the ActivityHolder's listener field. A null JSON object, a failed or unparsable
 * response, missing data or a non-array "list" each report null. Otherwise a list of IgnoredTopic
 * beans is reported, and it is empty when "list" is absent.
 */
package app.feed3;

import com.syledor.tapatalkpro.settings.FeedIgnoreDiscussionActivity.IgnoreListCallback;
import com.melvodex.base.network.action.AjaxActionHelper.AjaxCallback;
import com.melvodex.base.network.engine.EngineResponse2;

import app.forum.core.JsonHelper;
import app.model.IgnoredTopic;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FeedIgnoreListAction extends AjaxCallback {
    /**
     * Its listener must be an IgnoreListCallback, since every outcome casts it to that type.
     */
    public final ActivityHolder ignoreRequest;

    public FeedIgnoreListAction(ActivityHolder provider) {
        this.ignoreRequest = provider;
    }

    @Override
    public void onSuccess(Object data_) {
        JSONObject jsonObject = (JSONObject)data_;
        if (jsonObject == null) {
            ((IgnoreListCallback)this.ignoreRequest.listener).onIgnoreListLoaded(null);
        } else {
            ArrayList<IgnoredTopic> list = null;
            EngineResponse2 result = EngineResponse2.parse(jsonObject);
            if (result == null || !result.success) {
                ((IgnoreListCallback)this.ignoreRequest.listener).onIgnoreListLoaded(null);
            } else {
                JSONObject json = result.data;
                if (json == null) {
                    ((IgnoreListCallback)this.ignoreRequest.listener).onIgnoreListLoaded(null);
                } else {
                    list = new ArrayList<IgnoredTopic>();

                    // Without a "list" key, the empty ArrayList created above is still delivered,
                    // so "no ignored topics" reaches the listener as an empty list and not as
                    // null.
                    if (json.has("list")) {
                        JSONArray array = json.optJSONArray("list");
                        if (array == null) {
                            ((IgnoreListCallback)this.ignoreRequest.listener).onIgnoreListLoaded(null);
                            // Returning here keeps the listener from being called a second time
                            // with the empty list.
                            return;
                        }

                        // Each array entry becomes one bean holding only its topic_title, so two
                        // entries give a two-element list in the same order.
                        int i = 0;
                        while(i < array.length()) {
                            JsonHelper jsonUtil = new JsonHelper(array.optJSONObject(i));
                            IgnoredTopic bean = new IgnoredTopic();
                            jsonUtil.getString("fid");
                            jsonUtil.getString("pid");
                            jsonUtil.getString("tid");
                            bean.topicTitle = jsonUtil.getString("topic_title");
                            list.add(bean);
                            ++i;
                        }
                    }

                    ((IgnoreListCallback)this.ignoreRequest.listener).onIgnoreListLoaded(list);
                }
            }
        }
    }
}
