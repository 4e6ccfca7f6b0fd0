/*
 * Adds card spacing to the expandable member list in TKSelectMemberActivity: a top gap above the
 * adapter's first row and a bottom gap below the last child of each group. Each flat adapter
 * position is mapped to a packed group and child position through the activity's
 * RecyclerViewExpandableItemManager, and those are checked against the adapter's group and child
 * counts.
 */
package app.inbox;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.syledor.tapatalkpro.directory.message.TKSelectMemberActivity;
import com.socialknowledge.airforums.R;

public final class SelectMemberSpacingDecoration extends RecyclerView.ItemDecoration {
    public final TKSelectMemberActivity activity;

    public SelectMemberSpacingDecoration(TKSelectMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        // RecyclerView returns -1 (NO_POSITION) for a view that is being removed or is not bound
        // yet.
        int position = parent.getChildAdapterPosition(view);
        int itemgroupType = TKSelectMemberActivity.defaultValue;
        int packedGroupPosition = -1;
        if (position != -1) {
            // get group type
            packedGroupPosition = RecyclerViewExpandableItemManager.getPackedPositionGroup(
                    activity.expandableManager.getExpandablePosition(position));
        }
        // Computed even when position is -1; packedGroupPosition stays -1 in that case, so the
        // bottom check below fails whatever this value is.
        int packedChildPosition = RecyclerViewExpandableItemManager.getPackedPositionChild(
                activity.expandableManager.getExpandablePosition(position));

        if ((position == 0)) {
            rect.top =  activity.getResources().getDimensionPixelOffset(R.dimen.common_spacing_between_cards);
        }
        // A group header has child position -1 in packed form, so a group with no children gives
        // its header the bottom gap; a group with 3 children gives it to child 2.
        if (packedGroupPosition >= 0
                && packedGroupPosition < activity.adapter.getGroupCount()
                && packedChildPosition == activity.adapter.getChildCount(packedGroupPosition) - 1) {
            rect.bottom = activity.getResources().getDimensionPixelOffset(R.dimen.common_spacing_between_cards);
        }
        return;
    }
}
