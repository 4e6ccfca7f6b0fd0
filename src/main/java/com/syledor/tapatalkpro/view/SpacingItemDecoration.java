/*
 * Gives grid cells equal gaps between them and at the edges by splitting the spacing between each
 * cell's left and right offsets according to its column.
 */
package com.syledor.tapatalkpro.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing around the cells of a grid of {@link #spanCount} columns.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int spacing;
    public int spanCount = 1;

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % spanCount;
        // With spacing 12 and 3 columns, columns 0, 1 and 2 get left offsets 12, 8, 4 and right
        // offsets 4, 8, 12, so each inner gap adds up to 12, the same as the outer edges.
        outRect.left = spacing - column * spacing / spanCount;
        outRect.right = (column + 1) * spacing / spanCount;
        // Only the first row gets top space, while every row gets bottom space, so rows end up
        // spacing apart.
        outRect.top = position < spanCount ? spacing : 0;
        outRect.bottom = spacing;
    }
}
