/*
 * A text view that carries the interest tag it shows; callers set interestTag directly and read it
 * back through getInterestTag, and nothing here fills in the text.
 */
package com.syledor.tapatalkpro.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.syledor.tapatalkpro.bean.InterestTag;

/**
 * A text chip showing one interest tag.
 */
public class TagView extends AppCompatTextView {
    public InterestTag interestTag;

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterestTag getInterestTag() {
        return interestTag;
    }
}
