/*
 * Handles a swipe-to-refresh gesture. Mode 0 reloads a ForumTopicsFragment's topics, and any other
 * mode calls reload on a ReloadableFragment.
 */
package forumtopics;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.accountentry.CountedBase;
import reload.ReloadableFragment;

public final class RefreshListener
    implements SwipeRefreshLayout.OnRefreshListener {

  public final CountedBase target;
  public final int mode;

  public RefreshListener(CountedBase on, int mo) {
    target = on;
    mode = mo;
  }

  @Override
  public void onRefresh() {
    switch (mode) {
      default:
        ((ReloadableFragment) target).reload();
        break;
      case 0:
        var otp = (ForumTopicsFragment) target;
        // Skipping while loading keeps a swipe during a running load from starting a second one.
        if (!otp.loading) {
          otp.loadTopics(false);
        }
      break;
    }
  }
}
