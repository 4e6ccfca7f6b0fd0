/*
 * Forces its measured height to match its measured width, whatever height the layout asked for.
 */
package com.melvodex.base.image;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image as tall as it is wide.
 */
public class SquaredImageView extends AppCompatImageView {
    public SquaredImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs first so getMeasuredWidth holds this pass's width; a view 300 pixels wide then
        // measures 300 by 300.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
