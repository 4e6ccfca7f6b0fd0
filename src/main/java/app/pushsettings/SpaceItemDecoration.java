/*
 * The bottom gap is one density-independent pixel rounded to whole pixels. Density 2.75 gives 3 px
 * and 1.0 gives 1 px. RecyclerView zeroes the rect first, so the other sides stay 0.
 */
package app.pushsettings;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves a line of space below each row of a list.
 */
public final class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public final int space;

    public SpaceItemDecoration(Context context) {
        this.space = Math.round(context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
    }
}
