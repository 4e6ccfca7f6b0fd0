/*
 * Fetches one page of gallery images, optionally for a single forum, and feeds the response into
 * an Rx emitter through GalleryCallback. The request URL is the service base address plus query
 * parameters. The call runs synchronously on the subscribing thread with a ten-second timeout.
 */
package app.feed2;

import com.melvodex.base.network.action.OkTkAjaxAction;
import com.melvodex.base.network.engine.HttpEngine;

import app.forum.core.StringUtils;
import rx.Emitter;
import rx.functions.Action1;

public final class GalleryImagesLoader implements Action1 {
    public final GalleryParams holder;
    public final String fid;
    public final int page;

    public GalleryImagesLoader(GalleryParams holder, String fid, int page) {
        this.holder = holder;
        this.fid = fid;
        this.page = page;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void call(Object o) {
        Emitter emitter = (Emitter) o;
        OkTkAjaxAction ajaxAction = new OkTkAjaxAction(holder.context);
        StringBuilder sb = new StringBuilder();
        sb.append(HttpEngine.buildUrl(holder.context, "https://service.example/api/forum_images", true, true, true));
        // An empty fid is left out, and page 0 sends no page parameter. For example, page 2 of
        // forum 7 appends "&fid=7&page=2", while page 0 with no fid appends nothing.
        if (!StringUtils.isEmpty(fid)) {
            sb.append("&fid=").append(fid);
        }
        boolean isFirstFetch = page == 0;
        if (!isFirstFetch) {
            sb.append("&page=").append(page);
        }
        ajaxAction.timeoutMillis = 10000;
        ajaxAction.getObjectSync(sb.toString(), new GalleryCallback(emitter));
    }
}
