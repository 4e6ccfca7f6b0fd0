/*
 * Reserves a 12 dp gap above or below every row except ad rows, and paints a theme-dependent
 * divider drawable into that gap. getItemOffsets creates the space. onDrawOver then fills the same
 * strip on each visible child, spanning the parent's width inside its padding. cardPosition picks
 * the side for both methods.
 */
package app.feed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.utils.RecyclerViewAdapterUtils;
import com.syledor.tapatalkpro.util.CardPositionStatus;
import com.socialknowledge.airforums.R;

import ads.AdViewHolder;
import app.forum.core.AppSettings;
import app.forum.core.DensityUtils;

public final class CardItemDecoration extends RecyclerView.ItemDecoration {
    public Drawable divider;
    public final Context context;
    public final CardPositionStatus cardPosition;

    public CardItemDecoration(Context context, CardPositionStatus cardPosition) {
        this.cardPosition = cardPosition;
        this.context = context;

        // The drawable is chosen once, from the theme at construction, so the decoration keeps it
        // until it is rebuilt.
        if (AppSettings.isDarkTheme(context)){
            divider = context.getResources().getDrawable(R.color.list_divider_l);
        }else divider = context.getResources().getDrawable(R.color.list_divider_d);
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.ViewHolder viewHolder = RecyclerViewAdapterUtils.getViewHolder(view);
        // Ad rows get no gap here, and onDrawOver skips them too, so they sit flush against their
        // neighbours.
        if(viewHolder instanceof AdViewHolder){
            outRect.set(0, 0, 0, 0);
        }
        else {
            // A margin_top setting puts the gap above the row. Any other value puts it below, and
            // onDrawOver draws into the matching strip.
            if (CardPositionStatus.margin_top == cardPosition){
                outRect.set(0, DensityUtils.dpToPx(context,12), 0, 0);
            }else outRect.set(0, 0, 0, DensityUtils.dpToPx(context,12));
        }
    }



    @Override
    public final void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        try {
            int childCount = parent.getChildCount();
            // The divider spans from the left padding to the width minus the right padding, so it
            // stays aligned with padded content.
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.ViewHolder viewHolder = RecyclerViewAdapterUtils.getViewHolder(child);
                if(viewHolder instanceof AdViewHolder){

                } else {
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                    int top;
                    int bottom;
                    // The bottom case draws from the child's bottom edge down 12 dp. The other
                    // case draws the 12 dp strip ending at the child's top edge.
                    if (CardPositionStatus.margin_bottom == cardPosition) {
                        top = child.getBottom();
                        bottom = top + DensityUtils.dpToPx(context, 12);
                    } else {
                        top = child.getTop() - DensityUtils.dpToPx(context, 12);
                        bottom = child.getTop();
                    }
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                }
            }
        } catch (Exception e){}
    }
}
