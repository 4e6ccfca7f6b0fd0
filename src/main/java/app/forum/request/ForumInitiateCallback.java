/*
 * Handles the reply to a forum initiate request. The raw body is parsed into an engine response,
 * the owning helper turns its data into ForumInitiateData, and the result goes to the owner's
 * listener.
 */
package app.forum.request;

import com.syledor.tapatalkpro.bean.ForumInitiateData;
import com.melvodex.base.network.action.AjaxActionHelper;
import com.melvodex.base.network.engine.EngineResponse2;

import app.forum.launch.ForumInitiateHandler;

public final class ForumInitiateCallback extends AjaxActionHelper.AjaxCallback {
    public final ForumInitiateHelper owner;

    public ForumInitiateCallback(ForumInitiateHelper owner, String logTag) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object response) {
        // A null body, or one that does not parse, produces no callback at all.
        if (response != null) {
            EngineResponse2 engineResponse = EngineResponse2.parse(response);
            if (engineResponse != null) {
                ForumInitiateData data;
                // Any failure while parsing, including throwables that are not exceptions, reaches
                // the listener as null data.
                try {
                    data = ForumInitiateHelper.parseInitiateData(owner, engineResponse.data);
                } catch (Exception e) {
                    ((ForumInitiateHandler) owner.listener).onInitiateLoaded(null);
                    return;
                } catch (Throwable e) {
                    ((ForumInitiateHandler) owner.listener).onInitiateLoaded(null);
                    return;
                }

                ((ForumInitiateHandler) owner.listener).onInitiateLoaded(data);
            }
        }
    }
}
