/*
 * Holds a placement's current ad view; getAdView returns it whatever request id is passed.
 */
package ads;

import android.view.View;

/**
 * A Display.io ad placement as the thread list shows it; its ad view is null while no ad is
 * loaded.
 */
public class AdPlacement {
    public View adView;

    public View getAdView(String requestId) {
        return adView;
    }
}
