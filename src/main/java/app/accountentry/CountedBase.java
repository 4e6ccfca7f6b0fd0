/*
 * Fragment base class with a public counter that starts at 0 and is read through getCounter, plus
 * refresh and reset hooks that do nothing here.
 */
package app.accountentry;

import base.BaseFragment;

public class CountedBase
  extends BaseFragment {
  public int counter = 0;

  public void refresh() {}

  public void reset() {}

  public int getCounter() {
    return this.counter;
  }
}
