/*
 * One listener per react tab, each holding its tab's index. A click moves the activity's
 * ViewPager2 to that page, so tab index and page index must match.
 */
package react;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.syledor.tapatalkpro.activity.R;
import com.syledor.tapatalkpro.forum.thread.react.PostReactListContainerActivity;

/**
 * Shows the page of the tapped react tab.
 */
public final class ReactTabClickListener implements View.OnClickListener {
    public final int index;
    public final PostReactListContainerActivity activity;

    public ReactTabClickListener(int index, PostReactListContainerActivity activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ((ViewPager2) activity.findCachedViewById(R.id.viewPager)).setCurrentItem(index);
    }
}
