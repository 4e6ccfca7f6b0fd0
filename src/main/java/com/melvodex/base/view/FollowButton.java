/*
 * A text view that flips between two labels and its selected state. The constructor loads the
 * default follow and following strings, and each setter stores its value and then redraws through
 * updateState.
 */
package com.melvodex.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.socialknowledge.airforums.R;

/**
 * A follow button: shows its first text until followed, then its done text.
 */
public class FollowButton extends AppCompatTextView {
    /**
     * Writing this field directly does not refresh the view, so use setFollow or call updateState
     * afterwards.
     */
    public boolean followed;
    private String initText;
    private String doneText;

    public FollowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initText = context.getString(R.string.follow);
        doneText = context.getString(R.string.following);
        updateState();
    }

    public void setInitText(String text) {
        initText = text;
        updateState();
    }

    public void setDoneText(String text) {
        doneText = text;
        updateState();
    }

    public void setFollow(boolean follow) {
        followed = follow;
        updateState();
    }

    /** Shows the text and the selected look for the current state. */
    public void updateState() {
        setText(followed ? doneText : initText);
        // Selected mirrors followed, so state-list drawables and colours can restyle the button.
        setSelected(followed);
    }
}
