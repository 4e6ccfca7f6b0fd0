/*
 * A LinearLayout built from XML through the two-argument constructor. It declares
 * CollapseListener, whose argument is true on opening and false on folding.
 */
package com.melvodex.postlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A linear layout of post layouts that can be folded; a listener hears when it opens or folds.
 */
public class TKCollapsingableLinearLayout extends LinearLayout {
    public interface CollapseListener {
        void onStateChanged(boolean expanded);
    }

    public TKCollapsingableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
