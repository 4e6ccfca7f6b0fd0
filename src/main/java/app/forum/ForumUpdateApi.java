package app.forum;

import android.app.Activity;
import android.content.Context;

import app.AppContext;
import com.melvodex.base.network.action.AjaxActionHelper;
import com.melvodex.base.network.engine.EngineResponse2;

import java.util.HashMap;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;

/**
 * Request wrapper for updating a single field of a forum.
 * 
 * Posts to the forum update endpoint and returns an Observable
 * that emits the {@link EngineResponse2} result.
 * 
 * @see ForumUpdateCallback
 */
public final class ForumUpdateApi {

    public final Context context;

    /**
     * Constructs a new ForumUpdateApi instance from the given Activity.
     * 
     * @param activity the Activity used to resolve the application Context
     */
    public ForumUpdateApi(Activity activity) {
        Context ctx = activity.getApplicationContext();
        this.context = ctx;
    }

    /**
     * Sends a forum update request.
     * 
     * <p>The Observable buffers on backpressure. The response is parsed by
     * {@link ForumUpdateCallback} into an {@link EngineResponse2} before
     * being emitted.
     * 
     * @param id    the forum ID (fid parameter)
     * @param field the name of the field being updated
     * @param value the new value for the field
     * @return an Observable that emits the parsed {@link EngineResponse2} result
     */
    public final Observable<EngineResponse2> updateForum(String id, String field, String value) {

        // Nothing is posted until the Observable is subscribed, and each subscription posts again.
        return Observable.create(new Action1() {

            @Override
            public final void call(Object obj) {
                Emitter emitter = (Emitter) obj;
                ForumUpdateApi api = ForumUpdateApi.this;
                androidx.appcompat.widget.x_2 builder = androidx.appcompat.widget.x_2.d(api.context);
                // app_id and version are added to the builder's map, and fid and field are added
                // after them.
                builder.e(true, true);
                ((HashMap) builder.a).put("app_id", AppContext.instance.getAppId());
                ((HashMap) builder.a).put("version", AppContext.instance.version);
                HashMap<String, Object> params = (HashMap<String, Object>) builder.a;
                params.put("fid", id);
                // The field name is caller supplied, so a field named "fid", "app_id" or "version"
                // overwrites that entry.
                params.put(field, value);
                AjaxActionHelper helper = new AjaxActionHelper(api.context);
                helper.postForm("https://api.service.example/api/forum/update", params,
                        new ForumUpdateCallback(emitter));
            }
        }, Emitter.BackpressureMode.BUFFER);
    }
}
