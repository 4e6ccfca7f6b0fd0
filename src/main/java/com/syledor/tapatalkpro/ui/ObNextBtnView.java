/*
 * A plain button subclass that has only the XML inflation constructor, so it can be declared by
 * name in a layout.
 */
package com.syledor.tapatalkpro.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The "next" button of the onboarding screens.
 */
public class ObNextBtnView extends AppCompatButton {
    public ObNextBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
