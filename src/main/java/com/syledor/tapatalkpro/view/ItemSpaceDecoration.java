/*
 * Adds one card gap of top space to the first item of a list and leaves the other items' offsets
 * untouched.
 */
package com.syledor.tapatalkpro.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.socialknowledge.airforums.R;

/**
 * Leaves the card spacing above the first row of a list.
 */
public class ItemSpaceDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only adapter position 0 gets the space; other items, and views not bound to a position,
        // keep zero offsets.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = view.getResources().getDimensionPixelOffset(R.dimen.common_spacing_between_cards);
        }
    }
}
