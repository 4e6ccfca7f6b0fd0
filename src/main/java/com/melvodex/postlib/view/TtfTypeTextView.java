/*
 * An AppCompatTextView subclass with only the two-argument constructor that layout inflation uses;
 * it adds no behaviour of its own.
 */
package com.melvodex.postlib.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The text view of post and card layouts.
 */
public class TtfTypeTextView extends AppCompatTextView {
    public TtfTypeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
