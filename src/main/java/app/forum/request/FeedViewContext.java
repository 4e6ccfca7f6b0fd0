/*
 * Bundles what the home feed needs to build its sections: the application context, the forum, and
 * the gallery item widths for both orientations.
 */
package app.forum.request;

import android.content.Context;

import com.syledor.tapatalkpro.directory.feed.view.vm.FeedGalleryVM;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;
import com.melvodex.base.model.MelvodexForum;

public final class FeedViewContext {
    public final Context appContext;
    public final MelvodexForum forum;
    public final int landscapeGalleryWidth;
    public final int portraitGalleryWidth;

    public FeedViewContext(SlidingMenuActivity activity, MelvodexForum melvodexForum) {
        this.appContext = activity.getApplicationContext();
        // The helper returns a two-element array with the portrait width first and the landscape
        // width second.
        int[] iArr = FeedGalleryVM.getGalleryItemViewPortraitAndLandscapeWidths(activity);
        this.portraitGalleryWidth = iArr[0];
        this.landscapeGalleryWidth = iArr[1];
        this.forum = melvodexForum;
    }
}
