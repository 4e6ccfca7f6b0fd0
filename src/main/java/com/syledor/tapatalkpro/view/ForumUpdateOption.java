/*
 * Builds a horizontal row in code: a square colour mark, then a column holding a title and a
 * description. The mark and the description both start hidden. setIconBackgroundColor and
 * setDescription each fill one of them in and make it visible, so a row with neither shows only
 * its title.
 */
package com.syledor.tapatalkpro.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.forum.core.DensityUtils;
import app.forum.core.StringUtils;

/**
 * A row of the manage-group screen: a round colour mark, the setting's title and its current value
 * under it. position is the row's place on the screen.
 */
public class ForumUpdateOption extends LinearLayout {
    public final int position;
    public final View icon;
    public final TextView description;

    public ForumUpdateOption(Context context, int position, String title) {
        super(context);
        this.position = position;
        setGravity(Gravity.CENTER_VERTICAL);
        // One 16dp value in pixels sets the whole row: full side padding, half-size top and bottom
        // padding, the mark's size and the gap before the text. At 3x density that is 48 px,
        // giving 24 px of vertical padding.
        int padding = DensityUtils.dpToPx(context, 16);
        setPadding(padding, padding / 2, padding, padding / 2);
        icon = new View(context);
        addView(icon, new LayoutParams(padding, padding));
        icon.setVisibility(GONE);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(padding, 0, 0, 0);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        texts.addView(titleView);
        description = new TextView(context);
        description.setVisibility(GONE);
        texts.addView(description);
        addView(texts);
    }

    public void setDescription(String text) {
        description.setText(text);
        // Text that StringUtils counts as empty hides the line again.
        description.setVisibility(StringUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /**
     * Once the mark is shown, nothing in this class hides it again.
     */
    public void setIconBackgroundColor(Integer color) {
        icon.setBackgroundColor(color);
        icon.setVisibility(VISIBLE);
    }
}
