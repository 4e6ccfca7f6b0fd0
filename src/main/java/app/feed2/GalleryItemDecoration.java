/*
 * Spaces gallery cards in a staggered grid. Each item gets a left gap unless it sits in span 0,
 * and a top gap unless it is one of the first two items; right and bottom stay at zero.
 */
package app.feed2;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.socialknowledge.airforums.R;

public final class GalleryItemDecoration extends RecyclerView.ItemDecoration {
    public final int rowSpacing;

    public final int columnSpacing;

    public GalleryItemDecoration(Context context) {
        rowSpacing = context.getResources()
            .getDimensionPixelOffset(R.dimen.gallery_card_row_spacing);
        columnSpacing  = context.getResources()
            .getDimensionPixelOffset(R.dimen.gallery_card_column_spacing);
    }

    @Override
    public void getItemOffsets(
        Rect outRect,
        View view,
        RecyclerView parent,
        RecyclerView.State state
    ) {
        int index = parent.getChildAdapterPosition(view);
        // Items without an adapter position, or laid out by another manager, keep their offsets
        // unchanged.
        if (index == RecyclerView.NO_POSITION) return;

        ViewGroup.LayoutParams param = view.getLayoutParams();
        if (!(param instanceof StaggeredGridLayoutManager.LayoutParams)) return;

        StaggeredGridLayoutManager.LayoutParams slp = (StaggeredGridLayoutManager.LayoutParams) param;

        // -1 when the item has no span assigned yet
        int spanIndex = slp.getSpanIndex();

        // Span -1 also falls to the else branch, so an unassigned item gets columnSpacing.
        if (spanIndex == 0) {
            outRect.left = 0;
        } else {
            outRect.left = columnSpacing;
        }

        // Integer division makes positions 0 and 1 the first row: index 1 gives 0 and no gap,
        // index 3 gives 1 and rowSpacing.
        if (index / 2 == 0) {
            outRect.top = 0;
        } else {
            outRect.top = rowSpacing;
        }

        outRect.right = 0;
        outRect.bottom = 0;
    }
}
