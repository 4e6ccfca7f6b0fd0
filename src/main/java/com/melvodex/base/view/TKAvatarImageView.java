/*
 * An image view that clips itself to an oval outline on demand; setCircle switches clipping and
 * the outline provider together.
 */
package com.melvodex.base.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An avatar image that can be clipped to a circle.
 */
public class TKAvatarImageView extends AppCompatImageView {
    public TKAvatarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCircle(boolean circle) {
        setClipToOutline(circle);
        // Turning it off restores BACKGROUND, the view's default provider.
        setOutlineProvider(circle ? new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The oval spans the full bounds, so a 100x60 view clips to an ellipse, not a
                // circle.
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        } : ViewOutlineProvider.BACKGROUND);
    }
}
