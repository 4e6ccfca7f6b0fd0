/*
 * Handles the blog feed response in two steps. parse turns the "topics" array of a JSON object
 * into BlogListItem entries and skips any entry the converter returns null for. It returns null
 * when the response is not a JSON object or has no such array. onSuccess then replaces the
 * fragment's blog items with the parsed list and refreshes its adapter.
 */
package app.feed3;

import feed.BlogFragment$Loader$Callback;

import com.syledor.tapatalkpro.bean.BlogListItem;
import com.melvodex.base.network.action.AjaxActionHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Response handler for blog-feed requests.
 */
public final class BlogListResponseHandler extends AjaxActionHelper.AjaxCallback {

    public final AppContextHolder2 owner;
    /**
     * Stored under the interface type and cast back to BlogFragment$Loader$Callback in onSuccess.
     */
    public final AppContextHolder2.Callback callback;

    public BlogListResponseHandler(AppContextHolder2 owner, BlogFragment$Loader$Callback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object response) {
        List<BlogListItem> items = (List<BlogListItem>) response;
        // Nothing is applied when no callback was given or when the check on items rejects the
        // list.
        if (callback != null && !androidx.navigation.fragment.d_2.U(items)) {
            BlogFragment$Loader$Callback blogCallback = (BlogFragment$Loader$Callback) callback;
            // Clearing before addAll replaces the list instead of appending to it.
            blogCallback.this$1.this$0.blogItems.clear();
            blogCallback.this$1.this$0.blogItems.addAll(items);
            // The loaded flag is set before notifying, so the adapter redraws in its loaded state.
            blogCallback.this$1.this$0.adapter.loaded = true;
            blogCallback.this$1.this$0.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public Object parse(Object response) {
        boolean valid = response instanceof JSONObject;
        if (!valid) return null;
        JSONObject obj = (JSONObject) response;
        if (!obj.has("topics")) return null;
        JSONArray jsArray = obj.optJSONArray("topics");
        if (jsArray == null) return null;

        List<BlogListItem> items = new ArrayList<>();
        for (int index = 0; index < jsArray.length(); index++) {
            BlogListItem item = kotlin.reflect.q_2.l(jsArray.optJSONObject(index));
            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }

}
