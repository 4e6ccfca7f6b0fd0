/*
 * Holds what gallery mapping needs from the activity: the application context and the portrait and
 * landscape item widths.
 */
package app.feed2;

import android.content.Context;

import com.syledor.tapatalkpro.activity.forum.feed.FeedGalleryActivity;
import com.syledor.tapatalkpro.directory.feed.view.vm.FeedGalleryVM;

import app.forum.core.DensityUtils;

public final class GalleryParams {
    public final Context context;
    public final int portraitWidth;
    public final int landscapeWidth;

    public GalleryParams(FeedGalleryActivity activity) {
        // The application context is kept instead of the activity, so later requests made with it
        // do not hold the screen.
        this.context = activity.getApplicationContext();
        int[] values = FeedGalleryVM.getGalleryItemViewPortraitAndLandscapeWidths(activity);
        portraitWidth = values[0];
        landscapeWidth = values[1];
        // Building these params also initialises DensityUtils with the activity.
        DensityUtils.init(activity);
    }
}
