/*
 * Rx emitter action that posts the forum id as a form request for the forum's settings and hands
 * the reply to ForumSettingsCallback.
 */
package app.forum.request;

import com.melvodex.base.network.action.AjaxActionHelper;

import java.util.HashMap;

import rx.Emitter;
import rx.functions.Action1;

public final class ForumSettingsLoader implements Action1 {
    public final AppContextHolder holder;
    public final String fid;

    public ForumSettingsLoader(AppContextHolder holder, String fid) {
        this.holder = holder;
        this.fid = fid;
    }

    @Override
    public void call(Object emitter) {
        AjaxActionHelper action = new AjaxActionHelper(holder.appContext);
        androidx.appcompat.widget.x_2 paramsBuilder = androidx.appcompat.widget.x_2.d(holder.appContext);
        paramsBuilder.e(true, true);
        HashMap params = paramsBuilder.b();
        // The forum id is added on top of the common parameters that the builder returns.
        params.put("fid", fid);
        // The callback keeps both this loader and the emitter, so the outcome reaches this one
        // emitter.
        action.postForm("https://api.forum-service.example/api/forum/get_settings",
                params, new ForumSettingsCallback(this, (Emitter) emitter));
    }
}
