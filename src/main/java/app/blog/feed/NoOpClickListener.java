/*
 * A click handler with an empty body, so taps run no code.
 */
package app.blog.feed;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
    }
}
