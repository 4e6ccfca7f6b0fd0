/*
 * A plain ProgressBar subclass with a code constructor, an XML constructor and one helper for use
 * as a list row.
 */
package com.melvodex.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ProgressBar;

/**
 * The app's spinning loading indicator.
 */
public class MelvoDexLoading extends ProgressBar {
    public MelvoDexLoading(Context context) {
        super(context);
    }

    public MelvoDexLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Gives the indicator this height as a row of a list view. */
    public void setHeightInAbsListView(int height) {
        // Full width, with the given height in pixels; AbsListView.LayoutParams is the type list
        // views use for their children.
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
    }
}
