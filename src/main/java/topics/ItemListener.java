package topics;

import android.view.View;

/**
 * Takes taps on a list's message row (for example a retry on the empty view).
 */
public interface ItemListener extends View.OnClickListener {
}
