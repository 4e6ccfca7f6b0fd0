/*
 * Adds space above the first row of the member list when the fragment was created with head space.
 * Every other row, and the first row without that flag, gets zero top offset.
 */
package ui.people;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.forum.core.DensityUtils;

public final class HeaderSpaceDecoration extends RecyclerView.ItemDecoration {
    public final MemberListFragment fragment;

    public HeaderSpaceDecoration(MemberListFragment fragmentArg) {
        fragment = fragmentArg;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (parent.getChildAdapterPosition(view) == 0 && fragment.hasHeadSpace) {
            // 12 dp is converted to pixels using the activity's display density.
            outRect.top = DensityUtils.dpToPx(fragment.activity, 12.0F);
            return;
        }
        outRect.top = 0;
    }
}
