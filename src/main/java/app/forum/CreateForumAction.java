/*
 * Builds the form for creating a forum from a CreateForumParams and posts it to the SSO create
 * endpoint. The Rx emitter passed to call is handed to CreateForumCallback, which emits the parsed
 * response. The context comes from the ForumCreateApi, which keeps an application context.
 */
package app.forum;

import android.content.Context;

import com.melvodex.base.network.action.AjaxActionHelper;
import com.melvodex.base.network.action.OkTkAjaxAction;

import java.util.HashMap;

import app.forum.core.StringUtils;

import rx.Emitter;
import rx.functions.Action1;

/**
 * Posts the create-forum request built from the given
 * parameters, then emits the response through the
 * given {@link Emitter}.
 *
 * @see CreateForumCallback
 * @see ForumCreateApi.CreateForumParams
 */
public final class CreateForumAction implements Action1 {

    public final ForumCreateApi api;
    /**
     * name and handle are always sent. color, cover and logo are sent only when set and non-empty.
     */
    public final ForumCreateApi.CreateForumParams params;

    public CreateForumAction(ForumCreateApi api, ForumCreateApi.CreateForumParams params) {
        this.api = api;
        this.params = params;
    }

    @Override
    public final void call(Object obj) {
        Emitter emitter = (Emitter) obj;
        ForumCreateApi api = this.api;
        Context context = api.context;
        androidx.appcompat.widget.x_2 builder = androidx.appcompat.widget.x_2.d(context);
        builder.e(true, true);
        // The request form starts from the map the builder returns, and the forum fields are added
        // to it.
        HashMap<String, Object> map = (HashMap<String, Object>) builder.b();
        ForumCreateApi.CreateForumParams params = this.params;
        map.put("name", params.name);
        map.put("handle", params.handle);
        String color = params.color;
        boolean colorEmpty = StringUtils.isEmpty(color);
        // Empty or null optional fields are left out of the form rather than sent as blank values.
        if (!colorEmpty) {
            map.put("color", params.color);
        }
        String cover = params.cover;
        boolean coverEmpty = StringUtils.isEmpty(cover);
        if (!coverEmpty) {
            map.put("cover", params.cover);
        }
        String logo = params.logo;
        boolean logoEmpty = StringUtils.isEmpty(logo);
        if (!logoEmpty) {
            map.put("logo", params.logo);
        }
        // The flags are sent as integers, so approve true with memberOnly false gives g_approve 1
        // and g_memberonly 0.
        map.put("g_approve", params.approve ? 1 : 0);
        map.put("g_memberonly", params.memberOnly ? 1 : 0);
        AjaxActionHelper helper = new AjaxActionHelper(context);
        OkTkAjaxAction action = helper.ajaxAction;
        // The timeout is raised to 20000 ms (20 s) only when the helper has an ajax action to set
        // it on.
        if (action != null) {
            action.timeoutMillis = 20000L;
        }
        helper.postForm("https://sso.service.example/api/ttg/forum/create",
                map, new CreateForumCallback(emitter));
    }
}
