package app.feed3;

import android.app.Activity;

public final class ListenerHolder {
  public Callback listener;

  // The activity is not kept.
  public ListenerHolder(Activity activity) {}

  /**
   * Marker type with no methods; anything assigned to listener only has to declare it.
   */
  public interface Callback {}
}
