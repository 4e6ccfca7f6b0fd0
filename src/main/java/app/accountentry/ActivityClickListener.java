/*
 * Wraps an optional click listener. Every click first marks the activity's overlay as not visible
 * and hides it, then forwards to the wrapped listener when there is one. With a null listener, a
 * click only hides the overlay.
 */
package app.accountentry;

import android.view.View;

import app.feed.JumpToLastItemClickListener;

import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;

public final class ActivityClickListener implements View.OnClickListener {
  public final AccountEntryActivity activity;
  public final View.OnClickListener listener;

  /**
   * Takes a JumpToLastItemClickListener but stores it as a plain View.OnClickListener.
   */
  public ActivityClickListener(AccountEntryActivity activity, JumpToLastItemClickListener listener) {
    super();
    this.activity = activity;
    this.listener = listener;
  }

  @Override
  public final void onClick(View view) {
    AccountEntryActivity activity = this.activity;
    activity.overlayVisible = false;
    activity.hideOverlay();
    View.OnClickListener onClickListener = this.listener;
    // A missing listener is allowed; the overlay is still hidden.
    if(onClickListener != null) {
      onClickListener.onClick(view);
    }

  }
}
