/*
 * Sends a tag unsubscribe request. It builds the post body from a request gateway, adds the
 * formatted tag, converts the values to strings and posts them. The callback ignores the result,
 * and nothing is reported back to the caller.
 */
package app.feed3;

import android.app.Activity;
import android.content.Context;

import com.melvodex.base.network.action.AjaxActionHelper;
import com.melvodex.base.network.action.OkTkAjaxAction;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.forum.core.StringUtils;

/**
 * Handler for tag unsubscription actions.
 */
@Deprecated
public final class TagUnsubscriber {
    
    public final Context context;
    
    public TagUnsubscriber(Activity activity) {
        this.context = activity;
    }
    
    /**
     * Unsubscribe from a tag.
     * 
     * @param tag The tag name to unsubscribe from
     */
    public void unsubscribe(String tag) {
        // An empty tag returns early, and no request is sent.
        if (StringUtils.isEmpty(tag)) {
            return;
        }
        androidx.appcompat.widget.x_2 apiGateway = androidx.appcompat.widget.x_2.d(context);
        apiGateway.e(true, true);
        HashMap post = apiGateway.b();
        post.put("tags", StringUtils.formatTags(tag));
        OkTkAjaxAction ajaxAction = new OkTkAjaxAction(context);
        // The request takes string values only
        HashMap<String, String> params = new HashMap<>();
        // An entry whose key is not a String, or whose value is null, throws here and is dropped
        // silently. The request then carries only the pairs that converted.
        for (Map.Entry entry : (Set<Map.Entry>) post.entrySet()) {
            try {
                params.put((String) entry.getKey(), entry.getValue().toString());
            } catch (Exception e) {}
        }
        // Only onSuccess is overridden, and it ignores the response.
        ajaxAction.postObject("https://apis.forumhub.example/api/user/tags/unsubscribe", 
                params, new AjaxActionHelper.AjaxCallback() {
            
            @Override
            public void onSuccess(Object result) {
                // The result is ignored
            }
        });
    }
}
