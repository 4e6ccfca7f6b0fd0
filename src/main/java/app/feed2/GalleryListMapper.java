/*
 * Converts a gallery response into a list of gallery view models. It uses the item widths computed
 * in GalleryParams and the forum id parsed from fid.
 */
package app.feed2;

import com.syledor.tapatalkpro.directory.feed.view.vm.FeedGalleryVM;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.forum.core.JsonHelper;
import app.forum.core.PrefUtils;
import rx.functions.Func1;

public final class GalleryListMapper implements Func1 {
    public final GalleryParams holder;
    public final String fid;

    public GalleryListMapper(GalleryParams holder, String fid) {
        this.holder = holder;
        this.fid = fid;
    }

    @Override
    public Object call(Object o) {
        // fid is parsed with 0 as the default value.
        int melvodexForumId = PrefUtils.parseInt(fid, 0);
        List<FeedGalleryVM> data = new ArrayList<>();
        // Any response that is not a JSONObject, such as an exception passed on by
        // GalleryCallback, gives an empty list.
        if (o instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) o;
            // A response without a "data" object gives no images.
            JSONObject dataObject = jsonObject.optJSONObject("data");
            JSONArray array = dataObject == null ? null : dataObject.optJSONArray("images");
            // An empty or missing images array also leaves the initial empty list, so callers
            // never get null.
            if (!JsonHelper.isEmptyArray(array)) {
                data = FeedGalleryVM.optFeedGalleryVMListInTKFeedOrGalleryActivity(array, holder.portraitWidth, holder.landscapeWidth, melvodexForumId);
            }
        }
        return data;
    }
}
